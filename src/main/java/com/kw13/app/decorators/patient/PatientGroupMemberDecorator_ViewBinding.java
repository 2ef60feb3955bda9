package com.kw13.app.decorators.patient;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

/**
 * Binds the add-members and delete-group clicks of PatientGroupMemberDecorator. Its rename click
 * (updateGroupName) names a bare id number that no layout of this app carries, so it is not bound.
 */
public final class PatientGroupMemberDecorator_ViewBinding implements Unbinder {
  public PatientGroupMemberDecorator target;

  public View addPersonView;

  public View deleteGroupView;

  @UiThread
  public PatientGroupMemberDecorator_ViewBinding(final PatientGroupMemberDecorator target, View source) {
    this.target = target;

    View view;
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
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addPersonView.setOnClickListener(null);
    addPersonView = null;
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
  }
}
