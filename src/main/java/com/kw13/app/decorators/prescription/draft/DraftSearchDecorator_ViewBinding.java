/*
 * Binds the cancel_tv view to the decorator's finish method through a debounced click listener,
 * and keeps the view so unbind can detach that listener. unbind may run once; a second call throws
 * because target is already null.
 */
package com.kw13.app.decorators.prescription.draft;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class DraftSearchDecorator_ViewBinding implements Unbinder {
  public DraftSearchDecorator target;

  public android.view.View viewCancel;

  @UiThread
  public DraftSearchDecorator_ViewBinding(final DraftSearchDecorator target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if cancel_tv is absent from source.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'finish'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
