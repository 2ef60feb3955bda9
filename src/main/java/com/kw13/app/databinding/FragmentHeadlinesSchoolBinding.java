/*
 * Gives typed access to the fragment_headlines_school layout. It exposes ten views found by id,
 * among them an app bar, a banner, a refreshable list, two images and an "over" view. One of them,
 * bodyLayout, is itself a binding for an included layout, so its own views are reached through it.
 * It stores two bindable values: a HeadlinesFragment handler and a HeadlinesViewModel. The
 * abstract setters hand these to the concrete binding, which uses them to fill bodyLayout.
 * Instances come from inflate or bind with this layout's resource id and, unless given one, the
 * default binding component.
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
 * Base type for fragment_headlines_school. It holds the views and the bindable variables, and the subclass
 * supplies the setters.
 */
public abstract class FragmentHeadlinesSchoolBinding extends ViewDataBinding {

    /**
     * Final and set once in the constructor, like every view field here.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    /**
     * Banner widget from the rollviewpager library, typed so callers can drive it without a cast.
     */
    @NonNull
    public final com.jude.rollviewpager.RollPagerView banner;

    /**
     * A nested binding rather than a View: the concrete binding writes to its recommendTitle,
     * loveView and shareView children.
     */
    @NonNull
    public final LayoutHeadlinesBodyBinding bodyLayout;

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    /**
     * Typed as a plain View, so only View methods can be called on it without a cast.
     */
    @NonNull
    public final android.view.View headerLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView headlinesList;

    /**
     * The refresh container for the list; its listener is not set by this binding.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout headlinesRefresh;

    @NonNull
    public final android.widget.ImageView imageLeft;

    @NonNull
    public final android.widget.ImageView imageRight;

    /**
     * A plain View; nothing here sets its state.
     */
    @NonNull
    public final android.view.View over;

    /**
     * Null until setHandlers runs; while it is null, the concrete binding leaves the body's click
     * handlers empty.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.view.fragment.index.HeadlinesFragment mHandlers;

    /**
     * Null until setViewModel runs; the concrete binding reads the recommended headline from it.
     */
    @Nullable
    @Bindable
    protected com.kw13.app.viewmodel.HeadlinesViewModel mViewModel;

    public FragmentHeadlinesSchoolBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.appbar.AppBarLayout appBarLayout,
        com.jude.rollviewpager.RollPagerView banner,
        LayoutHeadlinesBodyBinding bodyLayout,
        androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
        android.view.View headerLayout,
        androidx.recyclerview.widget.RecyclerView headlinesList,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout headlinesRefresh,
        android.widget.ImageView imageLeft,
        android.widget.ImageView imageRight,
        android.view.View over) {
        // The library setup comes first, then the ten fields are stored in the order of the
        // parameters.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.banner = banner;
        this.bodyLayout = bodyLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.headerLayout = headerLayout;
        this.headlinesList = headlinesList;
        this.headlinesRefresh = headlinesRefresh;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.over = over;
    }

    public abstract void setHandlers(@Nullable com.kw13.app.view.fragment.index.HeadlinesFragment handlers);

    @Nullable
    public com.kw13.app.view.fragment.index.HeadlinesFragment getHandlers() {
        return mHandlers;
    }

    public abstract void setViewModel(@Nullable com.kw13.app.viewmodel.HeadlinesViewModel viewModel);

    @Nullable
    public com.kw13.app.viewmodel.HeadlinesViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentHeadlinesSchoolBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the parent and attach flag and only adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHeadlinesSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attach, so the root view comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHeadlinesSchoolBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_headlines_school and returns its binding typed as this class.
        return ViewDataBinding.<FragmentHeadlinesSchoolBinding>inflateInternal(inflater, R.layout.fragment_headlines_school, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentHeadlinesSchoolBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Detached inflation; the caller adds the root view, for example as the fragment's view.
        return ViewDataBinding.<FragmentHeadlinesSchoolBinding>inflateInternal(inflater, R.layout.fragment_headlines_school, null, false, component);
    }

    public static FragmentHeadlinesSchoolBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHeadlinesSchoolBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast requires view to be the root of fragment_headlines_school.
        return (FragmentHeadlinesSchoolBinding)bind(component, view, R.layout.fragment_headlines_school);
    }
}
