/*
 * Attaches debounced click listeners for MySelfCertPicDecorator. Images cert 1, 3 and 4 forward to
 * showPicDetail1, 3 and 4, and the text views with the same numbers forward to selectWork1, 3 and
 * 4. The commit view forwards to commit. Every bound view is kept in a field so unbind can detach
 * its listener and release it; unbind works once and throws after that. No decorator fields are
 * assigned here.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class MySelfCertPicDecorator_ViewBinding implements Unbinder {
  public MySelfCertPicDecorator target;

  /**
   * One field per clickable view, each needed so unbind can remove that view's listener.
   */
  public View viewCert1Pic;

  public View viewCert3Pic;

  public View viewCert4Pic;

  public View viewCert1Work;

  public View viewCert3Work;

  public View viewCert4Work;

  public View viewCommit;

  @UiThread
  public MySelfCertPicDecorator_ViewBinding(final MySelfCertPicDecorator target, View source) {
    this.target = target;

    View view;
    // Image and commit ids come from the imported com.kw13.app.appmt R class, and a missing view
    // throws with the method name in the message.
    view = Utils.findRequiredView(source, R.id.cert_1_iv, "method 'showPicDetail1'");
    viewCert1Pic = view;
    // Debouncing drops rapid repeat taps, so a double tap opens one detail view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPicDetail1();
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_3_iv, "method 'showPicDetail3'");
    viewCert3Pic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPicDetail3();
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_4_iv, "method 'showPicDetail4'");
    viewCert4Pic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPicDetail4();
      }
    });
    // Text-view ids come from com.kw13.app.R instead, so that class must define cert_1_tv,
    // cert_3_tv and cert_4_tv.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.cert_1_tv, "method 'selectWork1'");
    viewCert1Work = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWork1();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.cert_3_tv, "method 'selectWork3'");
    viewCert3Work = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWork3();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.cert_4_tv, "method 'selectWork4'");
    viewCert4Work = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWork4();
      }
    });
    // commit is bound last and is also released last in unbind.
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commit'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    MySelfCertPicDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws before reaching the nulled view fields.
    this.target = null;

    // Each listener is removed before its field is nulled, mirroring the binding order.
    viewCert1Pic.setOnClickListener(null);
    viewCert1Pic = null;
    viewCert3Pic.setOnClickListener(null);
    viewCert3Pic = null;
    viewCert4Pic.setOnClickListener(null);
    viewCert4Pic = null;
    viewCert1Work.setOnClickListener(null);
    viewCert1Work = null;
    viewCert3Work.setOnClickListener(null);
    viewCert3Work = null;
    viewCert4Work.setOnClickListener(null);
    viewCert4Work = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
