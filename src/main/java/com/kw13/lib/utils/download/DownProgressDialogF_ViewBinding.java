/*
 * Binds the dialog's view fields from its layout and wires the ignore and update buttons to
 * onCancelClick and onOkClick through debounced click listeners. unbind reverses this: it nulls
 * those fields on the dialog, which is why the dialog's listener checks its views for null, and
 * detaches both click listeners.
 */
package com.kw13.lib.utils.download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.lib.R;

public class DownProgressDialogF_ViewBinding implements Unbinder {
  public DownProgressDialogF target;

  /**
   * Kept so unbind can remove the click listeners after the dialog's own fields are cleared; the
   * update button has no field on the dialog.
   */
  public View ignoreBtn;
  public View updateBtn;

  @UiThread
  public DownProgressDialogF_ViewBinding(final DownProgressDialogF dialog, View source) {
    target = dialog;

    // Each lookup fails with the quoted description if the layout lacks the id, or, for typed
    // lookups, if the view has another type.
    dialog.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_show, "field 'progressBar'", ProgressBar.class);
    dialog.tvContent = Utils.findRequiredViewAsType(source, R.id.progress_content_show, "field 'tvContent'", TextView.class);
    dialog.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.update_content_show, "field 'tvUpdateContent'", TextView.class);
    dialog.btnLayout = Utils.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");

    View btnIgnore = Utils.findRequiredView(source, R.id.ignore_btn, "field 'btnIgnore' and method 'onCancelClick'");
    dialog.btnIgnore = btnIgnore;
    ignoreBtn = btnIgnore;
    btnIgnore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onCancelClick();
      }
    });
    dialog.btnLine = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
    View btnUpdate = Utils.findRequiredView(source, R.id.update_btn, "method 'onOkClick'");
    updateBtn = btnUpdate;
    btnUpdate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownProgressDialogF dialog = target;
    // A second unbind throws, because the first one clears target.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dialog.progressBar = null;
    dialog.tvContent = null;
    dialog.tvUpdateContent = null;
    dialog.btnLayout = null;
    dialog.btnIgnore = null;
    dialog.btnLine = null;

    ignoreBtn.setOnClickListener(null);
    ignoreBtn = null;
    updateBtn.setOnClickListener(null);
    updateBtn = null;
  }
}
