/*
 * Abstract binding type for the item_online_perview_herb layout, which exposes the layout's one
 * named view, the TextView name. The non-deprecated inflate and bind methods supply
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those pass the
 * layout id to ViewDataBinding's inflateInternal or bind and cast the result.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.R;

public abstract class ItemOnlinePerviewHerbBinding extends ViewDataBinding {

    public ItemOnlinePerviewHerbBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.TextView name
            ) {
        // localFieldCount is the number of observable fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.name = name;
    }
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public static ItemOnlinePerviewHerbBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                       @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root; when it is false, root
        // only supplies layout params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemOnlinePerviewHerbBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                       @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemOnlinePerviewHerbBinding)inflateInternal(inflater, R.layout.item_online_perview_herb, 
                root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOnlinePerviewHerbBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemOnlinePerviewHerbBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                       @Nullable Object bindingComponent) {
        // With no parent, the view is not attached and gets no layout params from one.
        return (ItemOnlinePerviewHerbBinding)inflateInternal(inflater, R.layout.item_online_perview_herb, null, false, bindingComponent);
    }
    public static ItemOnlinePerviewHerbBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemOnlinePerviewHerbBinding bind(@NonNull android.view.View view,
                                                    @Nullable Object bindingComponent) {
        // The view must already have been inflated from this layout, since the result is cast to
        // this type.
        return (ItemOnlinePerviewHerbBinding)bind(bindingComponent, view, R.layout.item_online_perview_herb);
    }
}
