/*
 * Binds the dose edit dialog's views to a DoseEditDialogFragment and forwards their events to it.
 * The constructor looks up the input field and four buttons in the source view, stores the input
 * on the target, and routes one touch and four click events to the target's handler methods.
 * unbind detaches every listener and drops all references, and it can run only once per binding.
 */
package com.kw13.app.decorators.prescription.choose;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class DoseEditDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public DoseEditDialogFragment target;

    public View inputValueView;

    public View reductionButtonView;

    public View addButtonView;

    public View cancelButtonView;

    public View okButtonView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public DoseEditDialogFragment_ViewBinding(final DoseEditDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the message names the field
        // and method that needed it.
        target.inputValue = Utils.castView(view = Utils.findRequiredView(source,R.id.input_value, "field 'inputValue' and method 'onValueInputTouch'"), R.id.input_value, "field 'inputValue'", EditText.class);
        this.inputValueView = view;
        view.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View p0,MotionEvent e) {
                // The target's return value decides whether the touch is consumed; returning true
                // stops the EditText from handling the touch itself.
                return target.onValueInputTouch();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reduction, "method 'onReductionClick'");
        this.reductionButtonView = view;
        // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
        // double tap does not change the dose twice.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onReductionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddClick'");
        this.addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
        // The cancel button is routed to onDeleteClick, not to a cancel handler.
        view = Utils.findRequiredView(source,com.kw13.proxylib.R.id.cancel_btn, "method 'onDeleteClick'");
        this.cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source,com.kw13.proxylib.R.id.ok_btn, "method 'onOkClick'");
        this.okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        DoseEditDialogFragment target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.inputValue = null;
        // Listeners are removed before the view references are dropped so the views no longer call
        // into the fragment.
        this.inputValueView.setOnTouchListener(null);
        this.inputValueView = null;
        this.reductionButtonView.setOnClickListener(null);
        this.reductionButtonView = null;
        this.addButtonView.setOnClickListener(null);
        this.addButtonView = null;
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
        this.okButtonView.setOnClickListener(null);
        this.okButtonView = null;
    }
}
