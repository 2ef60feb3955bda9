/*
 * Connects four clickable views of a layout to methods of an AssistantSetDecorator, and later
 * disconnects them. The constructor looks up each view by id inside source, keeps it in a field,
 * and installs a debouncing click listener that calls the matching target method. unbind reverses
 * this by removing the listeners and dropping the references; it must follow construction and may
 * run only once.
 */
package com.kw13.app.decorators.studio;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class AssistantSetDecorator_ViewBinding implements Unbinder {
  public AssistantSetDecorator target;

  public View viewAppoint;

  public View viewNotice;

  public View viewStudio;

  public View viewShowHelper;

  @UiThread
  public AssistantSetDecorator_ViewBinding(final AssistantSetDecorator target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the bound method if the id is absent from source, so
    // a layout missing any of these views stops the binding at that point.
    View view;
    view = Utils.findRequiredView(source, R.id.cl_appoint, "method 'appointCheck'");
    viewAppoint = view;
    // A click that arrives before the main thread re-enables clicks after the previous one is
    // ignored, so a quick double tap runs appointCheck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appointCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_notice, "method 'noticeCheck'");
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noticeCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_studio, "method 'studioCheck'");
    viewStudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.studioCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_showHelper, "method 'showHelperCheck'");
    viewShowHelper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHelperCheck();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAppoint.setOnClickListener(null);
    viewAppoint = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewStudio.setOnClickListener(null);
    viewStudio = null;
    viewShowHelper.setOnClickListener(null);
    viewShowHelper = null;
  }
}
