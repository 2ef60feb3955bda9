/*
 * On construction, the decorator's checkLogistics button and picUploadViewStub are filled from
 * source, and the same button gets a debounced listener calling logisticsOnClick. unbind nulls
 * both fields and detaches the listener.
 */
package com.kw13.app.decorators.order;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of InternetHospitalWaitingSureDelegate (its @BindView and @On… annotations).
 */
public final class InternetHospitalWaitingSureDelegate_ViewBinding implements Unbinder {
  public InternetHospitalWaitingSureDelegate target;

  public View viewBtnCheckLogistics;

  @UiThread
  public InternetHospitalWaitingSureDelegate_ViewBinding(final InternetHospitalWaitingSureDelegate target, View source) {
    this.target = target;

    View view;
    target.checkLogistics = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.btn_check_logistics, "field 'checkLogistics'", android.widget.Button.class);
    // Throws if pic_upload_viewstub is missing or is not a ViewStub.
    target.picUploadViewStub = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.pic_upload_viewstub, "field 'picUploadViewStub'", android.view.ViewStub.class);
    // The button is looked up a second time for the click binding. Both lookups find the same
    // view, so checkLogistics and viewBtnCheckLogistics refer to one button.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.btn_check_logistics, "method 'logisticsOnClick'");
    viewBtnCheckLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logisticsOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    InternetHospitalWaitingSureDelegate target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.checkLogistics = null;
    target.picUploadViewStub = null;

    viewBtnCheckLogistics.setOnClickListener(null);
    viewBtnCheckLogistics = null;
  }
}
