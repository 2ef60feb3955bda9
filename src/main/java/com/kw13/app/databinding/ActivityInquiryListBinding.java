/*
 * Declares the abstract binding for the activity_inquiry_list layout: four view fields set once in
 * the constructor, plus static inflate and bind helpers. It declares no variables, and each helper
 * hands this layout id to ViewDataBinding.
 */
package com.kw13.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kw13.app.R;

public abstract class ActivityInquiryListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView checkIv;

    @NonNull
    public final FrameLayout createInquiryTv;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final RelativeLayout writeInquiryRl;

    /**
     * The four views are supplied by a subclass from its bindings array and passed on together
     * with the observed-field count.
     */
    public ActivityInquiryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView checkIv, FrameLayout createInquiryTv, RecyclerView recycler,
        RelativeLayout writeInquiryRl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIv = checkIv;
        this.createInquiryTv = createInquiryTv;
        this.recycler = recycler;
        this.writeInquiryRl = writeInquiryRl;
    }

    @NonNull
    public static ActivityInquiryListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInquiryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInquiryListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning.
        return ViewDataBinding.<ActivityInquiryListBinding>inflateInternal(inflater, R.layout.activity_inquiry_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityInquiryListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<ActivityInquiryListBinding>inflateInternal(inflater, R.layout.activity_inquiry_list, null, false, component);
    }

    public static ActivityInquiryListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInquiryListBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from activity_inquiry_list.
        return (ActivityInquiryListBinding)bind(component, view, R.layout.activity_inquiry_list);
    }
}
