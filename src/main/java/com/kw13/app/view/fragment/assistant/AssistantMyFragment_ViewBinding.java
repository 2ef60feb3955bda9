/*
 * Wires three views of the fragment's layout to its click handlers: each is looked up by id in
 * source, kept in a field and given a debounced listener that calls the fragment method, and
 * unbind undoes this once.
 */
package com.kw13.app.view.fragment.assistant;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of AssistantMyFragment (its @BindView and @On… annotations).
 */
public final class AssistantMyFragment_ViewBinding implements Unbinder {
  public AssistantMyFragment target;

  public View viewCallService;

  public View viewMeFeedback;

  public View viewMeUpdate;

  @UiThread
  public AssistantMyFragment_ViewBinding(final AssistantMyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, with the quoted description
    // naming the method the view was wanted for.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.call_service, "method 'toService'");
    viewCallService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toService();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.me_feedback, "method 'toFeedback'");
    viewMeFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeedback();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.me_update, "method 'toSet'");
    viewMeUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet();
      }
    });
  }

  @Override
  public void unbind() {
    AssistantMyFragment target = this.target;
    // A second call throws here rather than failing on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The anonymous listeners hold target, so clearing them stops the views from keeping the
    // fragment alive.
    viewCallService.setOnClickListener(null);
    viewCallService = null;
    viewMeFeedback.setOnClickListener(null);
    viewMeFeedback = null;
    viewMeUpdate.setOnClickListener(null);
    viewMeUpdate = null;
  }
}
