/*
 * Injects the count text view into UploadPhotoProgressDialogF; there are no clicks to bind, so
 * unbind only clears the field.
 */
package com.kw13.lib.view.dialog;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.kw13.lib.R;

/**
 * Binds UploadPhotoProgressDialogF's views and clicks, as ButterKnife's generated binding would.
 */
public class UploadPhotoProgressDialogF_ViewBinding implements Unbinder {
  public UploadPhotoProgressDialogF target;

  @UiThread
  public UploadPhotoProgressDialogF_ViewBinding(final UploadPhotoProgressDialogF target, View source) {
    this.target = target;
    // Throws if the layout has no countShow view or it is not a TextView.
    target.countShow = Utils.findRequiredViewAsType(source, R.id.countShow, "field 'countShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPhotoProgressDialogF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // The dialog's field is nulled, so count updates after unbind would hit null.
    target.countShow = null;
  }
}
