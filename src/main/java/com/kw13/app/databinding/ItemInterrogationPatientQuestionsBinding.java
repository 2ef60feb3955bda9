/*
 * Declares the binding type for the patient-questions item layout. It exposes a detail area, a
 * RecyclerView and a title view, and has no bindable variables. The static inflate and bind
 * overloads all resolve to layout item_interrogation_patient_questions through ViewDataBinding.
 * The overloads without a component fill in DataBindingUtil's default component.
 */
package com.kw13.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemInterrogationPatientQuestionsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llyDetailArea;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView tvTitle;

    /**
     * The views arrive already located: the implementing class pulls them from its mapBindings
     * array and passes them here in this order.
     */
    public ItemInterrogationPatientQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,LinearLayout llyDetailArea, RecyclerView recycler, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llyDetailArea = llyDetailArea;
        this.recycler = recycler;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static ItemInterrogationPatientQuestionsBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot) {
        // This delegates to the four-argument overload with the default component, so every
        // inflate path ends in inflateInternal.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInterrogationPatientQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemInterrogationPatientQuestionsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemInterrogationPatientQuestionsBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal returns the binding registered for this layout
        // id.
        return (ItemInterrogationPatientQuestionsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.kw13.app.R.layout.item_interrogation_patient_questions, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ItemInterrogationPatientQuestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the view comes back detached, and the root's
        // layout_* attributes are not applied.
        return (ItemInterrogationPatientQuestionsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.kw13.app.R.layout.item_interrogation_patient_questions, null, false, component);
    }
    @Deprecated
    public static ItemInterrogationPatientQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must be the root of this layout; bind looks the binding up by the
        // layout id.
        return (ItemInterrogationPatientQuestionsBinding)bind(component, view, com.kw13.app.R.layout.item_interrogation_patient_questions);
    }
}
