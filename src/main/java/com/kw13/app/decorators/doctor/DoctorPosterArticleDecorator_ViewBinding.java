/*
 * Sets four view fields of a DoctorPosterArticleDecorator from a source view and nulls them in
 * unbind. The ids come from two R classes: the back view's from com.kw13.app.appmt.R, the other
 * three from com.kw13.app.R.
 */
package com.kw13.app.decorators.doctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class DoctorPosterArticleDecorator_ViewBinding implements Unbinder {
  public DoctorPosterArticleDecorator target;

  @UiThread
  public DoctorPosterArticleDecorator_ViewBinding(DoctorPosterArticleDecorator target,
      View source) {
    this.target = target;

    // backView and taskTip are bound as plain View with no type check, while the two search views
    // are checked as LinearLayout and TextView.
    target.backView = Utils.findRequiredView(source, R.id.iv_back, "field 'backView'");
    target.taskTip = Utils.findRequiredView(source, com.kw13.app.R.id.task_tip_layout, "field 'taskTip'");
    target.searchView = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.lly_search_area, "field 'searchView'", LinearLayout.class);
    target.searchHintView = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.tv_search_hint, "field 'searchHintView'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorPosterArticleDecorator target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.taskTip = null;
    target.searchView = null;
    target.searchHintView = null;
  }
}
