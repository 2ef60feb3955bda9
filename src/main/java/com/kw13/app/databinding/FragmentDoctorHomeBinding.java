/*
 * Gives typed access to the views of the fragment_doctor_home layout and to two bindable
 * variables, a DoctorHomeFragment decorator and a DoctorHomeVM. The static inflate and bind
 * methods pass that layout resource to the data binding library, which either builds the view tree
 * or wraps an existing one and returns an instance of this type. The constructor stores each view
 * once in a final field. The two variables are set through abstract setters that a subclass must
 * supply, and the getters read the backing fields.
 */
package com.kw13.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.rollviewpager.RollPagerView;
import com.kw13.app.R;
import com.kw13.app.view.fragment.index.DoctorHomeFragment;
import com.kw13.app.view.fragments.DoctorHomeVM;
import com.kw13.app.view.weight.NoticeView;
import com.kw13.app.widget.ActivityFloatView;

/**
 * Abstract, so callers never construct it directly; they get instances from inflate or bind, typed
 * as this class.
 */
public abstract class FragmentDoctorHomeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView assistantList;

  @NonNull
  public final RollPagerView banner;

  @NonNull
  public final FrameLayout flyCertMissionHolder;

  @NonNull
  public final ActivityFloatView fvMission;

  @NonNull
  public final Group gLvHolder;

  @NonNull
  public final ImageView iconBg;

  @NonNull
  public final ConstraintLayout iconHolder;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout infoHolder;

  @NonNull
  public final ImageView ivInfoBg;

  @NonNull
  public final ImageView ivMission;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout llyCertHolder;

  @NonNull
  public final LinearLayout llyNoticeArea;

  @NonNull
  public final RecyclerView normalList;

  @NonNull
  public final NoticeView nvNotice;

  @NonNull
  public final LinearLayout patient;

  @NonNull
  public final RelativeLayout rlyContainer;

  @NonNull
  public final RelativeLayout rlyInfoHolder;

  @NonNull
  public final TextView tvCertState;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvFollowTitle;

  @NonNull
  public final TextView tvFuncTitle;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPatientCount;

  @NonNull
  public final TextView tvPatientReward;

  @NonNull
  public final TextView tvPatientTitle;

  @NonNull
  public final TextView tvPrescriptionCount;

  @NonNull
  public final TextView tvPrescriptionTitle;

  /**
   * Read back by getDecorator. Nothing in this class assigns it, so its value comes from a
   * subclass's setDecorator or a direct write to this public field, and it stays null until then.
   */
  @Bindable
  public DoctorHomeFragment mDecorator;

  /**
   * Same pattern as mDecorator: getVm returns whatever was last stored here, or null if nothing
   * has been set.
   */
  @Bindable
  public DoctorHomeVM mVm;

  /**
   * Each view argument is annotated non-null through its field, so every view listed must exist in
   * the layout when an instance is built.
   */
  public FragmentDoctorHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView assistantList, RollPagerView banner, FrameLayout flyCertMissionHolder,
      ActivityFloatView fvMission, Group gLvHolder, ImageView iconBg, ConstraintLayout iconHolder,
      ImageView iconIv, LinearLayout infoHolder, ImageView ivInfoBg, ImageView ivMission, ImageView ivQr,
      LinearLayout llyCertHolder, LinearLayout llyNoticeArea, RecyclerView normalList,
      NoticeView nvNotice, LinearLayout patient, RelativeLayout rlyContainer,
      RelativeLayout rlyInfoHolder, TextView tvCertState, TextView tvFollowCount,
      TextView tvFollowTitle, TextView tvFuncTitle, TextView tvLevel, TextView tvName,
      TextView tvPatientCount, TextView tvPatientReward, TextView tvPatientTitle,
      TextView tvPrescriptionCount, TextView tvPrescriptionTitle) {
    // The superclass receives the binding component, the root view and the count of observed local
    // fields before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.assistantList = assistantList;
    this.banner = banner;
    this.flyCertMissionHolder = flyCertMissionHolder;
    this.fvMission = fvMission;
    this.gLvHolder = gLvHolder;
    this.iconBg = iconBg;
    this.iconHolder = iconHolder;
    this.iconIv = iconIv;
    this.infoHolder = infoHolder;
    this.ivInfoBg = ivInfoBg;
    this.ivMission = ivMission;
    this.ivQr = ivQr;
    this.llyCertHolder = llyCertHolder;
    this.llyNoticeArea = llyNoticeArea;
    this.normalList = normalList;
    this.nvNotice = nvNotice;
    this.patient = patient;
    this.rlyContainer = rlyContainer;
    this.rlyInfoHolder = rlyInfoHolder;
    this.tvCertState = tvCertState;
    this.tvFollowCount = tvFollowCount;
    this.tvFollowTitle = tvFollowTitle;
    this.tvFuncTitle = tvFuncTitle;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvPatientCount = tvPatientCount;
    this.tvPatientReward = tvPatientReward;
    this.tvPatientTitle = tvPatientTitle;
    this.tvPrescriptionCount = tvPrescriptionCount;
    this.tvPrescriptionTitle = tvPrescriptionTitle;
  }

  /**
   * Abstract: the implementing subclass decides how storing a new decorator updates the bound
   * views.
   */
  public abstract void setDecorator(@Nullable DoctorHomeFragment decorator);

  @Nullable
  public DoctorHomeFragment getDecorator() {
    return mDecorator;
  }

  public abstract void setVm(@Nullable DoctorHomeVM vm);

  @Nullable
  public DoctorHomeVM getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component. When attachToParent is true, the inflated root is added to
   * parent, and parent also supplies the root's layout parameters.
   */
  @NonNull
  public static FragmentDoctorHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoctorHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload produces the same
    // fragment_doctor_home view tree.
    return ViewDataBinding.<FragmentDoctorHomeBinding>inflateInternal(inflater, R.layout.fragment_doctor_home, parent, attachToParent, component);
  }

  /**
   * With no parent, the root is created detached. LayoutInflater then has no container to resolve
   * the root's XML layout parameters against.
   */
  @NonNull
  public static FragmentDoctorHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoctorHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false means the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentDoctorHomeBinding>inflateInternal(inflater, R.layout.fragment_doctor_home, null, false, component);
  }

  /**
   * For a view that already exists, such as one inflated elsewhere, instead of inflating a new
   * one.
   */
  public static FragmentDoctorHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDoctorHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind is keyed by the same layout id as inflate, and its result is cast to
    // this type.
    return (FragmentDoctorHomeBinding)bind(component, view, R.layout.fragment_doctor_home);
  }
}
