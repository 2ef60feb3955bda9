/*
 * Fills the target's view fields from the inflated source. It then attaches a touch listener to
 * the quantity input and debounced click listeners to the add, reduction, count-option, delete and
 * ok views, each calling one handler on the target. The views that carry listeners are kept in
 * this object's fields so that unbind can detach every listener, and unbind may run only once.
 */
package com.kw13.app.decorators.prescription.choose;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.kw13.app.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Binds MedicineEditDialogFragment2's views and routes its clicks and the input's touch to the
 * handler methods. Every view is required, so a layout missing any of these ids fails here.
 */
public final class MedicineEditDialogFragment2_ViewBinding implements Unbinder {
    /**
     * Typed with a wildcard so that one binding serves the fragment with any type argument.
     */
    public MedicineEditDialogFragment2<?> target;

    public View inputValueView;

    public View addButtonView;

    public View reductionButtonView;

    /**
     * Holds the four count-option views in the order of optionIds, so its size must match that
     * array.
     */
    public View[] optionViews = new View[4];

    public View deleteButtonView;

    public View okButtonView;

    /**
     * The touch listener below never calls performClick, which is what this lint check reports.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public MedicineEditDialogFragment2_ViewBinding(final MedicineEditDialogFragment2<?> target, View source) {
        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_medicine_price, "field 'tvPrice'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.unit_show, "field 'tvUnit'", TextView.class);
        target.specialMethodContainer = Utils.findRequiredView(source, R.id.special_make_method_container, "field 'specialMethodContainer'");
        target.btnSeeDetail = Utils.findRequiredView(source, R.id.btn_medicine_see_detail, "field 'btnSeeDetail'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tvName'", TextView.class);
        target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", MaterialRatingBar.class);
        target.optionsRadioGroup = Utils.findRequiredViewAsType(source, R.id.static_count_options_radiogroup, "field 'optionsRadioGroup'", RadioGroup.class);
        target.cbSpecialMethod = Utils.findRequiredViewAsType(source, R.id.show_make_method, "field 'cbSpecialMethod'", CheckBox.class);
        // This id comes from the com.kw13.app.appmt R class rather than this package's.
        target.tvPoisonShow = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.poison_show, "field 'tvPoisonShow'");

        View view;
        // One lookup serves both the inputValue field and the touch handler; castView then checks
        // that the view is an EditText.
        view = Utils.findRequiredView(source, R.id.input_value, "field 'inputValue' and method 'onValueInputTouch'");
        target.inputValue = Utils.castView(view, R.id.input_value, "field 'inputValue'", EditText.class);
        this.inputValueView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent e) {
                // The handler's return value becomes the listener's: true consumes the touch, so
                // the EditText's own touch handling does not run, while false lets it go on.
                return target.onValueInputTouch();
            }
        });
        // Debounced, so a quick double tap on add runs onAddClick once.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onAddClick'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
        this.addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reduction, "field 'btnReduction' and method 'onReductionClick'");
        target.btnReduction = Utils.castView(view, R.id.btn_reduction, "field 'btnReduction'", Button.class);
        this.reductionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReductionClick();
            }
        });
        // Each option id gets the same handler; the pressed view, cast to RadioButton, tells
        // onCountOptionsClick which option was chosen.
        int[] optionIds = {R.id.static_count_option_1, R.id.static_count_option_2, R.id.static_count_option_3, R.id.static_count_option_4};
        for (int i = 0; i < optionIds.length; i++) {
            view = Utils.findRequiredView(source, optionIds[i], "method 'onCountOptionsClick'");
            // view is reassigned on each pass, but each listener receives its own view as p0, so
            // no loop variable is captured.
            this.optionViews[i] = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // castParam fails with an error naming doClick and onCountOptionsClick if an
                    // option view is not a RadioButton.
                    target.onCountOptionsClick(Utils.castParam(p0, "doClick", 0, "onCountOptionsClick", 0, RadioButton.class));
                }
            });
        }
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
        this.deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
        this.okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so that the field can be nulled first; a second unbind then fails at
        // the check.
        MedicineEditDialogFragment2<?> target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        this.inputValueView.setOnTouchListener(null);
        this.inputValueView = null;
        this.addButtonView.setOnClickListener(null);
        this.addButtonView = null;
        this.reductionButtonView.setOnClickListener(null);
        this.reductionButtonView = null;
        // Walks the same four slots the constructor filled, removing each listener.
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setOnClickListener(null);
            optionViews[i] = null;
        }
        this.deleteButtonView.setOnClickListener(null);
        this.deleteButtonView = null;
        this.okButtonView.setOnClickListener(null);
        this.okButtonView = null;
    }
}
