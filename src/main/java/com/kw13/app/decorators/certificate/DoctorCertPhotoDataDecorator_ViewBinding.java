/*
 * Routes taps on four certificate image slots, their four text labels and a commit button to a
 * DoctorCertPhotoDataDecorator. A tap on image N calls showPicDetailN, and a tap on label N calls
 * selectPicN, so both views of a slot share the slot number. Views are held only by this binding
 * so unbind can detach their listeners, and unbind must run once.
 */
package com.kw13.app.decorators.certificate;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class DoctorCertPhotoDataDecorator_ViewBinding implements Unbinder {
  public DoctorCertPhotoDataDecorator target;

  /**
   * These four fields hold the image views, in slot order.
   */
  public View cert1ImageView;

  public View cert2ImageView;

  public View cert3ImageView;

  public View cert4ImageView;

  /**
   * These four fields hold the label views, in the same slot order as the images.
   */
  public View cert1TextView;

  public View cert2TextView;

  public View cert3TextView;

  public View cert4TextView;

  public View commitView;

  /**
   * Must run on the UI thread after the layout is inflated, because any missing id makes the
   * constructor throw.
   */
  @UiThread
  public DoctorCertPhotoDataDecorator_ViewBinding(
      final DoctorCertPhotoDataDecorator target, View source) {
    this.target = target;

    View view;
    // The slot number must match across id and handler: cert_1_iv goes to showPicDetail1. Swapping
    // ids here would route a tap to another slot's handler.
    view = Utils.findRequiredView(source, R.id.cert_1_iv, "method 'showPicDetail1'");
    cert1ImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPicDetail1();
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_2_iv, "method 'showPicDetail2'");
    cert2ImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPicDetail2();
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_3_iv, "method 'showPicDetail3'");
    cert3ImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPicDetail3();
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_4_iv, "method 'showPicDetail4'");
    cert4ImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPicDetail4();
      }
    });
    // Label ids come from com.kw13.app.R and image ids from the appmt R class, but both must
    // resolve inside source.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.cert_1_tv, "method 'selectPic1'");
    cert1TextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic1();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.cert_2_tv, "method 'selectPic2'");
    cert2TextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic2();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.cert_3_tv, "method 'selectPic3'");
    cert3TextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic3();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.cert_4_tv, "method 'selectPic4'");
    cert4TextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic4();
      }
    });
    // The commit tap is debounced like the others, so a quick double tap yields a single commit
    // call.
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the views makes any later unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each view is independent, so the order of removal does not matter; what matters is that all
    // nine listeners are cleared.
    cert1ImageView.setOnClickListener(null);
    cert1ImageView = null;
    cert2ImageView.setOnClickListener(null);
    cert2ImageView = null;
    cert3ImageView.setOnClickListener(null);
    cert3ImageView = null;
    cert4ImageView.setOnClickListener(null);
    cert4ImageView = null;
    cert1TextView.setOnClickListener(null);
    cert1TextView = null;
    cert2TextView.setOnClickListener(null);
    cert2TextView = null;
    cert3TextView.setOnClickListener(null);
    cert3TextView = null;
    cert4TextView.setOnClickListener(null);
    cert4TextView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
