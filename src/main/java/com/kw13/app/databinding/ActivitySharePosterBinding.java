/*
 * Gives typed access to the activity_share_poster layout. Static inflate and bind methods pass
 * R.layout.activity_share_poster to ViewDataBinding, which calls the constructor with nine views
 * in a fixed order. The handlers, the image string, the title, the content and a patient count sit
 * in protected fields. A subclass's setters write them and schedule the view update, and the
 * getters here read them back as stored.
 */
package com.kw13.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

/**
 * Base type for activity_share_poster. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ActivitySharePosterBinding extends ViewDataBinding {

    /**
     * Held as a plain View, so without a cast only View methods, such as setting a click listener,
     * apply to it.
     */
    @NonNull
    public final android.view.View addPatient;

    @NonNull
    public final android.widget.TextView cancel;

    @NonNull
    public final android.widget.EditText contentEt;

    @NonNull
    public final android.widget.ImageView imageView;

    /**
     * A radio group whose checked-change events the subclass routes to the handlers.
     */
    @NonNull
    public final android.widget.RadioGroup noticeOption;

    /**
     * The only view in this type that the subclass looks up by id rather than by binding tag.
     */
    @NonNull
    public final android.widget.RadioButton noticeSome;

    @NonNull
    public final android.widget.TextView patientCountText;

    @NonNull
    public final android.widget.TextView publish;

    @NonNull
    public final android.widget.EditText titleEt;

    @Nullable
    @Bindable
    protected com.kw13.app.decorators.notice.SharePosterDecorator mHandlers;

    @Nullable
    @Bindable
    protected java.lang.String mImage;

    @Nullable
    @Bindable
    protected java.lang.String mTitle;

    @Nullable
    @Bindable
    protected java.lang.String mContent;

    /**
     * This is a primitive, so it is 0 until setPatientCount stores a value, and the subclass shows
     * no count for 0.
     */
    @Bindable
    protected int mPatientCount;

    /**
     * Parameter order matters, because the subclass fills these from fixed slots of its bindings
     * array, and noticeSome comes from the slot found by id.
     */
    public ActivitySharePosterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.view.View addPatient,
        android.widget.TextView cancel,
        android.widget.EditText contentEt,
        android.widget.ImageView imageView,
        android.widget.RadioGroup noticeOption,
        android.widget.RadioButton noticeSome,
        android.widget.TextView patientCountText,
        android.widget.TextView publish,
        android.widget.EditText titleEt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addPatient = addPatient;
        this.cancel = cancel;
        this.contentEt = contentEt;
        this.imageView = imageView;
        this.noticeOption = noticeOption;
        this.noticeSome = noticeSome;
        this.patientCountText = patientCountText;
        this.publish = publish;
        this.titleEt = titleEt;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.decorators.notice.SharePosterDecorator handlers);

    @Nullable
    public com.kw13.app.decorators.notice.SharePosterDecorator getHandlers() {
        return mHandlers;
    }

    public abstract void setImage(@Nullable java.lang.String image);

    @Nullable
    public java.lang.String getImage() {
        return mImage;
    }

    public abstract void setTitle(@Nullable java.lang.String title);

    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }

    public abstract void setContent(@Nullable java.lang.String content);

    @Nullable
    public java.lang.String getContent() {
        return mContent;
    }

    public abstract void setPatientCount(int patientCount);

    /**
     * Returns the count as stored, with no range check, so negative values come back unchanged.
     */
    public int getPatientCount() {
        return mPatientCount;
    }

    @NonNull
    public static ActivitySharePosterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default DataBindingComponent. With attachToRoot false, root only lends
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySharePosterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySharePosterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both component overloads reach inflateInternal with the layout id and return the binding
        // built for the new tree.
        return ViewDataBinding.<ActivitySharePosterBinding>inflateInternal(inflater, R.layout.activity_share_poster, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivitySharePosterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivitySharePosterBinding>inflateInternal(inflater, R.layout.activity_share_poster, null, false, component);
    }

    public static ActivitySharePosterBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_share_poster, as the overload below
        // casts the result to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySharePosterBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivitySharePosterBinding)bind(component, view, R.layout.activity_share_poster);
    }
}
