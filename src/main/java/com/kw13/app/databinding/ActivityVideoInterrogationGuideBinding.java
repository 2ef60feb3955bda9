/*
 * Gives typed access to the activity_video_interrogation_guide layout. It holds a count TextView,
 * exit and history TextViews, an interrogate Button, and two bindable values: a
 * VideoInterrogationGuideDecorator used as click handlers and an int count. Instances come from
 * inflate or bind, each routed through ViewDataBinding with this layout id. The subclass
 * implements setHandlers and setCount, which assign the protected fields that the getters read.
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
 * Base type for activity_video_interrogation_guide. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ActivityVideoInterrogationGuideBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView countText;

    @NonNull
    public final android.widget.TextView exit;

    @NonNull
    public final android.widget.TextView history;

    @NonNull
    public final android.widget.Button interrogate;

    /**
     * Null until handlers are set; while it is null, the subclass leaves the three clickable views
     * without listeners.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.decorators.trtc.VideoInterrogationGuideDecorator mHandlers;

    /**
     * A primitive int, so it reads 0 before setCount is called.
     */
    @Bindable
    protected int mCount;

    /**
     * The four views arrive in the order in which the subclass casts them from its bindings array.
     */
    public ActivityVideoInterrogationGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView countText,
        android.widget.TextView exit,
        android.widget.TextView history,
        android.widget.Button interrogate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.exit = exit;
        this.history = history;
        this.interrogate = interrogate;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.decorators.trtc.VideoInterrogationGuideDecorator handlers);

    @Nullable
    public com.kw13.app.decorators.trtc.VideoInterrogationGuideDecorator getHandlers() {
        return mHandlers;
    }

    public abstract void setCount(int count);

    public int getCount() {
        return mCount;
    }

    @NonNull
    public static ActivityVideoInterrogationGuideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoInterrogationGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is left unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoInterrogationGuideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The parent and the attach flag go straight to inflation with this layout id.
        return ViewDataBinding.<ActivityVideoInterrogationGuideBinding>inflateInternal(inflater, R.layout.activity_video_interrogation_guide, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityVideoInterrogationGuideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as above, with a null parent and no attaching.
        return ViewDataBinding.<ActivityVideoInterrogationGuideBinding>inflateInternal(inflater, R.layout.activity_video_interrogation_guide, null, false, component);
    }

    public static ActivityVideoInterrogationGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideoInterrogationGuideBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id picks the binding the library creates for view; the result is cast to this
        // type.
        return (ActivityVideoInterrogationGuideBinding)bind(component, view, R.layout.activity_video_interrogation_guide);
    }
}
