/*
 * Binds three views of the group-member screen, each through a debounced click listener, to a
 * target method. Every view is kept in a field so that unbind, which may run once, can take the
 * listeners off and let go of the target.
 */
package com.kw13.app.decorators.patient;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

/**
 * Binds the add-members, delete-group and rename clicks of PatientGroupMemberDecorator. The rename
 * click (updateGroupName) names a bare id number; here it is the group name it changes (name_tv).
 */
public final class PatientGroupMemberDecorator_ViewBinding implements Unbinder {
  public PatientGroupMemberDecorator target;

  public View addPersonView;

  public View deleteGroupView;

  public View nameView;

  @UiThread
  public PatientGroupMemberDecorator_ViewBinding(final PatientGroupMemberDecorator target, View source) {
    this.target = target;

    View view;
    // Debouncing drops a repeat click that arrives before the first is handled, so a double tap
    // runs addPatient only once.
    view = Utils.findRequiredView(source, R.id.add_person_again, "method 'addPatient'");
    addPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPatient();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_group_tv, "method 'deleteGroup'");
    deleteGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.name_tv, "method 'updateGroupName'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateGroupName();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a later unbind fails at the check above, before the
    // already-cleared view fields are touched.
    target = null;

    addPersonView.setOnClickListener(null);
    addPersonView = null;
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
    nameView.setOnClickListener(null);
    nameView = null;
  }
}
