/*
 * Binds InquiryQuestionsDetailDecorator's list field to the recycler_view found in the source view
 * when it is built. unbind clears both the stored target and that field. A second unbind throws
 * because target is already null.
 */
package com.kw13.app.decorators.inquiry;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of InquiryQuestionsDetailDecorator (its @BindView and @On… annotations).
 */
public final class InquiryQuestionsDetailDecorator_ViewBinding implements Unbinder {
  public InquiryQuestionsDetailDecorator target;

  @UiThread
  public InquiryQuestionsDetailDecorator_ViewBinding(final InquiryQuestionsDetailDecorator target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when recycler_view is missing or is not a RecyclerView; the
    // string names the field in that error.
    target.list = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.recycler_view, "field 'list'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    InquiryQuestionsDetailDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.list = null;

  }
}
