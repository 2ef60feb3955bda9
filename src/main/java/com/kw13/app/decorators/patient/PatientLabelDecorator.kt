/*
 * Shows a single-choice list of patient labels and returns the chosen one to the screen that
 * opened it. actionStart packs the patient groups and a preselected index into a Bundle and opens
 * this screen for a result with request code SELECT_LABEL. onViewCreated turns each group into a
 * Label, marks the preselected one and hands the list to MyAdapter. When a row is tapped, the
 * adapter makes it the only selected Label and invokes onSelectLabel. That callback puts the Label
 * in the result Intent under LABEL, logs a click event, sets RESULT_OK and finishes the activity.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kw13.app.R
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.model.bean.PatientGroupBean
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager

class PatientLabelDecorator : BaseDecorator(), Decorator.InstigateGetStatusBarColor,
  Decorator.InstigateGetLayoutId {
  override fun getStatusBarColor(): Int {
    return getResColor(R.color.white)
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_patient_label
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    activity.findViewById<TextView>(R.id.toolbar_title).text = "患者标签"
    // The labels extra must be present, because the !! throws otherwise; actionStart always puts
    // it under LABELS_KEY.
    val list = bundleArgs.getParcelableArrayList<PatientGroupBean>(LABELS_KEY)!!
    // An index of -1 means no label starts selected; if the key is missing, Bundle.getInt returns
    // 0, so the first label would be selected.
    val index = bundleArgs.getInt(INDEX_KEY)
    val adapter = MyAdapter()
    // Each group keeps only its name and id, and every Label starts unselected.
    adapter.list = list.map {
      Label(it.group_name, it.group_id, false)
    }.toMutableList().also {
      if (index != -1) {
        // The index must lie inside the list: with 3 labels, index 3 throws.
        it[index].isSelect = true
      }
    }
    activity.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    activity.findViewById<RecyclerView>(R.id.recycler).layoutManager =
      activity.verticalLayoutManager()
    // Only runs after a tap, so the screen stays open until the user picks a label.
    adapter.onSelectLabel = {
      val intent = Intent()
      intent.putExtra(LABEL, it)
      BuriedManager.onClickEven("a2039")
      activity.setResult(Activity.RESULT_OK, intent)
      activity.finish()
    }
  }

  /**
   * Parcelable so that it can travel as an extra in the result Intent.
   */
  class Label(
    val label: String,
    val id: Int,
    var isSelect: Boolean
  ) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them: string, int, byte. Changing one
     * side without the other corrupts the values that are read back.
     */
    constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readInt(),
      parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(label)
      parcel.writeInt(id)
      // The boolean is stored as a byte, 1 or 0, and any nonzero byte reads back as true.
      parcel.writeByte(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<Label> {
      override fun createFromParcel(parcel: Parcel): Label {
        return Label(parcel)
      }

      override fun newArray(size: Int): Array<Label?> {
        return arrayOfNulls(size)
      }
    }

  }

  class MyAdapter : BaseRecyclerAdapter<Label>() {
    override fun getView(parent: ViewGroup, viewType: Int): View {
      return parent.inflate(R.layout.item_select_label)
    }

    /**
     * Starts as a no-op, so taps do nothing until the decorator assigns it.
     */
    var onSelectLabel: (Label) -> Unit = {}

    override fun onBindViewHolder(
      holder: BaseRecyclerAdapter.ViewHolder,
      position: Int
    ) {
      val itemView = holder.itemView
      val item = getItem(position)
      itemView.findViewById<TextView>(R.id.name_tv).text = item.label
      itemView.findViewById<ImageView>(R.id.select_iv).isSelected = item.isSelect
      // Enforces single selection: every Label is cleared before the tapped one is set.
      itemView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
          list.forEach {
            it.isSelect = false
          }
          getItem(position).isSelect = true
          // Rebinds every row so the previously selected icon is cleared as well.
          notifyDataSetChanged()
          onSelectLabel(getItem(position))
        }
      })
    }
  }

  companion object {
    const val LABEL = "label"

    const val SELECT_LABEL = 0
    const val LABELS_KEY = "labels"
    const val INDEX_KEY = "index"

    fun actionStart(
      activity: Activity,
      labels: List<PatientGroupBean>,
      index: Int
    ) {
      // Copies into an ArrayList because putParcelableArrayList accepts only that type.
      val list = arrayListOf<PatientGroupBean>()
      list.addAll(labels)
      val bundle = Bundle()
      bundle.putParcelableArrayList(LABELS_KEY, list)
      bundle.putInt(INDEX_KEY, index)
      IntentUtils.gotoActivityForResult(
        activity,
        "patient/patient_label",
        SELECT_LABEL,
        bundle
      )
    }
  }
}
