/*
 * Writes the task tip view straight into the target's taskTip field and sends clicks on the search
 * field to toSearch. Unbind clears that field and the listener, and it throws if called again.
 */
package com.kw13.app.decorators.patient;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

/**
 * Binds the task tip field and the search click of MailListDecorator.
 */
public final class MailListDecorator_ViewBinding implements Unbinder {
  public MailListDecorator target;

  public View searchView;

  @UiThread
  public MailListDecorator_ViewBinding(final MailListDecorator target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming field taskTip if the layout lacks this id, so
    // the layout must contain it.
    target.taskTip = Utils.findRequiredView(source, R.id.task_tip_layout, "field 'taskTip'");
    view = Utils.findRequiredView(source, R.id.et_search, "method 'toSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.taskTip = null;
    target = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
