/*
 * Looks up three views in the layout root and stores them in fields of a PasswordSetupTutorial,
 * then clears those fields again in unbind. The constructor must run on the UI thread before the
 * target reads the fields, and unbind may run only once.
 */
package com.kw13.app.decorators;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.kw13.app.appmt.R;

public class PasswordSetupTutorial_ViewBinding implements Unbinder {
  public PasswordSetupTutorial target;

  @UiThread
  public PasswordSetupTutorial_ViewBinding(PasswordSetupTutorial target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // quoted text names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.failShow = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.fail_show, "field 'failShow'", TextView.class);
    target.tutorialImage = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.tutorial_image, "field 'tutorialImage'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSetupTutorial target = this.target;
    // Nulling this.target before anything else makes a second unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.failShow = null;
    target.tutorialImage = null;
  }
}
