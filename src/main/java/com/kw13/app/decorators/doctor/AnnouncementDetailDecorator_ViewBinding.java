/*
 * Binds AnnouncementDetailDecorator's title, time and web view fields to views found by id in a
 * source view, and nulls them again in unbind. Each lookup is required and typed, so a missing or
 * wrongly typed view fails during construction.
 */
package com.kw13.app.decorators.doctor;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.proxylib.R;

public class AnnouncementDetailDecorator_ViewBinding implements Unbinder {
  public AnnouncementDetailDecorator target;

  @UiThread
  public AnnouncementDetailDecorator_ViewBinding(AnnouncementDetailDecorator target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_show, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.content_show, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementDetailDecorator target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.webView = null;
  }
}
