/*
 * Wires a cancel view and a save view of a PriceSetDecorator layout to its cancel and save
 * methods, each through a debouncing click listener. unbind detaches both listeners and clears the
 * references, and may run only once.
 */
package com.kw13.app.decorators.studio;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class PriceSetDecorator_ViewBinding implements Unbinder {
  public PriceSetDecorator target;

  public View viewFinish;

  public View viewSave;

  @UiThread
  public PriceSetDecorator_ViewBinding(final PriceSetDecorator target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'cancel'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    // The save id comes from com.kw13.app.R, while finish_tv comes from the imported
    // com.kw13.app.appmt.R, so the two views are looked up through different resource classes.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.save_tv, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
