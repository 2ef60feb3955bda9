/*
 * Builds a picture-based prescription from photos plus patient, address, pharmacy, usage, cost,
 * switch and comment inputs, then uploads the photos and stores the prescription. The
 * sub-delegates are created in onPreCreate, bound to the layout in onViewCreated, and read back
 * together by getFormData. Right after setup, the form is serialized to JSON as a baseline, so
 * back navigation can ask for confirmation when anything has changed. Submitting validates the
 * input, uploads any local photos, posts the form, and on success opens the result page. RxBus
 * events drive scrolling and analytics, so the decorator registers in onViewCreated and
 * unregisters in onDestroy.
 */
package com.kw13.app.decorators.prescription;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.interfaces.Callback1;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.utils.GsonUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.decorators.prescription.online.PrescribeSubmitHelper;
import com.kw13.app.decorators.prescription.online.delegate.DoctorUsageDelegate;
import com.kw13.app.decorators.prescription.online.delegate.SimplePharmacyDelegate;
import com.kw13.app.decorators.prescription.online.delegate.TakePicCostDelegate;
import com.kw13.app.decorators.prescription.optional.CommentViewDel;
import com.kw13.app.decorators.prescription.tackpic.AddressInfoDelegateTag;
import com.kw13.app.decorators.prescription.tackpic.SwitchConfigDelegate;
import com.kw13.app.decorators.prescription.tackpic.TakePicRecyclerView;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.bean.Address;
import com.kw13.app.model.bean.AddressKt;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.app.model.request.TackPicUploadForm;
import com.kw13.app.util.ScrollHelper;
import com.kw13.app.util.TransformUtils;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.http.KwUploadUtils;
import com.kw13.lib.model.UploadImage;
import com.kw13.lib.view.dialog.DialogFactory;
import com.kw13.proxylib.StatisticProxyImpl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 拍照上传处方
 */
public class TakePicUploadDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.BackInstigator {

    @BindView(R.id.back_btn)
    public TextView backBtn;
    @BindView(R.id.grid_list_photo)
    public TakePicRecyclerView gridListPhoto;
    @BindView(R.id.btn_submit)
    public TextView btnSubmit;
    @BindView(com.zenlenix.R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.bottom_tab)
    public ViewGroup bottomTab;
    @BindView(R.id.content_container)
    public ScrollView mScrollView;
    @BindView(R.id.pic_tip)
    public TextView picTipView;
    /**
     * Passed to showExitDialog when the form has changed; it is never set in this class.
     */
    public boolean exitOnBack;

    public String prescriptionId;
    public String fromSource;
    /**
     * JSON snapshot of the form taken at the end of onViewCreated, which isFormChanged compares
     * against; starts empty so the comparison is defined before setup.
     */
    public String initialFormJson = "";

    public CommentViewDel commentView;
    public TakePicCostDelegate costDelegate;
    public SwitchConfigDelegate switchConfig;//急诊/保密
    public PatientSimpleDelegate patientDelegate;
    public AddressInfoDelegateTag addressDelegate;
    public SimplePharmacyDelegate pharmacyDelegate;
    public DoctorUsageDelegate usageDelegate;
    public PrescribeSubmitHelper submitHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_pic_and_upload;
    }

    @Override
    public boolean onBack() {
        toBack();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share-patient results go to submitHelper only when it exists; for the other results,
        // only request 20001 with RESULT_OK replaces the photo grid with the URIs in
        // "select_result".
        if (requestCode == PrescribeSubmitHelper.SELECT_PATIENT_FOR_SHARE) {
            if (submitHelper != null) {
                submitHelper.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> selectData = data.getParcelableArrayListExtra("select_result");
            if (selectData != null) {
                gridListPhoto.setPhotoList(selectData);
            }
        }

        // The patient and address delegates receive every result, whatever the request code, so
        // each one must filter for its own requests.
        patientDelegate.onActivityResult(requestCode, resultCode, data);
        addressDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        //软键盘弹出时平移窗口内容
        getDecorated().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Construction order matters: the address delegate wraps the patient delegate's inner
        // delegate, and the pharmacy delegate takes the address delegate.
        commentView = new CommentViewDel(this);
        costDelegate = new TakePicCostDelegate(this);
        switchConfig = new SwitchConfigDelegate();
        patientDelegate = new PatientSimpleDelegate(true);
        addressDelegate = new AddressInfoDelegateTag(patientDelegate.getPatientDelegate());
        pharmacyDelegate = new SimplePharmacyDelegate(this, addressDelegate);
    }

    @Subscribe(tags = {@Tag("select_patient")})
    public void onSelectPatient(String s) {
        KwEvent.onEvent("click_take_pic_select_patient", null);
    }

    /**
     * The incoming string is a window y coordinate; Integer.parseInt throws on anything
     * non-numeric.
     */
    @Subscribe(tags = {@Tag("online_scroll_to")})
    public void scrollToElement(String top) {
        int[] loc = new int[2];
        mScrollView.getLocationInWindow(loc);
        // Offset of the target below the scroll view's top edge, minus a 16dp margin; for example,
        // top 900, view top 200 and 16dp = 32px gives 668, and with a current scrollY of 100 it
        // scrolls to 768.
        int result = Integer.parseInt(top) - loc[1] - DisplayUtils.dip2px(getActivity(), 16);
        mScrollView.smoothScrollTo(0, result + mScrollView.getScrollY());
    }

    @Subscribe(tags = {@Tag("share_take_prescription_patient")})
    public void onShareToPatient(String s) {
        KwEvent.onEvent("take_pic_to_patient", null);
    }

    @Subscribe(tags = {@Tag("share_take_prescription_to_wechat")})
    public void onShareToWechat(String s) {
        KwEvent.onEvent("take_pic_to_wechat", null);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick(View v) {
        // Also returns when ViewUtils.canClick() reports false, so such a tap does nothing.
        if (v.getId() != R.id.btn_submit || !ViewUtils.canClick()) {
            return;
        }

        startStatistical("completedData");

        submitData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RxBus.get().register(this);
        getDecorated().updateStopCheckTouch(false);
        KwEvent.onEventStart("take_pic_time_cost");
        usageDelegate = new DoctorUsageDelegate(this, false, true);

        // Object arguments take priority; the bundle's "patient_info" is used only when no object
        // argument was passed.
        PatientBean patientBean = (PatientBean) getObjArgs();
        Bundle bundle = getBundleArgs();
        if (bundle != null) {
            if (patientBean == null) {
                patientBean = bundle.getParcelable("patient_info");
            }

            if (bundle.containsKey("prescription_id")) {
                // Read only when the key exists, so a missing id leaves prescriptionId null rather
                // than "-1".
                prescriptionId = String.valueOf(bundle.getInt("prescription_id", -1));
            }
            fromSource = bundle.getString("from");
        }

        patientDelegate.init(view);
        // A patient without an available id is not bound, leaving the patient section empty.
        if (patientBean != null && CheckUtils.isAvailable(patientBean.id)) {
            patientDelegate.bindPatient(patientBean);
        }

        switchConfig.init(view);
        addressDelegate.init(view, false);
        commentView.init(view);
        commentView.setInputEnable(false);
        usageDelegate.init(view);
        pharmacyDelegate.init(view);
        // When the studio config arrives, the remote secrecy default and the logistics company in
        // the comment view are refreshed, and the current service comment is kept.
        costDelegate.init(view, studioConfig -> {
            switchConfig.updateRemote("Y".equals(studioConfig.presSecret));
            String serviceComment = commentView.getMServiceComment();
            commentView.update(SafeValueUtils.getString(studioConfig.logisticsCompany), serviceComment);
            return null;
        });

        view.findViewById(R.id.tv_patient_required).setVisibility(View.GONE);
        view.findViewById(R.id.tv_medicine_time_required).setVisibility(View.GONE);
        TextView medicineHint = view.findViewById(R.id.tv_medicine_time_required_hint);
        medicineHint.setText("选填");

        // Taken after every delegate is initialized and the patient is bound, so the initial state
        // does not count as a change.
        initialFormJson = GsonUtils.get().toJson(getFormData());

        //从留言进入时返回键不显示文字
        if ("fromMessage".equals(fromSource)) {
            backBtn.setText("");
        }

        //修改图片限制文案，数字部分独立染色
        int spanColorValue = ContextCompat.getColor(getActivity(), R.color.pic_prescription_max_count);
        String tipText = picTipView.getText().toString();
        SpannableString tipSpan = new SpannableString(tipText);
        // Colors only the character at index 4; setSpan throws if the tip text is shorter than
        // five characters.
        tipSpan.setSpan(new ForegroundColorSpan(spanColorValue), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        picTipView.setText(tipSpan);

    }

    @OnClick({R.id.expand_tv, R.id.expand_iv})
    public void expandOther() {
        final View otherGradientV = getActivity().findViewById(R.id.other_gradient_v);
        final View expandTv = getActivity().findViewById(R.id.expand_tv);
        final View expandIv = getActivity().findViewById(R.id.expand_iv);
        otherGradientV.setVisibility(View.GONE);
        expandTv.setVisibility(View.GONE);
        expandIv.setVisibility(View.GONE);

        final View otherGroupRl = getActivity().findViewById(R.id.other_group_rl);
        ViewGroup.LayoutParams layoutParams = otherGroupRl.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        otherGroupRl.setLayoutParams(layoutParams);
        commentView.setInputEnable(true);
    }

    @OnClick(R.id.back_btn)
    public void toBack() {
        // An unchanged form exits at once with RESULT_CANCELED; a changed form asks for
        // confirmation first.
        if (isFormChanged()) {
            showExitDialog(exitOnBack);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getDecorated().finish();
        }
    }

    private TackPicUploadForm getFormData() {
        // The patient result is dereferenced later through isExperiencePatient, so the patient
        // delegate must return a non-null bean here.
        PatientBean patientBean = patientDelegate.getResult();
        TackPicUploadForm form = TackPicUploadForm.from(patientBean);
        Address address = addressDelegate.getResult();
        if (address != null) {
            form.shippingInfo = AddressKt.toShippingInfo(address);
        }

        form.prescriptionId = prescriptionId;
        form.price = costDelegate.getPrice();
        form.diagnose_price = costDelegate.getZjPrice();
        form.desc = commentView.getMServiceComment();
        form.service_comment = commentView.getMPharmacyComment();
        form.is_expedite = switchConfig.isEmergency() ? "Y" : "N";
        form.keep_secret = !switchConfig.isSecrete() ? "N" : "Y";
        // Holds the current grid URIs, which may still be local; uploadThenStore replaces them
        // after uploading.
        form.images = TransformUtils.INSTANCE.arrayUriToString(gridListPhoto.getPhotoList());
        form.usage_decoction = usageDelegate.getUsageDecoction();
        form.usage_medicine_timing = usageDelegate.getUsageMedicineTimeing();
        form.usage_taboo = usageDelegate.getUsageTaboo();
        form.usage_others = usageDelegate.getUsageOthers();

        int methodId = pharmacyDelegate.getCurrentMethodId();
        int pharmacyId = pharmacyDelegate.getCurrentPharmacyId();
        String methodName = pharmacyDelegate.getCurrentMethodName();
        // -1 means no selection, so the manufacture and pharmacy fields are set only when both ids
        // and the method name are all present.
        if (methodId != -1 && pharmacyId != -1 && CheckUtils.isAvailable(methodName)) {
            form.manufacture_id = methodId;
            form.pharmacy_id = pharmacyId;
            form.manufactureName = methodName;
        }
        // patient_id is sent only for patients who are not experience patients.
        if (!patientBean.isExperiencePatient()) {
            form.patient_id = patientBean.id;
        }
        return form;
    }

    private void startStatistical(String order) {
        StatisticProxyImpl.clickEvent(getDecorated(), order);
    }


    /**
     * 提交数据到服务端
     */
    private void submitData() {
        List<Uri> photos = gridListPhoto.getPhotoList();
        // With no photos, nothing is validated or uploaded; the user sees a toast and is scrolled
        // to the grid.
        if (photos.size() == 0) {
            ToastUtils.show("请先添加图片！");
            ScrollHelper.INSTANCE.notifyScrollTo(gridListPhoto, mScrollView);
            return;
        }

        // Short-circuit order: the comment check runs only after the address check passes.
        if (addressDelegate.checkWithTip() && commentView.check()) {
            showLoading();
            uploadThenStore();
        }
    }

    private void uploadThenStore() {
        showLoading();
        // The form is captured before uploading, so edits made during the upload are not sent.
        TackPicUploadForm form = getFormData();
        uploadImages(uris -> {
            form.images = TransformUtils.INSTANCE.arrayUriToString(uris);
            storePrescription(form, prescriptionId -> {
                // The current screen is closed with RESULT_OK before the result page opens with
                // the new id and, if present, the source tag.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                Bundle bundle = new Bundle();
                bundle.putInt("prescription_id", prescriptionId);
                if (fromSource != null) {
                    bundle.putString("from", fromSource);
                }
                IntentUtils.gotoActivity(getActivity(), "prescribe/result", bundle);
                return null;
            });
        });
    }

    /**
     * Returns true as soon as any URI is local; an empty list gives false.
     */
    private boolean hasLocalImage(List<Uri> uris) {
        for (Uri uri : uris
        ) {
            if (CheckUtils.isLocalUrl(uri.toString())) {
                return true;
            }
        }
        return false;
    }

    private void storePrescription(TackPicUploadForm form, Function1<? super Integer, Unit> callback) {
        showLoading();
        DoctorHttp.api().storePicturePrescription(form)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<UploadImage>() {
                    @Override
                    public void onSuccess(UploadImage uploadImage) {
                        getDecorated().hideLoading();
                        // The server-assigned id is written back to both the field and the form,
                        // so later form snapshots include it.
                        prescriptionId = String.valueOf(uploadImage.prescriptionId);
                        form.prescriptionId = prescriptionId;
                        KwEvent.onEventEnd("take_pic_time_cost", null);
                        // The navigation callback runs before the secrecy and emergency analytics
                        // events are logged.
                        callback.invoke(uploadImage.prescriptionId);
                        if (switchConfig.isSecrete()) {
                            KwEvent.onEvent("click_take_pic_open_secrete", null);
                        } else {
                            KwEvent.onEvent("click_take_pic_close_secrete", null);
                        }

                        if (switchConfig.isEmergency()) {
                            KwEvent.onEvent("take_pic_open_emergency", null);
                        } else {
                            KwEvent.onEvent("take_pic_close_emergency", null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hides the loading indicator before the base handler runs, then shows a
                        // retry toast; the form stays on screen.
                        getDecorated().hideLoading();
                        super.onError(t);
                        ToastUtils.show("保存失败，请重试");
                    }
                });
    }


    private void uploadImages(Callback1<Uri[]> callback1) {
        final List<Uri> photos = gridListPhoto.getPhotoList();
        getDecorated().showLoading("正在上传...");
        // A single local photo causes the whole list to go through the uploader; if none are
        // local, the URIs pass straight through as an array.
        if (hasLocalImage(photos)) {
            KwUploadUtils.uploadImagesOneByOne(getDecorated(), netTransformer(), "Prescription", photos,null, new KwUploadUtils.OnUploadListener() {
                @Override
                public void onFail() {
                    // On failure, the loading indicator is hidden and the callback is never
                    // called, so nothing is stored.
                    ToastUtils.show("图片上传失败！");
                    getDecorated().hideLoading();
                }

                @Override
                public void onSuccess(Uri[] uris) {
                    callback1.call(uris);
                }
            });
        } else {
            callback1.call(photos.toArray(new Uri[0]));
        }
    }

    /**
     * The smallBack argument is not used; only the positive button's listener finishes the
     * activity.
     */
    private void showExitDialog(boolean smallBack) {
        DialogFactory.confirm(
                getDecorated().getSupportFragmentManager(),
                "提示",
                "是否退出开方",
                "否",
                "是",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }
        );
    }

    private boolean isFormChanged() {
        // The change check compares whole Gson serializations, so any difference in any form
        // field, including one filled in by a delegate after setup, counts as a change.
        String currentFormJson = GsonUtils.get().toJson(getFormData());
        return !initialFormJson.equals(currentFormJson);
    }
}
