/*
 * Connects twelve clickable views of a StudioSetDecorator layout to twelve target methods, each
 * view firing exactly one method through its own debouncing click listener. For each view, the
 * constructor runs the same three steps in a fixed order: it looks the view up by id in source,
 * stores it in a field, and attaches the listener. The first five ids resolve through the imported
 * com.kw13.app.R and the last seven through com.kw13.app.appmt.R. unbind undoes every step, must
 * follow construction, and throws if called a second time.
 */
package com.kw13.app.decorators.studio;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class StudioSetDecorator_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; its null value is what unbind uses to detect a
   * repeated call.
   */
  public StudioSetDecorator target;

  /**
   * Each view field keeps a reference so that unbind can remove the listener later, and unbind
   * sets every one of them to null.
   */
  public View viewOnlineInquiry;

  public View viewOfflineInquiry;

  public View viewPrescribePrice;

  public View viewCloseInquiry;

  public View viewAutomaticReply;

  public View viewAutomaticFollowUp;

  public View viewCannotSearch;

  public View viewDecode;

  public View viewWin;

  public View viewConstraint;

  public View viewAssistantSetting;

  public View viewEvaluate;

  @UiThread
  public StudioSetDecorator_ViewBinding(final StudioSetDecorator target, View source) {
    this.target = target;

    // Reused for each lookup. A missing id throws at that lookup, leaving the earlier views
    // already wired but never returning this binding object to the caller.
    View view;
    view = Utils.findRequiredView(source, R.id.online_inquiry_rl, "method 'toOnlineInquiryPrice'");
    viewOnlineInquiry = view;
    // Once one click is let through, further clicks are ignored until the main thread re-enables
    // them, so a quick double tap calls toOnlineInquiryPrice only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOnlineInquiryPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_inquiry_rl, "method 'toOfflineInquiryPrice'");
    viewOfflineInquiry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOfflineInquiryPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.prescribe_price_rl, "method 'toPrescribePrice'");
    viewPrescribePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPrescribePrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_inquiry_rl, "method 'toAutoClose'");
    viewCloseInquiry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAutoClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.automatic_reply_rl, "method 'toAutoReply'");
    viewAutomaticReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAutoReply();
      }
    });
    // From here on the ids come from com.kw13.app.appmt.R rather than the imported resource class,
    // so these views must exist in the layout under that class's ids.
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.automatic_follow_up_iv, "method 'toFollowUp'");
    viewAutomaticFollowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFollowUp();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.cannot_search_iv, "method 'changeDidNotSearchState'");
    viewCannotSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeDidNotSearchState();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.decode_iv, "method 'changeDecode'");
    viewDecode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeDecode();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.win_iv, "method 'changeWin'");
    viewWin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeWin();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.constraint_iv, "method 'changeConstraint'");
    viewConstraint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeConstraint();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.assistant_setting, "method 'toAssistantSetting'");
    viewAssistantSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAssistantSetting();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.ivEvaluate, "method 'changeEvaluate'");
    viewEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEvaluate();
      }
    });
  }

  @Override
  public void unbind() {
    // Checked before anything is touched, so a second call fails fast instead of hitting the
    // already nulled view fields with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener is what stops further calls, because the listeners captured the
    // constructor's target parameter and would keep calling it even after the field above is null.
    viewOnlineInquiry.setOnClickListener(null);
    viewOnlineInquiry = null;
    viewOfflineInquiry.setOnClickListener(null);
    viewOfflineInquiry = null;
    viewPrescribePrice.setOnClickListener(null);
    viewPrescribePrice = null;
    viewCloseInquiry.setOnClickListener(null);
    viewCloseInquiry = null;
    viewAutomaticReply.setOnClickListener(null);
    viewAutomaticReply = null;
    viewAutomaticFollowUp.setOnClickListener(null);
    viewAutomaticFollowUp = null;
    viewCannotSearch.setOnClickListener(null);
    viewCannotSearch = null;
    viewDecode.setOnClickListener(null);
    viewDecode = null;
    viewWin.setOnClickListener(null);
    viewWin = null;
    viewConstraint.setOnClickListener(null);
    viewConstraint = null;
    viewAssistantSetting.setOnClickListener(null);
    viewAssistantSetting = null;
    viewEvaluate.setOnClickListener(null);
    viewEvaluate = null;
  }
}
