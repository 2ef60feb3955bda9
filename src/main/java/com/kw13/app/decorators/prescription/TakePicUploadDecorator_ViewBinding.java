/*
 * Connects TakePicUploadDecorator's annotated fields to views under a source view and routes
 * clicks on the back, submit and two expand views to its handlers. The constructor does all
 * lookups and listener setup; unbind nulls the fields and removes the listeners. The target and
 * the four clickable views are kept so that unbind can undo exactly what the constructor attached.
 */
package com.kw13.app.decorators.prescription;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;
import com.kw13.app.decorators.prescription.tackpic.TakePicRecyclerView;

public class TakePicUploadDecorator_ViewBinding implements Unbinder {
    public TakePicUploadDecorator target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    public View viewBackBtn;
    public View viewSubmit;
    public View viewExpandTv;
    public View viewExpandIv;

    @UiThread
    public TakePicUploadDecorator_ViewBinding(final TakePicUploadDecorator target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'toBack'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", TextView.class);
        viewBackBtn = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, before
        // calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBack();
            }
        });
        target.gridListPhoto = Utils.findRequiredViewAsType(source, R.id.grid_list_photo, "field 'gridListPhoto'", TakePicRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because onSubmitClick checks its id.
                target.onSubmitClick(p0);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, com.zenlenix.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'bottomTab'", ViewGroup.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mScrollView'", ScrollView.class);
        target.picTipView = Utils.findRequiredViewAsType(source, R.id.pic_tip, "field 'picTipView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.expand_tv, "method 'expandOther'");
        viewExpandTv = view;
        // Both expand views share the one expandOther handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandOther();
            }
        });
        view = Utils.findRequiredView(source, R.id.expand_iv, "method 'expandOther'");
        viewExpandIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandOther();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TakePicUploadDecorator target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.gridListPhoto = null;
        target.btnSubmit = null;
        target.toolbarTitle = null;
        target.bottomTab = null;
        target.mScrollView = null;
        target.picTipView = null;

        // Removing the listeners stops the detached views from calling back into the decorator.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewExpandTv.setOnClickListener(null);
        viewExpandTv = null;
        viewExpandIv.setOnClickListener(null);
        viewExpandIv = null;
    }
}
