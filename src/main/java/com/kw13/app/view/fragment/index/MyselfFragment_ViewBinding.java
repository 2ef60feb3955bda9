/*
 * Looks up views in a fragment's inflated layout by resource id, hands two of them to
 * MyselfFragment fields, and turns nine areas into click targets that forward to the fragment's
 * navigation methods. The constructor does all the lookups and listener setup at once. It keeps
 * each clickable view in its own field so unbind can later detach its listener. unbind is the
 * teardown step: it clears the fragment's fields and listeners and nulls the target, so it can run
 * only once per binding.
 */
package com.kw13.app.view.fragment.index;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class MyselfFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its null state marks the binding as already cleared.
   */
  public MyselfFragment target;

  public View viewRecommendArea;

  public View viewDoctorInfoArea;

  public View viewMarketArea;

  public View viewStudioSetting;

  public View viewIntegralArea;

  public View viewServiceArea;

  public View viewFeedbackArea;

  public View viewSettingArea;

  public View viewTaskArea;

  @UiThread
  public MyselfFragment_ViewBinding(final MyselfFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, with the quoted text naming the field
    // or method that needed it. A layout change that drops an area therefore fails here at bind
    // time, not later at a click.
    view = Utils.findRequiredView(source, R.id.rlyRecommendArea, "field 'recommendView' and method 'toRecommendDoctor'");
    target.recommendView = view;
    viewRecommendArea = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a fast
    // double tap acts once; the anonymous class captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecommendDoctor();
      }
    });
    // Stored only on the fragment, with no listener, so unlike the click areas it needs no field
    // of its own here.
    target.rewardTipView = Utils.findRequiredView(source, R.id.tvRecommendRewardTip, "field 'rewardTipView'");
    view = Utils.findRequiredView(source, R.id.vDoctorInfoArea, "method 'toInfo'");
    viewDoctorInfoArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyMarketArea, "method 'toMarket'");
    viewMarketArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyStudioSetting, "method 'toStudioSetting'");
    viewStudioSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStudioSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyIntegralArea, "method 'toIntegral'");
    viewIntegralArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIntegral();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyServiceArea, "method 'toService'");
    viewServiceArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toService();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyFeetBackArea, "method 'toFeedback'");
    viewFeedbackArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlySettingArea, "method 'toSet'");
    viewSettingArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyTaskArea, "method 'toTaskHome'");
    viewTaskArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTaskHome();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and then nulled first, so a second call sees null and throws instead of
    // touching the views again.
    MyselfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendView = null;
    target.rewardTipView = null;

    // Removing each listener drops the view's hold on the anonymous listener and, through it, on
    // the fragment.
    viewRecommendArea.setOnClickListener(null);
    viewRecommendArea = null;
    viewDoctorInfoArea.setOnClickListener(null);
    viewDoctorInfoArea = null;
    viewMarketArea.setOnClickListener(null);
    viewMarketArea = null;
    viewStudioSetting.setOnClickListener(null);
    viewStudioSetting = null;
    viewIntegralArea.setOnClickListener(null);
    viewIntegralArea = null;
    viewServiceArea.setOnClickListener(null);
    viewServiceArea = null;
    viewFeedbackArea.setOnClickListener(null);
    viewFeedbackArea = null;
    viewSettingArea.setOnClickListener(null);
    viewSettingArea = null;
    viewTaskArea.setOnClickListener(null);
    viewTaskArea = null;
  }
}
