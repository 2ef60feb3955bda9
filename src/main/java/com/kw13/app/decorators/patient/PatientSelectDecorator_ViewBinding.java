/*
 * Wires the views and clicks of PatientSelectDecorator's layout. The constructor looks up each
 * required view in source, stores it in the decorator's fields, and attaches debounced click
 * listeners that call onViewClicked and onCommit. unbind reverses this by nulling the decorator's
 * view fields and detaching both listeners. It may run only once, because a second call throws.
 */
package com.kw13.app.decorators.patient;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public class PatientSelectDecorator_ViewBinding implements Unbinder {
  public PatientSelectDecorator decoratorTarget;

  public View searchButton;

  public View commitButton;

  @UiThread
  public PatientSelectDecorator_ViewBinding(PatientSelectDecorator decoratorTarget, View source) {
    this.decoratorTarget = decoratorTarget;

    decoratorTarget.searchLayout = Utils.findRequiredView(source, R.id.to_search_page_btn, "field 'searchLayout'");
    View view;
    // One view serves both as the tvSearch field and as the trigger for onViewClicked, so it is
    // looked up once and cast afterwards.
    view = Utils.findRequiredView(source, com.zenlenix.R.id.search_btn_show, "field 'tvSearch' and method 'onViewClicked'");
    decoratorTarget.tvSearch = Utils.castView(view, com.zenlenix.R.id.search_btn_show, "field 'tvSearch'", TextView.class);
    searchButton = view;
    // The listener captures the constructor parameter rather than the field, so it keeps reaching
    // the decorator after unbind nulls the field, until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        decoratorTarget.onViewClicked(clickedView);
      }
    });
    decoratorTarget.patientCountHolder = Utils.findRequiredView(source, R.id.llyPatientCountHolder, "field 'patientCountHolder'");
    decoratorTarget.tvCount = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.patient_count_tv, "field 'tvCount'", TextView.class);
    decoratorTarget.groupHolder = Utils.findRequiredView(source, R.id.llyGroupHolder, "field 'groupHolder'");
    decoratorTarget.groupRecycler = Utils.findRequiredViewAsType(source, R.id.rvGroup, "field 'groupRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commit, "method 'onCommit'");
    commitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        decoratorTarget.onCommit(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientSelectDecorator decoratorTarget = this.decoratorTarget;
    if (decoratorTarget == null) throw new IllegalStateException("Bindings already cleared.");
    this.decoratorTarget = null;

    decoratorTarget.searchLayout = null;
    decoratorTarget.tvSearch = null;
    decoratorTarget.patientCountHolder = null;
    decoratorTarget.tvCount = null;
    decoratorTarget.groupHolder = null;
    decoratorTarget.groupRecycler = null;

    // Detaching is needed because both listeners still hold the decorator through the captured
    // parameter.
    searchButton.setOnClickListener(null);
    searchButton = null;
    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}
