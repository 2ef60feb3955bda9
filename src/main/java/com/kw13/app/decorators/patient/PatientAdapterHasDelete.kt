/*
 * Shows patients in swipeable item_my_patient_has_delete rows with an avatar, name, sex, age and
 * phone. The row's delete button sends destroyPatient for that patient's id. When the request
 * succeeds, onDeleteSuccessListener runs so the owner can refresh, because this adapter does not
 * remove the item itself. Tapping a row opens the patient detail screen through an open hook.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.imageloader.ImageLoader
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.getSex
import com.kw13.app.extensions.successNetAction
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.view.adapter.UniversalSwipeRVAdapter
import kotlinx.android.synthetic.main.item_my_patient_has_delete.view.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class PatientAdapterHasDelete(context: Context) : UniversalSwipeRVAdapter<PatientBean>(context, R.layout.item_my_patient_has_delete) {
    var onDeleteSuccessListener: () -> Unit = {}

    /**
     * The request runs on the IO scheduler and its result is delivered on the main thread.
     * closeAllItems runs right after subscribing and does not wait for the response.
     */
    private fun deletePatient(id: String) {
        DoctorHttp.api()
                .destroyPatient(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successNetAction {
                    onDeleteSuccessListener.invoke()
                })
        closeAllItems()
    }

    /**
     * The old size is taken before the append so the notified range starts at the old end. For
     * example, 5 existing items plus 3 new ones gives notifyItemRangeInserted(5, 3).
     */
    override fun addData(datas: MutableList<out Any>) {
        val size = this.datas.size
        super.addData(datas)
        notifyItemRangeInserted(size, datas.size)
    }

    open fun onItemClickListener(holder: UniversalRVVH, item: PatientBean) {
        PatientDetailFullDecorator2.actionStart(holder.itemView.context as Activity, item.id)
    }

    open fun onItemDelete(position: Int) {
        deletePatient((getItem(position) as PatientBean).id)
    }

    override fun setData(list: MutableList<out Any>) {
        // Each element is cast to PatientBean, so any other type throws ClassCastException.
        super.setData(list.mapTo(ArrayList<PatientBean>()) { it as PatientBean })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UniversalRVVH, item: PatientBean, position: Int) {
        holder.convertView.run {
            icon_iv.let {
                ImageLoader.get(it).placeholder(R.drawable.ic_patient_default)
                        .error(R.drawable.ic_patient_default)
                        .load(item.avatar)
                        .into(it)
            }
            name_tv.text = item.name
            sex_tv.text = item.sex.getSex()
            age_tv.text = item.age?.let { "${it}岁" } ?: ""
            phone_tv.text = item.phone
        }
        // The position is captured when the row is bound, and onItemDelete looks up the item at
        // that index when the button is clicked.
        holder.itemView.delete_ll.setOnClickListener {
            onItemDelete(position)
        }
        holder.itemView.findViewById<View>(R.id.rootView).setOnClickListener {
            onItemClickListener(holder, item)
        }

    }


}
