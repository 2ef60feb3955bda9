/*
 * Assigns MyDesShowDecorator.webView from R.id.web, cast to CustomHtmlView. unbind clears that
 * field once and throws if called a second time.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;
import com.kw13.app.decorators.prescription.edit.CustomHtmlView;

public class MyDesShowDecorator_ViewBinding implements Unbinder {
  public MyDesShowDecorator target;

  @UiThread
  public MyDesShowDecorator_ViewBinding(MyDesShowDecorator target, View source) {
    this.target = target;

    // Throws if R.id.web is absent or is not a CustomHtmlView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", CustomHtmlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDesShowDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes repeated unbind calls fail at the check above.
    this.target = null;

    target.webView = null;
  }
}
