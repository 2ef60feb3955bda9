/*
 * Sends debounced clicks on the toBack view to the target's toBack method and keeps the view so
 * that unbind can remove the listener. A second unbind throws.
 */
package com.kw13.app.decorators.prescription.choose;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of SearchMedicineDecorator (its @BindView and @On… annotations).
 */
public final class SearchMedicineDecorator_ViewBinding implements Unbinder {
  public SearchMedicineDecorator target;

  public View viewToBack;

  @UiThread
  public SearchMedicineDecorator_ViewBinding(final SearchMedicineDecorator target, View source) {
    this.target = target;

    View view;
    // Construction fails, naming method toBack, if the source has no view with this id.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.toBack, "method 'toBack'");
    viewToBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchMedicineDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class that captured the target, so the view no
    // longer holds it.
    viewToBack.setOnClickListener(null);
    viewToBack = null;
  }
}
