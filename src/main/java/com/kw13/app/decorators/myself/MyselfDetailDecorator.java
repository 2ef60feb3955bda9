/*
 * Shows the signed-in doctor's profile as a column of rows and sends each row tap to an editor: a
 * shared text dialog, another screen, an image picker, or a certificate web page. onStart reloads
 * the doctor from DoctorApp each time, and fillDoctorInfo writes every row from that object.
 * onActivityResult handles what comes back. For an avatar pick it uploads the image and writes the
 * returned path into the app-wide doctor; for other results it refreshes a single row. The doctor
 * field is shared state read by the working-picture and qualification checks, so those checks see
 * null until fillDoctorInfo has assigned it.
 */
package com.kw13.app.decorators.myself;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.network.NetSuccessAction;
import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.ListUtils;
import com.kw13.app.DoctorApp;
import com.kw13.app.DoctorConstants;
import com.kw13.app.R;
import com.kw13.app.binding.ImageViewAttrAdapter;
import com.kw13.app.decorators.doctor.DoctorAddPatientDecorator;
import com.kw13.app.decorators.web.SimpleWebViewDecorator;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.http.KwUploadUtils;
import com.kw13.lib.model.UploadImage;
import com.kw13.lib.utils.KwMultiImageSelector;
import com.kw13.lib.widget.CommonItemLayout;

import java.util.ArrayList;

/**
 * Screen decorator whose getLayoutId supplies the layout that MyselfDetailDecorator_ViewBinding
 * attaches to the row fields below.
 */
public class MyselfDetailDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId {
    /**
     * Request code that routes a returning avatar pick into the upload branch of onActivityResult.
     */
    private static final int REQUEST_CODE_UPDATE_AVATAR = 20001;

    /**
     * Row fields are assigned by MyselfDetailDecorator_ViewBinding and set back to null by its
     * unbind, so they are only usable between binding and unbinding.
     */
    @BindView(R.id.layout_item_avatar)
    public CommonItemLayout layoutItemAvatar;
    @BindView(R.id.layout_item_name)
    public CommonItemLayout layoutItemName;
    @BindView(R.id.layout_item_phone)
    public CommonItemLayout layoutItemPhone;
    @BindView(R.id.layout_item_address)
    public CommonItemLayout layoutItemAddress;
    @BindView(R.id.layout_item_hospital)
    public CommonItemLayout layoutItemHospital;
    @BindView(R.id.layout_item_department)
    public CommonItemLayout layoutItemDepartment;
    @BindView(R.id.layout_item_title)
    public CommonItemLayout layoutItemTitle;
    @BindView(R.id.layout_item_skill)
    public CommonItemLayout layoutItemSkill;
    @BindView(R.id.layout_item_description)
    public CommonItemLayout layoutItemDescription;
    @BindView(R.id.layout_item_working_picture)
    public CommonItemLayout layoutItemWorkingPicture;
    @BindView(R.id.layout_item_qalification)
    public CommonItemLayout layoutItemQalification;

    /**
     * Reference taken from DoctorApp.getDoctor() in fillDoctorInfo. It is null before onStart runs
     * or when no doctor is loaded, and in that case both completeness checks return false.
     */
    public DoctorBean doctor;
    /**
     * Handed to the image selector as the current pick; onActivityResult clears it and then
     * replaces it with the list the selector returns.
     */
    public ArrayList<Uri> selectedImages = new ArrayList<>();
    /**
     * Created on first use by getDetailDialog and then reused for every text-field row.
     */
    public MyselfDetailDialog detailDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myself_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDecorators().setTitle("个人信息");
    }

    /**
     * One handler for all twelve rows wired by the binding. The qrcode row has no field in this
     * class, so a click is the only way it is used.
     */
    @OnClick({R.id.layout_item_avatar
            , R.id.layout_item_name
            , R.id.layout_item_phone
            , R.id.layout_item_address
            , R.id.layout_item_hospital
            , R.id.layout_item_department
            , R.id.layout_item_title
            , R.id.layout_item_skill
            , R.id.layout_item_description
            , R.id.layout_item_working_picture
            , R.id.layout_item_qalification
            , R.id.layout_item_qrcode
    })
    public void onClick(View view) {
        // Name, phone, address, hospital, department and title all open the same dialog instance;
        // they differ only in the title string passed to show.
        switch (view.getId()) {
            case R.id.layout_item_avatar:
                KwMultiImageSelector.startSingle(getDecorated(), selectedImages);
                break;
            case R.id.layout_item_name:
                getDetailDialog().show("变更姓名");
                break;
            case R.id.layout_item_phone:
                getDetailDialog().show("变更电话");
                break;
            case R.id.layout_item_qrcode:
                DoctorAddPatientDecorator.Companion.homeActionStart(getActivity());
                break;
            case R.id.layout_item_address:
                getDetailDialog().show("变更执业地区");
                break;
            case R.id.layout_item_hospital:
                getDetailDialog().show("变更医疗机构");
                break;
            case R.id.layout_item_department:
                getDetailDialog().show("变更科室");
                break;
            case R.id.layout_item_title:
                getDetailDialog().show("变更职称");
                break;
            case R.id.layout_item_skill:
                getDecorated().gotoActivity("myself/skill");
                break;
            case R.id.layout_item_description:
                getDecorated().gotoActivity("myself/des");
                break;
            case R.id.layout_item_working_picture:
                // Started for a result so that onActivityResult can refresh the working-picture
                // row under REQUEST_WORKING_PICTURE.
                IntentUtils.gotoActivityForResult(getDecorated(), "myself/work_pic", DoctorConstants.RequestCode.REQUEST_WORKING_PICTURE);
                break;
            case R.id.layout_item_qalification:
                // The literal 50030 is the request code here. onActivityResult matches the same
                // literal to refresh the qualification row, so the two values must change
                // together.
                SimpleWebViewDecorator.Companion.openCert(getDecorated(), false, 50030);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refilling on every start makes the rows pick up changes saved on the screens opened from
        // here.
        fillDoctorInfo();
    }

    private void fillDoctorInfo() {
        doctor = DoctorApp.getDoctor();
        if (doctor == null) {
            // With no doctor the rows keep whatever they showed before, and doctor stays null for
            // the completeness checks.
            return;
        }
        // Avatar is drawn as a circle, with the default doctor drawable used as the placeholder.
        ImageViewAttrAdapter.INSTANCE.loadCircleImage(layoutItemAvatar.getSubImageShow(), doctor.avatar, ContextCompat.getDrawable(getActivity(), R.drawable.ic_doctor_default), null, null, null);
        layoutItemName.setValue(doctor.name);
        // Each text row copies left, top and bottom padding from the title row and sets its right
        // padding to DisplayUtils.dip2px(activity, 8).
        layoutItemName.setPadding(layoutItemTitle.getPaddingLeft(), layoutItemTitle.getPaddingTop(), DisplayUtils.dip2px(getActivity(), 8), layoutItemTitle.getPaddingBottom());
        layoutItemPhone.setValue(doctor.phone);
        layoutItemPhone.setPadding(layoutItemTitle.getPaddingLeft(), layoutItemTitle.getPaddingTop(), DisplayUtils.dip2px(getActivity(), 8), layoutItemTitle.getPaddingBottom());
        // Address is province, city and zone joined with no separator, skipping any part
        // CheckUtils rejects. For example, if province and zone pass but city does not, the row
        // shows province followed directly by zone. If no part passes, the row gets the fixed
        // fallback string.
        StringBuilder sb = new StringBuilder();
        if (CheckUtils.isAvailable(doctor.province)) {
            sb.append(doctor.province);
        }
        if (CheckUtils.isAvailable(doctor.city)) {
            sb.append(doctor.city);
        }
        if (CheckUtils.isAvailable(doctor.zone)) {
            sb.append(doctor.zone);
        }
        if (CheckUtils.isAvailable(sb)) {
            layoutItemAddress.setValue(sb.toString());
        } else {
            layoutItemAddress.setValue("空");
        }
        layoutItemAddress.setPadding(layoutItemTitle.getPaddingLeft(), layoutItemTitle.getPaddingTop(), DisplayUtils.dip2px(getActivity(), 8), layoutItemTitle.getPaddingBottom());
        layoutItemHospital.setValue(doctor.hospital);
        layoutItemHospital.setPadding(layoutItemTitle.getPaddingLeft(), layoutItemTitle.getPaddingTop(), DisplayUtils.dip2px(getActivity(), 8), layoutItemTitle.getPaddingBottom());
        layoutItemDepartment.setValue(doctor.department);
        layoutItemDepartment.setPadding(layoutItemTitle.getPaddingLeft(), layoutItemTitle.getPaddingTop(), DisplayUtils.dip2px(getActivity(), 8), layoutItemTitle.getPaddingBottom());
        layoutItemTitle.setValue(doctor.title);
        // The title row reads its own left, top and bottom padding back, so only its right padding
        // changes.
        layoutItemTitle.setPadding(layoutItemTitle.getPaddingLeft(), layoutItemTitle.getPaddingTop(), DisplayUtils.dip2px(getActivity(), 8), layoutItemTitle.getPaddingBottom());
        // Skills are joined with the enumeration comma shown; an empty join shows the fixed prompt
        // string instead.
        String skills = ListUtils.join(doctor.skill_data, "、");
        layoutItemSkill.setValue(skills.isEmpty() ? "编辑" : skills);
        // Description always shows a fixed label; the text itself is only shown on its own screen.
        layoutItemDescription.setValue("查看");

        // Both updates read the doctor field, so they must run after the assignment at the top of
        // this method.
        updateWorkingPictureItem();

        updateQualificationItem();
    }

    private void updateQualificationItem() {
        layoutItemQalification.setValue(isQualificationIncomplete() ? "编辑" : "上传");
    }

    private void updateWorkingPictureItem() {
        layoutItemWorkingPicture.setValue(isWorkingEmpty() ? "编辑" : "上传");
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        // Only RESULT_OK results are handled; any other result leaves every row unchanged.
        if (result == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_UPDATE_AVATAR) {
                this.selectedImages.clear();
                this.selectedImages = data.getParcelableArrayListExtra("select_result");
                if (!CheckUtils.isAvailable(selectedImages)) {
                    return;
                }
                // Only the first Uri is used, because the selector was started in single-pick
                // mode.
                final Uri avatarUri = selectedImages.get(0);

                // Both the success callback and the error callback hide this loading indicator.
                showLoading("正在上传...");
                KwUploadUtils.uploadImage(netTransformer()
                        , "Avatar"
                        , avatarUri
                        , KwUploadUtils.getIconUploadCompressOption()
                        , new NetSuccessAction<UploadImage>() {
                            @Override
                            public void onSuccess(UploadImage result) {
                                hideLoading();
                                // The server path is written into the app-wide doctor so that the
                                // next fillDoctorInfo shows it, while the row shows the local Uri
                                // at once.
                                String avatar = result.path;
                                DoctorBean doctor = DoctorApp.getDoctor();
                                if (doctor != null) {
                                    doctor.avatar = avatar;
                                }
                                layoutItemAvatar.setSubImage(avatarUri);
                                Intent intent = new Intent();
                                intent.putExtra("avatar", avatar);
                                // The new path is returned under the "avatar" extra to whichever
                                // screen opened this one.
                                getDecorated().setResult(Activity.RESULT_OK, intent);
                            }
                        }, error -> hideLoading());

            } else if (requestCode == DoctorConstants.RequestCode.REQUEST_SKILL) {
                // The skill row is set directly from the "content" extra that comes back.
                layoutItemSkill.setValue(data.getStringExtra("content"));
            } else if (requestCode == DoctorConstants.RequestCode.REQUEST_DESCRIPTION) {
                // nothing to refresh
            } else if (requestCode == DoctorConstants.RequestCode.REQUEST_WORKING_PICTURE) {
                updateWorkingPictureItem();
            } else if (requestCode == 50030) {
                updateQualificationItem();
            }
        }
    }

    /**
     * Lazily creates the single dialog shared by all text rows.
     */
    private MyselfDetailDialog getDetailDialog() {
        if (detailDialog == null) {
            detailDialog = new MyselfDetailDialog(getDecorated());
        }
        return detailDialog;
    }

    private boolean isWorkingEmpty() {
        // False when no doctor is loaded; otherwise it reports whether ListUtils finds the working
        // list deep-empty.
        return doctor != null && ListUtils.deepCheckIsEmpty(doctor.working);
    }

    /**
     * Returns false when no doctor is loaded. Otherwise it is true if any of the three picture
     * lists is deep-empty or any of the three number fields is not available.
     */
    private boolean isQualificationIncomplete() {
        return doctor != null
                && (ListUtils.deepCheckIsEmpty(doctor.doctor_practicing)
                || ListUtils.deepCheckIsEmpty(doctor.doctor_qualification)
                || ListUtils.deepCheckIsEmpty(doctor.professional_qualification)
                || !CheckUtils.isAvailable(doctor.doctor_practicing_num)
                || !CheckUtils.isAvailable(doctor.doctor_qualification_num)
                || !CheckUtils.isAvailable(doctor.professional_qualification_num));
    }
}
