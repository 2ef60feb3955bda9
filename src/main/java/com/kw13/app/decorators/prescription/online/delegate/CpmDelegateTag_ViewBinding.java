/*
 * Binds a CpmDelegateTag to its layout with ButterKnife. The constructor looks up the required
 * cpm_show TextView into cpmShow, and unbind clears it and the target reference.
 */
package com.kw13.app.decorators.prescription.online.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class CpmDelegateTag_ViewBinding implements Unbinder {
  public CpmDelegateTag target;

  @UiThread
  public CpmDelegateTag_ViewBinding(CpmDelegateTag target, View source) {
    this.target = target;

    target.cpmShow = Utils.findRequiredViewAsType(source, R.id.cpm_show, "field 'cpmShow'", TextView.class);
  }

  @Override
  public void unbind() {
    CpmDelegateTag target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpmShow = null;
  }
}
