/*
 * Connects an AssistantSingleChatDecorator to its chat layout by storing six views in the
 * decorator's fields. It also routes taps on four views and touches on a fifth to the decorator's
 * methods. The views that carry listeners are kept in this object's own fields so unbind can
 * detach each listener and drop every reference. After that the binding is spent, and a second
 * unbind throws.
 */
package com.kw13.app.decorators.assistant.chat;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class AssistantSingleChatDecorator_ViewBinding implements Unbinder {
  public AssistantSingleChatDecorator target;

  /**
   * This field and the four like it hold views only so unbind can remove their listeners.
   */
  public View showFunctionView;

  public View sendView;

  public View usedLangView;

  public View voiceIconView;

  public View voiceView;

  /**
   * The lint warning is suppressed because the voice view gets a raw touch listener rather than a
   * click handler.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public AssistantSingleChatDecorator_ViewBinding(final AssistantSingleChatDecorator target,
      View source) {
    this.target = target;

    View view;
    target.line = Utils.findRequiredView(source, R.id.send_text_layout_line, "field 'line'");
    target.popupBgView = Utils.findRequiredView(source, R.id.popup_bg, "field 'popupBgView'");
    // This view serves as both a field and a click target, so it is looked up once and then cast
    // to ImageView. The cast throws if the layout holds another view type under this id.
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.show_function_iv, "field 'show_function_iv' and method 'changeFunctionLines'");
    target.show_function_iv = Utils.castView(view, com.kw13.app.appmt.R.id.show_function_iv, "field 'show_function_iv'", ImageView.class);
    showFunctionView = view;
    // A debounced listener, so a fast double tap does not call the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeFunctionLines();
      }
    });
    target.ll_chat_function = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.function_rv, "field 'll_chat_function'");
    target.message_layout = Utils.findRequiredView(source, R.id.message_layout, "field 'message_layout'");
    // The ids come from several R classes, but each must still resolve to a view inside source, or
    // the lookup throws with the quoted description.
    target.inputEdit = Utils.findRequiredViewAsType(source, com.zenlenix.R.id.input_edit, "field 'inputEdit'", EditText.class);
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.send_tv, "method 'sendMessage'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.used_lang_tv, "method 'showTemplate'");
    usedLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTemplate();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.voice_iv, "method 'changeVoice'");
    voiceIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeVoice();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.voice_tv, "method 'recordingVoice'");
    voiceView = view;
    // Touches are not debounced: every MotionEvent from press to release goes straight to the
    // decorator. Its boolean result tells the view whether the event was consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.recordingVoice(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    AssistantSingleChatDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.popupBgView = null;
    target.show_function_iv = null;
    target.ll_chat_function = null;
    target.message_layout = null;
    target.inputEdit = null;

    // Listeners are removed before the references are dropped, so views that outlive this binding
    // stop calling into the released decorator.
    showFunctionView.setOnClickListener(null);
    showFunctionView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    usedLangView.setOnClickListener(null);
    usedLangView = null;
    voiceIconView.setOnClickListener(null);
    voiceIconView = null;
    // The voice view had a touch listener rather than a click listener, so the touch listener is
    // what gets cleared.
    voiceView.setOnTouchListener(null);
    voiceView = null;
  }
}
