/*
 * Routes clicks on title_back_iv to DoctorPosterDetailDecorator.back and removes that listener in
 * unbind, which throws if the bindings were already cleared.
 */
package com.kw13.app.decorators.doctor;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of DoctorPosterDetailDecorator (its @BindView and @On… annotations).
 */
public final class DoctorPosterDetailDecorator_ViewBinding implements Unbinder {
  public DoctorPosterDetailDecorator target;

  public View viewTitleBackIv;

  @UiThread
  public DoctorPosterDetailDecorator_ViewBinding(final DoctorPosterDetailDecorator target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.kw13.app.R.id.title_back_iv, "method 'back'");
    viewTitleBackIv = view;
    // Clicks pass through the debouncing listener, so repeated taps made before the main thread
    // re-enables it run back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorPosterDetailDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the listener is cleared, so a later unbind fails the check
    // above.
    this.target = null;

    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
