/*
 * Wires LogisticsAndScoreDecorator's recycler, empty-text and total-score views from a source
 * view, failing if any required view is absent or of the wrong type, and clears those fields again
 * on unbind.
 */
package com.kw13.app.decorators.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.proxylib.R;

public class LogisticsAndScoreDecorator_ViewBinding implements Unbinder {
  public LogisticsAndScoreDecorator target;

  @UiThread
  public LogisticsAndScoreDecorator_ViewBinding(LogisticsAndScoreDecorator target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing, and the quoted string names the field
    // in that error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mEmptyShow = Utils.findRequiredViewAsType(source, R.id.empty_show, "field 'mEmptyShow'", TextView.class);
    target.tvScoreAll = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.tv_all_score_show, "field 'tvScoreAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsAndScoreDecorator target = this.target;
    // A second unbind throws because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mEmptyShow = null;
    target.tvScoreAll = null;
  }
}
