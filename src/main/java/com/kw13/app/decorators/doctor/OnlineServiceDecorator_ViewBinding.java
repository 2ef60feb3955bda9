/*
 * Binds OnlineServiceDecorator to the chat screen. First, eight of the decorator's fields are
 * filled from the view tree. Then three views get click listeners: one closes the prescription
 * holder, one picks an image and one sends a prescription. The ids come from the R classes of four
 * modules, and each must be present in source. unbind reverses both steps, setting the eight
 * fields to null and removing the three listeners, and throws if called a second time.
 */
package com.kw13.app.decorators.doctor;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of OnlineServiceDecorator (its @BindView and @On… annotations).
 */
public final class OnlineServiceDecorator_ViewBinding implements Unbinder {
  public OnlineServiceDecorator target;

  public View viewIvClosePrescriptionHolder;

  public View viewChatImageBtn;

  public View viewSendPrescriptionBtn;

  @UiThread
  public OnlineServiceDecorator_ViewBinding(final OnlineServiceDecorator target, View source) {
    this.target = target;

    View view;
    // Each lookup checks both presence and type; for example, if tvPatientInfo were not a
    // TextView, binding throws naming field 'prescriptionPatientInfo'. A failure here leaves the
    // fields already set on target as they are.
    target.prescriptionPatientInfo = Utils.findRequiredViewAsType(source, com.kw13.proxylib.R.id.tvPatientInfo, "field 'prescriptionPatientInfo'", android.widget.TextView.class);
    target.prescriptionHolder = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.rlyPrescriptionHolder, "field 'prescriptionHolder'", android.view.View.class);
    target.prescriptionInfo = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.tvPrescriptionInfo, "field 'prescriptionInfo'", android.widget.TextView.class);
    target.mMessageEditText = Utils.findRequiredViewAsType(source, com.zenlenix.R.id.input_edit, "field 'mMessageEditText'", com.kw13.lib.widget.MessageEditText.class);
    target.sendTextLayout = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.send_text_layout, "field 'sendTextLayout'", android.view.View.class);
    target.send_tv = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.send_tv, "field 'send_tv'", android.widget.TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.kw13.proxylib.R.id.recycler, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.kw13.proxylib.R.id.refresh, "field 'mRefreshLayout'", androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class);
    // Listeners are attached only after all eight fields are set, so a click handler never runs on
    // a decorator whose fields are only partly bound.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.ivClosePrescriptionHolder, "method 'onClosePrescriptionClick'");
    viewIvClosePrescriptionHolder = view;
    // The debouncing listener ignores taps until the main thread re-enables it, so one quick
    // double tap calls onClosePrescriptionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePrescriptionClick();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.chat_image_btn, "method 'onImageBtnClick'");
    viewChatImageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageBtnClick();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.send_prescription_btn, "method 'onSendPrescription'");
    viewSendPrescriptionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendPrescription();
      }
    });
  }

  @Override
  public void unbind() {
    OnlineServiceDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind throw. The decorator's fields are then
    // cleared so it no longer holds views of this layout.
    this.target = null;
    target.prescriptionPatientInfo = null;
    target.prescriptionHolder = null;
    target.prescriptionInfo = null;
    target.mMessageEditText = null;
    target.sendTextLayout = null;
    target.send_tv = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Each listener captures target, so removing it lets the views drop their reference to the
    // decorator.
    viewIvClosePrescriptionHolder.setOnClickListener(null);
    viewIvClosePrescriptionHolder = null;
    viewChatImageBtn.setOnClickListener(null);
    viewChatImageBtn = null;
    viewSendPrescriptionBtn.setOnClickListener(null);
    viewSendPrescriptionBtn = null;
  }
}
