/*
 * Fills the target's mRecyclerView and mEmptyShow fields from the source view with type-checked
 * lookups, and unbind sets both back to null. No listeners are attached here.
 */
package com.kw13.app.decorators.patient;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.app.R;

/**
 * Binds the list and the empty-state text of PatientInquiryListDecorator.
 */
public final class PatientInquiryListDecorator_ViewBinding implements Unbinder {
  public PatientInquiryListDecorator target;

  @UiThread
  public PatientInquiryListDecorator_ViewBinding(PatientInquiryListDecorator target, View source) {
    this.target = target;

    // findRequiredViewAsType also fails if the view at this id is not a RecyclerView, naming
    // mRecyclerView in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyShow = Utils.findRequiredViewAsType(source, R.id.empty_show, "field 'mEmptyShow'", TextView.class);
  }

  @Override
  public void unbind() {
    PatientInquiryListDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyShow = null;
  }
}
