/*
 * Binds views from an inflated layout to fields of a SingleChatWitchPatientDecorator and sends
 * touch, editor-action, checked-change and click events on those views to the decorator's methods.
 * The constructor finds each view by resource id inside the source view, casts it where the target
 * field has a narrower type, and sets the target field. For each view that gets a listener, it
 * also keeps the view in a field of this binding before installing the listener. unbind reverses
 * this: it clears the target's fields, detaches each listener through the kept views, and drops
 * those references. A binding can be cleared only once, because a second unbind finds target null
 * and throws. The ids come from several generated R classes: the imported one, the ones in the app
 * packages, and one under com.zenlenix.
 */
package com.kw13.app.decorators.message;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.lib.widget.SequenceAnimationView;
import com.kw13.proxylib.R;

public class SingleChatWitchPatientDecorator_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind. A null value is how unbind detects
   * that the bindings were already cleared.
   */
  public SingleChatWitchPatientDecorator target;

  /**
   * This field and the other View fields keep only views that received a listener, so unbind can
   * remove those listeners later. Views bound without a listener are held only by the target.
   */
  public View chatMessageRecyclerView;

  public View inputEditView;

  public View recordingCheckBoxView;

  public View usedLangIconView;

  public View voiceIconView;

  public View showFunctionIconView;

  public View voiceTextView;

  public View sendingLayoutView;

  public View sendTextView;

  public View patientDetailView;

  public View bubbleHintView;

  public View patientTabLayoutView;

  public View sendInquiryTabLayoutView;

  /**
   * The lint suppression covers the setOnTouchListener calls, whose handlers never call
   * performClick. Each findRequiredView or castView call fails with an exception if the id is
   * absent from source or the view has another type. The quoted description strings are used only
   * to build that error message.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SingleChatWitchPatientDecorator_ViewBinding(final SingleChatWitchPatientDecorator target,
      View source) {
    this.target = target;

    View view;
    // The touch handler returns onContentContainerClick's result. When that result is true, the
    // event counts as consumed and RecyclerView's own touch handling, including scrolling, is
    // skipped for that event.
    view = Utils.findRequiredView(source, R.id.recycler, "field 'chatMessageRecycler' and method 'onContentContainerClick'");
    target.chatMessageRecycler = Utils.castView(view, R.id.recycler, "field 'chatMessageRecycler'", RecyclerView.class);
    chatMessageRecyclerView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onContentContainerClick(event);
      }
    });
    view = Utils.findRequiredView(source, com.zenlenix.R.id.input_edit, "field 'inputEdit' and method 'sendMsgToUserAction'");
    target.inputEdit = Utils.castView(view, com.zenlenix.R.id.input_edit, "field 'inputEdit'", EditText.class);
    // The following TextView cast matches, because the view was just checked to be an EditText,
    // which is a TextView subclass. Only the IME action id reaches sendMsgToUserAction, and its
    // boolean tells the editor whether the action was handled.
    inputEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.sendMsgToUserAction(actionId);
      }
    });
    // Views bound this way get no listener. They only fill a target field, so unbind has nothing
    // to detach for them.
    target.staticTipsShow = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.static_tips_show, "field 'staticTipsShow'", TextView.class);
    target.sequenceAnimationView = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.sequence_animation_view, "field 'sequenceAnimationView'", SequenceAnimationView.class);
    view = Utils.findRequiredView(source, com.kw13.app.R.id.recording_btn, "field 'recordingCheckBox' and method 'onRecordingCheckedChanged'");
    target.recordingCheckBox = Utils.castView(view, com.kw13.app.R.id.recording_btn, "field 'recordingCheckBox'", CheckBox.class);
    // The checked-change listener fires on every change of checked state, including setChecked
    // calls made from code, not only on taps. Only the new state is passed on to the decorator.
    recordingCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRecordingCheckedChanged(isChecked);
      }
    });
    target.voiceControlPanel = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.voice_control_panel, "field 'voiceControlPanel'", RelativeLayout.class);
    // rlSendText, line and popupBgView are plain View fields, so the lookup skips the type check
    // that findRequiredViewAsType performs.
    target.rlSendText = Utils.findRequiredView(source, com.kw13.app.R.id.send_text_layout, "field 'rlSendText'");
    target.function_rv = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.function_rv, "field 'function_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.kw13.app.R.id.used_lang_iv, "field 'used_lang_iv' and method 'showTemplate'");
    target.used_lang_iv = Utils.castView(view, com.kw13.app.R.id.used_lang_iv, "field 'used_lang_iv'", ImageView.class);
    usedLangIconView = view;
    // DebouncingOnClickListener calls doClick only when a click is not a quick repeat, which
    // filters out double taps before showTemplate runs. The other click bindings in this
    // constructor use the same listener type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showTemplate();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.voice_iv, "field 'voice_iv' and method 'changeInput'");
    target.voice_iv = Utils.castView(view, com.kw13.app.appmt.R.id.voice_iv, "field 'voice_iv'", ImageView.class);
    voiceIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeInput();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.show_function_iv, "field 'show_function_iv' and method 'showFunction'");
    target.show_function_iv = Utils.castView(view, com.kw13.app.appmt.R.id.show_function_iv, "field 'show_function_iv'", ImageView.class);
    showFunctionIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showFunction();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.voice_tv, "field 'voice_tv' and method 'recordingVoice'");
    target.voice_tv = Utils.castView(view, com.kw13.app.appmt.R.id.voice_tv, "field 'voice_tv'", TextView.class);
    voiceTextView = view;
    // Unlike the debounced clicks, this touch handler passes both the touched view and each
    // MotionEvent of the gesture to recordingVoice. The boolean it returns decides whether the
    // TextView's own touch handling also sees the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.recordingVoice(touchedView, event);
      }
    });
    // Clicks on the sending layout are caught here and handed to didNotClick. As a result, they do
    // not fall through to views beneath it.
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.sending_layout, "field 'rlSending' and method 'didNotClick'");
    target.rlSending = Utils.castView(view, com.kw13.app.appmt.R.id.sending_layout, "field 'rlSending'", RelativeLayout.class);
    sendingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didNotClick();
      }
    });
    target.tvVoiceState = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.voice_state, "field 'tvVoiceState'", TextView.class);
    target.tvVoiceTitle = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.voice_state_title, "field 'tvVoiceTitle'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.send_tv, "field 'send_tv' and method 'sendMessage'");
    target.send_tv = Utils.castView(view, com.kw13.app.appmt.R.id.send_tv, "field 'send_tv'", TextView.class);
    sendTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendMessage();
      }
    });
    target.assistant_chat_tv = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.assistant_chat_tv, "field 'assistant_chat_tv'", TextView.class);
    target.count_down_tv = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.count_down_tv, "field 'count_down_tv'", TextView.class);
    // The field patient_info_tv is bound to the view with id patient_detail_tv. Use the id, not
    // the field name, when looking this view up in the layout.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.patient_detail_tv, "field 'patient_info_tv' and method 'toPaitentDetail'");
    target.patient_info_tv = Utils.castView(view, com.kw13.app.R.id.patient_detail_tv, "field 'patient_info_tv'", TextView.class);
    patientDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toPaitentDetail();
      }
    });
    target.back_herb_tb = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.tv_back_herb, "field 'back_herb_tb'", TextView.class);
    view = Utils.findRequiredView(source, com.kw13.app.R.id.tv_bubble_hint, "field 'tv_bubble_hint' and method 'bubbleClick'");
    target.tv_bubble_hint = Utils.castView(view, com.kw13.app.R.id.tv_bubble_hint, "field 'tv_bubble_hint'", TextView.class);
    bubbleHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bubbleClick();
      }
    });
    target.ll_chat_function = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.ll_chat_function, "field 'll_chat_function'", LinearLayout.class);
    target.message_layout = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.message_layout, "field 'message_layout'", AbsoluteLayout.class);
    target.limitTimeHolder = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.lly_time_limit, "field 'limitTimeHolder'", LinearLayout.class);
    target.limitTimeTextView = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.tv_time_limit, "field 'limitTimeTextView'", TextView.class);
    target.line = Utils.findRequiredView(source, com.kw13.app.R.id.send_text_layout_line, "field 'line'");
    target.popupBgView = Utils.findRequiredView(source, com.kw13.app.R.id.popup_bg, "field 'popupBgView'");
    // These two tab layouts have no target field. The description names only the method, and the
    // views are kept solely by this binding so that their listeners can be removed on unbind.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.patitent_tab_layout, "method 'patientInfoOnclick'");
    patientTabLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.patientInfoOnclick();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.send_inquiry_tab_layout, "method 'sendInquiryOnclick'");
    sendInquiryTabLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendInquiryOnclick();
      }
    });
  }

  /**
   * unbind copies target into a local variable, checks it, and then nulls the field before doing
   * anything else. A repeated call therefore throws IllegalStateException instead of clearing
   * fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SingleChatWitchPatientDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field assigned in the constructor means the decorator no longer holds
    // references to the views after unbinding. This set must stay in step with the assignments
    // above.
    target.chatMessageRecycler = null;
    target.inputEdit = null;
    target.staticTipsShow = null;
    target.sequenceAnimationView = null;
    target.recordingCheckBox = null;
    target.voiceControlPanel = null;
    target.rlSendText = null;
    target.function_rv = null;
    target.used_lang_iv = null;
    target.voice_iv = null;
    target.show_function_iv = null;
    target.voice_tv = null;
    target.rlSending = null;
    target.tvVoiceState = null;
    target.tvVoiceTitle = null;
    target.refresh = null;
    target.send_tv = null;
    target.assistant_chat_tv = null;
    target.count_down_tv = null;
    target.patient_info_tv = null;
    target.back_herb_tb = null;
    target.tv_bubble_hint = null;
    target.ll_chat_function = null;
    target.message_layout = null;
    target.limitTimeHolder = null;
    target.limitTimeTextView = null;
    target.line = null;
    target.popupBgView = null;

    // Listeners are removed through this binding's own fields rather than the target's. The target
    // fields have just been nulled, and two of the views never had a target field at all. These
    // calls assume the constructor completed, because a failed lookup there would leave later
    // fields null here.
    chatMessageRecyclerView.setOnTouchListener(null);
    chatMessageRecyclerView = null;
    ((TextView) inputEditView).setOnEditorActionListener(null);
    inputEditView = null;
    ((CompoundButton) recordingCheckBoxView).setOnCheckedChangeListener(null);
    recordingCheckBoxView = null;
    usedLangIconView.setOnClickListener(null);
    usedLangIconView = null;
    voiceIconView.setOnClickListener(null);
    voiceIconView = null;
    showFunctionIconView.setOnClickListener(null);
    showFunctionIconView = null;
    voiceTextView.setOnTouchListener(null);
    voiceTextView = null;
    sendingLayoutView.setOnClickListener(null);
    sendingLayoutView = null;
    sendTextView.setOnClickListener(null);
    sendTextView = null;
    patientDetailView.setOnClickListener(null);
    patientDetailView = null;
    bubbleHintView.setOnClickListener(null);
    bubbleHintView = null;
    // The two tab layouts come last because they were bound last. Their references exist only in
    // this binding, so nulling them here releases the binding's last hold on the layout.
    patientTabLayoutView.setOnClickListener(null);
    patientTabLayoutView = null;
    sendInquiryTabLayoutView.setOnClickListener(null);
    sendInquiryTabLayoutView = null;
  }
}
