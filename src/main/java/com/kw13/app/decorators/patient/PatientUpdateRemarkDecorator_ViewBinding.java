/*
 * Connects two click targets in PatientUpdateRemarkDecorator's layout, the finish and save views,
 * to the decorator's finishTv and save methods through debounced listeners. No view is stored in
 * the decorator, so unbind only clears the target and detaches the listeners, and it throws if
 * called a second time.
 */
package com.kw13.app.decorators.patient;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class PatientUpdateRemarkDecorator_ViewBinding implements Unbinder {
  public PatientUpdateRemarkDecorator decoratorTarget;

  public View finishButton;

  public View saveButton;

  @UiThread
  public PatientUpdateRemarkDecorator_ViewBinding(PatientUpdateRemarkDecorator decoratorTarget,
      View source) {
    this.decoratorTarget = decoratorTarget;

    View view;
    // The finish view id comes from the imported app-module R class, while the save view id is
    // taken from com.kw13.app.R.
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'finishTv'");
    finishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        decoratorTarget.finishTv();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.save_tv, "method 'save'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        decoratorTarget.save();
      }
    });
  }

  @Override
  public void unbind() {
    if (decoratorTarget == null) throw new IllegalStateException("Bindings already cleared.");
    decoratorTarget = null;


    // The listeners hold the decorator through the constructor parameter, so clearing the field
    // alone would leave the clicks live.
    finishButton.setOnClickListener(null);
    finishButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
