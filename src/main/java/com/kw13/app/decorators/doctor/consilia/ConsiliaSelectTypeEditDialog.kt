/*
 * A bottom-sheet dialog that either creates a new consilia type or renames an existing one.
 * getInstance puts the optional item into the arguments, and onSafeCreate reads it back to choose
 * update or create mode. The view setup fills in the title and name and wires up the buttons. Save
 * checks the name, then sends one of two requests that show loading while they run. On success
 * each request shows a toast, calls onSave and dismisses the dialog.
 */
package com.kw13.app.decorators.doctor.consilia

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.ConsiliaType
import com.kw13.app.model.request.UpdateConsiliaTypeRequest
import com.kw13.lib.base.BaseDialogFragment

class ConsiliaSelectTypeEditDialog : BaseDialogFragment() {

  companion object {
    const val ARG_ITEM = "item"
    /**
     * With no item, ARG_ITEM is never put into the bundle, so onSafeCreate sees null and the
     * dialog opens in create mode.
     */
    fun getInstance(item: ConsiliaType? = null) = ConsiliaSelectTypeEditDialog().apply {
      arguments = Bundle().apply {
        item?.apply {
          putParcelable(ARG_ITEM, this)
        }
      }
    }
  }

  private var consiliaType: ConsiliaType? = null
  private var isUpdate = false
  /**
   * Runs after either request succeeds and before dismiss. It lives only on this instance, not in
   * the arguments.
   */
  var onSave: (() -> Unit)? = null


  override fun onSafeCreate(savedInstanceState: Bundle?) {
    super.onSafeCreate(savedInstanceState)

    consiliaType = arguments?.getParcelable(ARG_ITEM)
    // The mode is fixed here from the arguments, and both the title and the save branch read it
    // later.
    isUpdate = consiliaType != null
  }

  override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
    super.onSafeViewCreated(view, savedInstanceState)
    view?.apply {
      findViewById<TextView>(R.id.tv_title).text = when(isUpdate) {
        true -> "修改医案分类"
        false -> "创建医案分类"
      }
      findViewById<EditText>(R.id.et_type_name).setText(when(isUpdate && consiliaType != null) {
        true -> consiliaType!!.name
        false -> ""
      })

      findViewById<TextView>(R.id.tv_cancel).onClick {
        dismiss()
      }

      findViewById<TextView>(R.id.tv_save).onClick {
        val typeName = findViewById<EditText>(R.id.et_type_name).text.toString()
        // A name that CheckUtils.isAvailable rejects only gets a toast and sends no request;
        // otherwise isUpdate picks update or create.
        if (CheckUtils.isAvailable(typeName)) {
          when(isUpdate) {
            true -> updateType(typeName)
            false ->createNewType(typeName)
          }
        } else {
          ToastUtils.show("请输入分类名称")
        }

      }
      // The keyboard is opened on the name field once the views exist.
      SoftInputUtils.showSoftInput(findViewById<EditText>(R.id.et_type_name))
    }

  }

  private fun createNewType(typeName: String) {
    // Loading is hidden on both completion and error, so the indicator comes down whichever way
    // the request ends.
    DoctorHttp.api().newConsiliaType(UpdateConsiliaTypeRequest(typeName))
        .compose(netLifecycleObserver.netTransformer())
        .doOnSubscribe{showLoading()}
        .doOnCompleted{hideLoading()}
        .doOnError{hideLoading()}
        .subscribe(simpleNetAction {
          onSuccess {
            ToastUtils.show("保存成功")
            onSave?.invoke()
            dismiss()
          }
        })
  }

  private fun updateType(typeName: String) {
    // The id of the item passed at creation is sent as a string together with the new name.
    consiliaType?.let {
      DoctorHttp.api().updateConsiliaType(it.id.toString(), UpdateConsiliaTypeRequest(name = typeName))
          .compose(netLifecycleObserver.netTransformer())
          .doOnSubscribe{showLoading()}
          .doOnCompleted{hideLoading()}
          .doOnError{hideLoading()}
          .subscribe(simpleNetAction {
            onSuccess {
              ToastUtils.show("保存成功")
              onSave?.invoke()
              dismiss()
            }
          })
    }

  }

  override fun setDialogStyle() {
    setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle)
  }

  override fun setWindowLayout(window: Window?) {
    window?.apply {
      // Full width, 80% of the screen height, anchored to the bottom
      setLayout(WindowManager.LayoutParams.MATCH_PARENT, (DisplayUtils.getScreenHeight(activity) * 0.8).toInt())
      setGravity(Gravity.BOTTOM)
    }
  }

  override fun getContentViewLayoutResId(): Int = R.layout.dialog_consilia_type_edit

}
