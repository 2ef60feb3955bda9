/*
 * Binds PatientGroupDecorator's RecyclerView onto its recycler field and makes a debounced tap on
 * the add-group view call addGroup. unbind clears both and throws if it is called a second time.
 */
package com.kw13.app.decorators.patient;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.proxylib.R;

public final class PatientGroupDecorator_ViewBinding implements Unbinder {
  public PatientGroupDecorator target;

  public View addGroupView;

  @UiThread
  public PatientGroupDecorator_ViewBinding(final PatientGroupDecorator target, View source) {
    this.target = target;

    View view;
    // The recycler id comes from the imported com.kw13.proxylib.R, while the add view's id comes
    // from com.kw13.app.R. A missing view makes either lookup throw.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.kw13.app.R.id.add_ground_tv, "method 'addGroup'");
    addGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGroup();
      }
    });
  }

  @Override
  public void unbind() {
    PatientGroupDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;

    addGroupView.setOnClickListener(null);
    addGroupView = null;
  }
}
