/*
 * Gives the fragment_messages_main layout typed access to its mark view, its message content frame
 * and its tab row, and declares three variables for a subclass to apply: handlers, index and
 * showMark. Each variable is a protected field with an abstract setter and a plain getter, so a
 * getter returns whatever the subclass's setter last stored. Callers get an instance in one of two
 * ways: inflate builds a new view tree from R.layout.fragment_messages_main, and bind wraps a tree
 * that was already inflated from that layout. The non-deprecated overloads pass the default
 * component from DataBindingUtil to the deprecated ones.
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
 * Base type for fragment_messages_main. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class FragmentMessagesMainBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View mark;

    @NonNull
    public final android.widget.FrameLayout messageContentLayout;

    @NonNull
    public final android.widget.LinearLayout messageTab;

    /**
     * Nullable; the subclass turns it into the mark view's click listener, so while it is null the
     * mark has none.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.view.fragment.index.message.MessageMainFragment mHandlers;

    /**
     * Defaults to 0 until setIndex runs; the subclass compares it with each tab child's position.
     */
    @Bindable
    protected int mIndex;

    @Bindable
    protected boolean mShowMark;

    /**
     * _localFieldCount sizes the base class's table of observed objects. The three views arrive
     * already found in the inflated tree and are kept for direct access.
     */
    public FragmentMessagesMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.view.View mark,
        android.widget.FrameLayout messageContentLayout,
        android.widget.LinearLayout messageTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mark = mark;
        this.messageContentLayout = messageContentLayout;
        this.messageTab = messageTab;
    }

    /**
     * Abstract so that the subclass can both store the value and schedule the views to update; the
     * getter below only reads the field.
     */
    public abstract void setHandlers(@Nullable com.kw13.app.view.fragment.index.message.MessageMainFragment handlers);

    @Nullable
    public com.kw13.app.view.fragment.index.message.MessageMainFragment getHandlers() {
        return mHandlers;
    }

    public abstract void setIndex(int index);

    public int getIndex() {
        return mIndex;
    }

    public abstract void setShowMark(boolean showMark);

    public boolean getShowMark() {
        return mShowMark;
    }

    /**
     * With attachToRoot true, the new tree is added to root. A non-null root with false still
     * supplies layout parameters without attaching.
     */
    @NonNull
    public static FragmentMessagesMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, so the caller must place the returned root view in
     * a hierarchy itself.
     */
    @NonNull
    public static FragmentMessagesMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMessagesMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_messages_main and returns the created binding
        // as this type; component may be null.
        return ViewDataBinding.<FragmentMessagesMainBinding>inflateInternal(inflater, R.layout.fragment_messages_main, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentMessagesMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentMessagesMainBinding>inflateInternal(inflater, R.layout.fragment_messages_main, null, false, component);
    }

    /**
     * Use this for a view already inflated from fragment_messages_main instead of inflating a
     * second copy.
     */
    public static FragmentMessagesMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessagesMainBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The static ViewDataBinding.bind resolves a binding for this layout id on the view, and
        // the result is cast to this type.
        return (FragmentMessagesMainBinding)bind(component, view, R.layout.fragment_messages_main);
    }
}
