/*
 * Connects a medicine-editing dialog fragment to its inflated view tree. The constructor looks up
 * each view by id, stores typed references in the fragment's fields, and routes clicks, touches
 * and check changes to fragment methods. Views that carry a listener are also kept in this
 * object's own fields, because unbind needs them to detach those listeners after the fragment's
 * references are cleared. The constructor must run on the UI thread once the layout exists. unbind
 * may be called at most once afterwards.
 */
package com.kw13.app.decorators.prescription.choose;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Holds the fragment until unbind. A null value marks the binding as already released.
 */
public class MedicineEditDialogFragment_ViewBinding implements Unbinder {
  public MedicineEditDialogFragment target;

  /**
   * Each viewX field keeps a view that has a listener attached, including btn_reduction and
   * ok_btn, which have no field on the fragment, so unbind can remove that listener.
   */
  public View viewSeeDetail;

  public View viewInputValue;

  public View viewAdd;

  public View viewShortcut1;

  public View viewShortcut2;

  public View viewShortcut3;

  public View viewShortcut4;

  public View viewShowMakeMethod;

  public View viewCancel;

  public View viewReduction;

  public View viewOk;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MedicineEditDialogFragment_ViewBinding(final MedicineEditDialogFragment target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field if the id
    // is missing from source or the view is not of the given class, so a layout change fails here
    // rather than later with a null field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tvName'", TextView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", MaterialRatingBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_medicine_see_detail, "field 'btnSeeDetail' and method 'seeDetailClick'");
    // btnSeeDetail is stored as a plain View, so any view type under this id is accepted.
    target.btnSeeDetail = view;
    viewSeeDetail = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread resets it after the current click, so a quick double tap calls
    // seeDetailClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeDetailClick();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_medicine_price, "field 'tvPrice'", TextView.class);
    // This id is taken from a different module's R class than most ids in this binding.
    target.poisonShow = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.poison_show, "field 'poisonShow'");
    view = Utils.findRequiredView(source, R.id.input_value, "field 'inputValue' and method 'onValueInputTouch'");
    target.inputValue = Utils.castView(view, R.id.input_value, "field 'inputValue'", EditText.class);
    viewInputValue = view;
    // The fragment's return value is passed back to the view: true consumes the touch so the
    // EditText's own touch handling does not run, and false lets it proceed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onValueInputTouch();
      }
    });
    target.showUnit = Utils.findRequiredViewAsType(source, R.id.unit_show, "field 'showUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onAddClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    target.staticCountOptionsRadioGroup = Utils.findRequiredViewAsType(source, R.id.static_count_options_radiogroup, "field 'staticCountOptionsRadioGroup'", RadioGroup.class);
    // These are click listeners, not a RadioGroup check listener, so the handler runs on each tap
    // even when the option is already checked.
    view = Utils.findRequiredView(source, R.id.radio_shortcut_1, "field 'shortcutOption1' and method 'onCountOptionsClick'");
    target.shortcutOption1 = Utils.castView(view, R.id.radio_shortcut_1, "field 'shortcutOption1'", RadioButton.class);
    viewShortcut1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four shortcut buttons call the same handler. Utils.castParam casts the clicked view
        // to RadioButton so the handler can tell which option was chosen, and it throws if the
        // view is of another type.
        target.onCountOptionsClick(Utils.castParam(p0, "doClick", 0, "onCountOptionsClick", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_shortcut_2, "field 'shortcutOption2' and method 'onCountOptionsClick'");
    target.shortcutOption2 = Utils.castView(view, R.id.radio_shortcut_2, "field 'shortcutOption2'", RadioButton.class);
    viewShortcut2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountOptionsClick(Utils.castParam(p0, "doClick", 0, "onCountOptionsClick", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_shortcut_3, "field 'shortcutOption3' and method 'onCountOptionsClick'");
    target.shortcutOption3 = Utils.castView(view, R.id.radio_shortcut_3, "field 'shortcutOption3'", RadioButton.class);
    viewShortcut3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountOptionsClick(Utils.castParam(p0, "doClick", 0, "onCountOptionsClick", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_shortcut_4, "field 'shortcutOption4' and method 'onCountOptionsClick'");
    target.shortcutOption4 = Utils.castView(view, R.id.radio_shortcut_4, "field 'shortcutOption4'", RadioButton.class);
    viewShortcut4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountOptionsClick(Utils.castParam(p0, "doClick", 0, "onCountOptionsClick", 0, RadioButton.class));
      }
    });
    target.specialMakeMethodContainer = Utils.findRequiredView(source, R.id.special_make_method_container, "field 'specialMakeMethodContainer'");
    view = Utils.findRequiredView(source, R.id.show_make_method, "field 'showMakeMethod' and method 'OnOptionsChecked'");
    target.showMakeMethod = Utils.castView(view, R.id.show_make_method, "field 'showMakeMethod'", CheckBox.class);
    // The checked-state listener is attached through a CompoundButton cast and forwards only the
    // new state p1. It also fires when the state is changed from code through setChecked.
    viewShowMakeMethod = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnOptionsChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, com.kw13.proxylib.R.id.cancel_btn, "field 'cancelBtn' and method 'onDeleteClick'");
    target.cancelBtn = Utils.castView(view, com.kw13.proxylib.R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // btn_reduction and ok_btn are looked up only for their listeners; the fragment gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_reduction, "method 'onReductionClick'");
    viewReduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReductionClick();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.proxylib.R.id.ok_btn, "method 'onOkClick'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before any other work, so a second
    // unbind throws IllegalStateException instead of repeating the cleanup.
    MedicineEditDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the view tree, so fragment code
    // that runs after unbind sees null views.
    target.tvName = null;
    target.rbRating = null;
    target.btnSeeDetail = null;
    target.tvPrice = null;
    target.poisonShow = null;
    target.inputValue = null;
    target.showUnit = null;
    target.btnAdd = null;
    target.staticCountOptionsRadioGroup = null;
    target.shortcutOption1 = null;
    target.shortcutOption2 = null;
    target.shortcutOption3 = null;
    target.shortcutOption4 = null;
    target.specialMakeMethodContainer = null;
    target.showMakeMethod = null;
    target.cancelBtn = null;

    // Listeners are removed through the views kept here, since the fragment fields were just
    // nulled. Each anonymous listener captures the fragment, so leaving them attached would keep
    // it reachable from the views.
    viewSeeDetail.setOnClickListener(null);
    viewSeeDetail = null;
    viewInputValue.setOnTouchListener(null);
    viewInputValue = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewShortcut1.setOnClickListener(null);
    viewShortcut1 = null;
    viewShortcut2.setOnClickListener(null);
    viewShortcut2 = null;
    viewShortcut3.setOnClickListener(null);
    viewShortcut3 = null;
    viewShortcut4.setOnClickListener(null);
    viewShortcut4 = null;
    ((CompoundButton) viewShowMakeMethod).setOnCheckedChangeListener(null);
    viewShowMakeMethod = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewReduction.setOnClickListener(null);
    viewReduction = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
