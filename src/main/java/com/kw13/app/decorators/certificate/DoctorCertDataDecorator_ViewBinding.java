/*
 * Wires nine views of a doctor certificate form to handler methods of a DoctorCertDataDecorator.
 * Tapping sex, icon, icon guide, area, mech, department, title, skill or commit calls the matching
 * method. No view is stored in the decorator; this binding keeps each view only so unbind can
 * remove its listener. Construct it on the UI thread once the layout exists, and unbind it once.
 */
package com.kw13.app.decorators.certificate;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class DoctorCertDataDecorator_ViewBinding implements Unbinder {
  public DoctorCertDataDecorator target;

  /**
   * Each of these fields holds a view solely so unbind can clear its click listener; nothing else
   * in this class reads them.
   */
  public View sexView;

  public View iconView;

  public View iconGuideView;

  public View areaView;

  public View mechView;

  public View departmentView;

  public View titleView;

  public View skillView;

  public View commitView;

  /**
   * The target is final because every anonymous listener below captures it.
   */
  @UiThread
  public DoctorCertDataDecorator_ViewBinding(final DoctorCertDataDecorator target, View source) {
    this.target = target;

    View view;
    // The quoted text names the handler method and appears in the exception thrown when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.sex_tv, "method 'selectSex'");
    sexView = view;
    // Every listener here is a DebouncingOnClickListener, so a rapid second tap is dropped instead
    // of calling the handler again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_iv, "method 'selectIcon'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIcon();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.icon_guide_tv, "method 'showIconGuide'");
    iconGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIconGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_tv, "method 'selectArea'");
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.mech_tv, "method 'selectMech'");
    mechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMech();
      }
    });
    view = Utils.findRequiredView(source, R.id.department_tv, "method 'selectDepartment'");
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDepartment();
      }
    });
    // The title id comes from another module's R class, yet it must still name a view inside this
    // same source layout.
    view = Utils.findRequiredView(source, com.kw13.proxylib.R.id.title_tv, "method 'selectTitle'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.skill_tv, "method 'selectSkill'");
    skillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkill();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    // This unbind clears only its own fields, since the constructor never wrote into the
    // decorator. Nulling target first makes a repeated call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching every listener means a click that lands after unbind cannot reach the released
    // decorator.
    sexView.setOnClickListener(null);
    sexView = null;
    iconView.setOnClickListener(null);
    iconView = null;
    iconGuideView.setOnClickListener(null);
    iconGuideView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    mechView.setOnClickListener(null);
    mechView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    skillView.setOnClickListener(null);
    skillView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
