/*
 * Assigns fifteen views found under a source view to the fields of an
 * InternetHospitalUnsureOrderDelegate, casting the TextView, LinearLayout and ViewStub fields to
 * their types. unbind nulls all fifteen and clears the target, so a second call throws
 * IllegalStateException. Every lookup is required, so the source layout must contain each id.
 */
package com.kw13.app.decorators.order;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.proxylib.R;

public final class InternetHospitalUnsureOrderDelegate_ViewBinding implements Unbinder {
  public InternetHospitalUnsureOrderDelegate target;

  @UiThread
  public InternetHospitalUnsureOrderDelegate_ViewBinding(InternetHospitalUnsureOrderDelegate target,
      View source) {
    this.target = target;

    // tv_time comes from the imported R class of the other module, while every other id here is
    // qualified with the app's R class.
    target.timeShow = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeShow'", TextView.class);
    target.orderInfoLayout = Utils.findRequiredView(source, com.kw13.app.R.id.order_info_layout, "field 'orderInfoLayout'");
    target.screateLayout = Utils.findRequiredView(source, com.kw13.app.R.id.secrete_name_layout, "field 'screateLayout'");
    target.rpLayout = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.rp_layout, "field 'rpLayout'", LinearLayout.class);
    target.priceLayout = Utils.findRequiredView(source, com.kw13.app.R.id.order_price_layout, "field 'priceLayout'");
    // The three stubs are bound as ViewStub objects, so the target has to inflate them itself to
    // reach their contents.
    target.picUploadViewStub = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.pic_upload_viewstub, "field 'picUploadViewStub'", ViewStub.class);
    target.usageAdviceStub = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.usage_advice_viewstub, "field 'usageAdviceStub'", ViewStub.class);
    target.doctorCommentViewstub = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.doctor_comment_viewstub, "field 'doctorCommentViewstub'", ViewStub.class);
    target.comment_layout = Utils.findRequiredView(source, com.kw13.app.R.id.comment_layout, "field 'comment_layout'");
    // view_sure_btn, view_poster_btn, view_change_inquiry_btn, lly_secrete_holder and
    // layout_bottom_tab are the same ids the Tag binding looks up, under different field names.
    target.viewSureBtn = Utils.findRequiredView(source, com.kw13.app.R.id.view_sure_btn, "field 'viewSureBtn'");
    target.btnGeneratePoster = Utils.findRequiredView(source, com.kw13.app.R.id.view_poster_btn, "field 'btnGeneratePoster'");
    target.btnChangeInquiry = Utils.findRequiredView(source, com.kw13.app.R.id.view_change_inquiry_btn, "field 'btnChangeInquiry'");
    target.secreteBtnHolder = Utils.findRequiredView(source, com.kw13.app.R.id.lly_secrete_holder, "field 'secreteBtnHolder'");
    target.bottomLayout = Utils.findRequiredView(source, com.kw13.app.R.id.layout_bottom_tab, "field 'bottomLayout'");
    target.btnInterrogation = Utils.findRequiredView(source, com.kw13.app.R.id.tv_interrogation, "field 'btnInterrogation'");
  }

  @Override
  public void unbind() {
    InternetHospitalUnsureOrderDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeShow = null;
    target.orderInfoLayout = null;
    target.screateLayout = null;
    target.rpLayout = null;
    target.priceLayout = null;
    target.picUploadViewStub = null;
    target.usageAdviceStub = null;
    target.doctorCommentViewstub = null;
    target.comment_layout = null;
    target.viewSureBtn = null;
    target.btnGeneratePoster = null;
    target.btnChangeInquiry = null;
    target.secreteBtnHolder = null;
    target.bottomLayout = null;
    target.btnInterrogation = null;
  }
}
