/*
 * Connects AboutUsDecorator to its inflated layout. The constructor finds the two text views and
 * assigns them to the target's fields. It then attaches debounced click listeners to the ys and
 * protocol views, which forward to ysClick and protocolClick. unbind undoes all of this once, and
 * a second call throws.
 */
package com.kw13.app.decorators.myself;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public class AboutUsDecorator_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  public AboutUsDecorator target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  public View viewYs;

  public View viewProtocol;

  @UiThread
  public AboutUsDecorator_ViewBinding(final AboutUsDecorator target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, and the description string names the
    // field in that error.
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.version_show, "field 'appVersion'", TextView.class);
    target.systemInfo = Utils.findRequiredViewAsType(source, R.id.sysinfo_show, "field 'systemInfo'", TextView.class);
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.ys_tv, "method 'ysClick'");
    viewYs = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ysClick();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.protocol_tv, "method 'protocolClick'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocolClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above instead of touching the
    // nulled fields.
    this.target = null;

    target.appVersion = null;
    target.systemInfo = null;

    viewYs.setOnClickListener(null);
    viewYs = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
  }
}
