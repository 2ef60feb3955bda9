/*
 * Gives the item_headlines layout typed access to six views: a cover image, a line view, love and
 * share counters, summary text and title text. It declares three variables: a Headlines model, a
 * share click listener and a love click listener. The setters are abstract, and the getters return
 * the protected fields that only the subclass assigns. The inflate overloads create a tree from
 * R.layout.item_headlines, the single-argument form leaving the root unattached. bind wraps a tree
 * that already exists.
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
 * Base type for item_headlines. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class ItemHeadlinesBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView coverImage;

    @NonNull
    public final android.view.View line;

    @NonNull
    public final android.widget.TextView loveView;

    @NonNull
    public final android.widget.TextView shareView;

    @NonNull
    public final android.widget.TextView summaryText;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Nullable. While set, the subclass keeps it registered, so changes to its properties trigger
     * a rebind.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.model.response.Headlines mHeadlines;

    /**
     * A null listener is passed as is to the share view.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mShareListener;

    /**
     * A null listener is passed as is to the love view.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mLoveListener;

    /**
     * _localFieldCount sizes the base class's table of observed objects. The subclass passes 1,
     * for the headline.
     */
    public ItemHeadlinesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView coverImage,
        android.view.View line,
        android.widget.TextView loveView,
        android.widget.TextView shareView,
        android.widget.TextView summaryText,
        android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.line = line;
        this.loveView = loveView;
        this.shareView = shareView;
        this.summaryText = summaryText;
        this.titleText = titleText;
    }

    /**
     * Abstract, so the subclass can register the model for observation as well as store it.
     */
    public abstract void setHeadlines(@Nullable com.kw13.app.model.response.Headlines headlines);

    @Nullable
    public com.kw13.app.model.response.Headlines getHeadlines() {
        return mHeadlines;
    }

    public abstract void setShareListener(@Nullable android.view.View.OnClickListener shareListener);

    @Nullable
    public android.view.View.OnClickListener getShareListener() {
        return mShareListener;
    }

    public abstract void setLoveListener(@Nullable android.view.View.OnClickListener loveListener);

    @Nullable
    public android.view.View.OnClickListener getLoveListener() {
        return mLoveListener;
    }

    /**
     * With attachToRoot true, the tree is added to root. A non-null root with false only supplies
     * layout parameters.
     */
    @NonNull
    public static ItemHeadlinesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeadlinesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHeadlinesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.item_headlines and returns the created binding as this
        // type.
        return ViewDataBinding.<ItemHeadlinesBinding>inflateInternal(inflater, R.layout.item_headlines, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemHeadlinesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemHeadlinesBinding>inflateInternal(inflater, R.layout.item_headlines, null, false, component);
    }

    /**
     * Use this for a view already inflated from item_headlines.
     */
    public static ItemHeadlinesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHeadlinesBinding bind(@NonNull View view,
        @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding for this layout id, and the result is cast to
        // this type.
        return (ItemHeadlinesBinding)bind(component, view, R.layout.item_headlines);
    }
}
