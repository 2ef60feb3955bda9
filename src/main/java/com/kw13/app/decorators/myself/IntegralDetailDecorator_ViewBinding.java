/*
 * The constructor looks up each view in source and gives it a click listener that calls the
 * matching decorator method. The views are kept in fields only so that unbind can detach them
 * again. Create it on the UI thread and call unbind at most once.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

/**
 * Wires the five clickable rows of IntegralDetailDecorator to its handlers. The views must exist
 * in source.
 */
public final class IntegralDetailDecorator_ViewBinding implements Unbinder {
  public IntegralDetailDecorator target;

  public View viewHistory;

  public View viewExtractHistory;

  public View viewIntegralRule;

  public View viewExtract;

  public View viewGetIntegral;

  @UiThread
  public IntegralDetailDecorator_ViewBinding(final IntegralDetailDecorator target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted text names the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.history_tv, "method 'toIntegralHistory'");
    viewHistory = view;
    // DebouncingOnClickListener ignores repeat taps in quick succession, so a double tap calls
    // toIntegralHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIntegralHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.extract_history_tv, "method 'toExtractHistory'");
    viewExtractHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toExtractHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_rule_tv, "method 'toIntegralRule'");
    viewIntegralRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIntegralRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.extract_integral_btn, "method 'toExtract'");
    viewExtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toExtract();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_integral_tv, "method 'toGetIntegral'");
    viewGetIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGetIntegral();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means later clicks can no longer reach the decorator. The listeners
    // are then removed so the views stop holding it.
    target = null;

    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewExtractHistory.setOnClickListener(null);
    viewExtractHistory = null;
    viewIntegralRule.setOnClickListener(null);
    viewIntegralRule = null;
    viewExtract.setOnClickListener(null);
    viewExtract = null;
    viewGetIntegral.setOnClickListener(null);
    viewGetIntegral = null;
  }
}
