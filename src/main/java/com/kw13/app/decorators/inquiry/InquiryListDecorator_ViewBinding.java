/*
 * Connects InquiryListDecorator's two click handlers: create_btn calls createInquiry and check_ll
 * calls checkWriteInquiry. Both views must exist in source, or the constructor throws naming the
 * method binding that could not be made. unbind removes both listeners and fails if called after
 * the bindings were already cleared.
 */
package com.kw13.app.decorators.inquiry;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of InquiryListDecorator (its @BindView and @On… annotations).
 */
public final class InquiryListDecorator_ViewBinding implements Unbinder {
  public InquiryListDecorator target;

  public View viewCreateBtn;

  public View viewCheckLl;

  @UiThread
  public InquiryListDecorator_ViewBinding(final InquiryListDecorator target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.kw13.app.R.id.create_btn, "method 'createInquiry'");
    viewCreateBtn = view;
    // Debounced: further taps are ignored until the main thread re-enables clicks, so a double tap
    // results in one call to createInquiry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createInquiry();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.check_ll, "method 'checkWriteInquiry'");
    viewCheckLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkWriteInquiry();
      }
    });
  }

  @Override
  public void unbind() {
    // Setting target to null before clearing the listeners makes a second unbind throw instead of
    // touching views that were already set to null.
    InquiryListDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCreateBtn.setOnClickListener(null);
    viewCreateBtn = null;
    viewCheckLl.setOnClickListener(null);
    viewCheckLl = null;
  }
}
