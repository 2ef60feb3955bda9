/*
 * Shows a prescription that is waiting for the doctor's confirmation, with the confirm option
 * switched off. On each update it checks which kinds of items the prescription holds and, for each
 * kind found, builds a matching sub-delegate on the same view and feeds it the whole detail. It
 * also fills a photo grid from the prescription's images, shows the logistics button only when the
 * order state says the order has shipped, and keeps the express URL that the button opens.
 */
package com.kw13.app.decorators.order;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.R;
import com.kw13.app.decorators.web.SimpleWebViewDecorator;
import com.kw13.app.model.bean.PrescriptionBean;
import com.kw13.app.model.response.WatchPrescriptionDetail;
import com.kw13.app.util.TransformUtils;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.widget.photogrid.PhotoGridLayout;

import java.util.ArrayList;

/**
 * @Description 互联网医院-待医生确认
 */
public class InternetHospitalWaitingSureDelegate extends InternetHospitalViewHoldDelegate<WatchPrescriptionDetail> {

    @BindView(R.id.btn_check_logistics)
    public Button checkLogistics;
    @BindView(R.id.pic_upload_viewstub)
    public ViewStub picUploadViewStub;

    public WaitingSureSlicesDelegate slicesDelegate;
    public WaitingSureMedicineDelegate medicineDelegate;
    public WaitingSureRegimenDelegate regimenDelegate;
    public String expressUrl;

    /**
     * True when herbs are present; if the prescription merges child prescriptions, only the
     * children are checked and the parent's own list is ignored, e.g. two children where only the
     * second has herbs gives true. The next two helpers follow the same rule for the medicines and
     * cpms fields.
     */
    private boolean hasHerbs(PrescriptionBean bean) {
        if(bean.merge_childs != null && !bean.merge_childs.isEmpty()) {
            for(PrescriptionBean prescriptionBean: bean.merge_childs) {
                if(CheckUtils.isAvailable(prescriptionBean.herbs)) {
                    return true;
                }
            }
        }else {
            return CheckUtils.isAvailable(bean.herbs);
        }
        return false;
    }

    private boolean hasCpms(PrescriptionBean bean) {
        if(bean.merge_childs != null && !bean.merge_childs.isEmpty()) {
            for(PrescriptionBean prescriptionBean: bean.merge_childs) {
                if(CheckUtils.isAvailable(prescriptionBean.cpms)) {
                    return true;
                }
            }
        }else {
            return CheckUtils.isAvailable(bean.cpms);
        }
        return false;
    }

    private boolean hasMedicines(PrescriptionBean bean) {
        if(bean.merge_childs != null && !bean.merge_childs.isEmpty()) {
            for(PrescriptionBean prescriptionBean: bean.merge_childs) {
                if(CheckUtils.isAvailable(prescriptionBean.medicines)) {
                    return true;
                }
            }
        }else {
            return CheckUtils.isAvailable(bean.medicines);
        }
        return false;
    }

    @Override
    public void onViewCreated(Context context, View view, BaseDecorator decorator) {
        super.onViewCreated(context, view, decorator);
        //不显示是否确认
        unSure = false;
    }

    @Override
    public void update(WatchPrescriptionDetail bean) {
        //如果有草药
        final PrescriptionBean preBean = bean.getPrescription();
        if (hasHerbs(preBean)) {
            // Each sub-delegate gets the same root view and no decorator, and is passed the full
            // detail rather than just the prescription; a new instance replaces any one kept from
            // an earlier update.
            slicesDelegate = new WaitingSureSlicesDelegate();
            slicesDelegate.onViewCreated(mContext, view, null);
            slicesDelegate.update(bean);
        }
        //如果有药品
        if (hasMedicines(preBean)) {
            medicineDelegate = new WaitingSureMedicineDelegate();
            medicineDelegate.onViewCreated(mContext, view, null);
            medicineDelegate.update(bean);
        }
        //如果有中成药
        if (hasCpms(preBean)) {
            regimenDelegate = new WaitingSureRegimenDelegate();
            regimenDelegate.onViewCreated(mContext, view, null);
            regimenDelegate.update(bean);
        }
        //加载处方图片
        if (CheckUtils.isAvailable(preBean.images) && picUploadViewStub != null) {
            // The stub is inflated only when there are images, so a prescription without pictures
            // never creates the grid layout.
            final View inflate = picUploadViewStub.inflate();
            PhotoGridLayout photoGridLayout = inflate.findViewById(R.id.grid_list_photo);
            if (photoGridLayout != null) {
                System.out.println(preBean.images);
                // Image strings are converted to Uris and copied into a new list for the grid.
                photoGridLayout.setPhotoList(new ArrayList<Uri>(TransformUtils.INSTANCE.listStringToUri(preBean.images)));
            }
        }
        //已发货
        boolean shipped = CheckUtils.isAvailable(preBean.order_state) && preBean.order_state.contains("已发货");
        // GONE rather than INVISIBLE, so the button takes no space when the order has not shipped;
        // a missing or empty order state also counts as not shipped.
        checkLogistics.setVisibility(shipped ? View.VISIBLE : View.GONE);
        expressUrl = preBean.express_url;
    }

    @Override
    public int getViewStubIdRes() {
        return R.id.hospital_waiting_sure_viewStub;
    }

    @OnClick(R.id.btn_check_logistics)
    public void logisticsOnClick() {

        // Uses the express URL stored by the latest update; before any update it is still null.
        SimpleWebViewDecorator.Companion.openLogistics(mContext, expressUrl);

    }
}
