/*
 * Attaches the views of an InternetHospitalUnsureOrderDelegateTag to its fields by looking each
 * one up by id under a source view, and detaches them through unbind. The ids come from three
 * different resource classes, and the source layout must contain all nine because ButterKnife's
 * findRequiredView throws when a view is missing. unbind nulls every field and can succeed only
 * once per binding object.
 */
package com.kw13.app.decorators.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class InternetHospitalUnsureOrderDelegateTag_ViewBinding implements Unbinder {
  public InternetHospitalUnsureOrderDelegateTag target;

  @UiThread
  public InternetHospitalUnsureOrderDelegateTag_ViewBinding(InternetHospitalUnsureOrderDelegateTag target,
      View source) {
    this.target = target;

    target.controlArea = Utils.findRequiredView(source, R.id.layout_bottom_tab, "field 'controlArea'");
    target.shareControlArea = Utils.findRequiredView(source, R.id.lly_secrete_holder, "field 'shareControlArea'");
    target.controlHolderArea = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.llyControlHolder, "field 'controlHolderArea'");
    target.btnElePrescription = Utils.findRequiredView(source, R.id.view_sure_btn, "field 'btnElePrescription'");
    target.btnCancelPrescription = Utils.findRequiredView(source, R.id.view_cancel_btn, "field 'btnCancelPrescription'");
    target.btnPoster = Utils.findRequiredView(source, R.id.view_poster_btn, "field 'btnPoster'");
    target.mAdministrativeMeasure = Utils.findRequiredView(source, R.id.tvAdministrativeMeasure, "field 'mAdministrativeMeasure'");
    target.btnChangeInquiry = Utils.findRequiredView(source, R.id.view_change_inquiry_btn, "field 'btnChangeInquiry'");
    // The only lookup that also casts its view, here to RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.kw13.proxylib.R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InternetHospitalUnsureOrderDelegateTag target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controlArea = null;
    target.shareControlArea = null;
    target.controlHolderArea = null;
    target.btnElePrescription = null;
    target.btnCancelPrescription = null;
    target.btnPoster = null;
    target.mAdministrativeMeasure = null;
    target.btnChangeInquiry = null;
    target.recyclerView = null;
  }
}
