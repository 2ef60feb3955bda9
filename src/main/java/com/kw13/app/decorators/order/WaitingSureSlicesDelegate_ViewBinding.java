/*
 * Connects each bound field of a WaitingSureSlicesDelegate to its view in a source layout, and
 * releases those fields again. The constructor looks up all thirty views and must run before
 * update uses them. unbind may succeed only once: it drops the target first, then nulls the same
 * thirty fields, and any later call throws.
 */
package com.kw13.app.decorators.order;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlenix.widget.WholeShowRV;
import com.kw13.app.R;

/**
 * Holds the delegate only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class WaitingSureSlicesDelegate_ViewBinding implements Unbinder {
    public WaitingSureSlicesDelegate target;

    @UiThread
    public WaitingSureSlicesDelegate_ViewBinding(WaitingSureSlicesDelegate target, View source) {
        this.target = target;

        // Each lookup finds a view by id in source and casts it to the given class. ButterKnife
        // throws IllegalStateException, with the quoted field text in its message, if the id is
        // absent or the view has another type.
        target.costType = Utils.findRequiredViewAsType(source, R.id.cost_type_show, "field 'costType'", TextView.class);
        target.createdDate = Utils.findRequiredViewAsType(source, R.id.crated_date_show, "field 'createdDate'", TextView.class);
        // Some ids come from other resource classes, so the inflated layout must also contain
        // views carrying those ids.
        target.patientName = Utils.findRequiredViewAsType(source, com.kw13.proxylib.R.id.patient_name_show, "field 'patientName'", TextView.class);
        target.patientSex = Utils.findRequiredViewAsType(source, R.id.patient_sex_show, "field 'patientSex'", TextView.class);
        target.patientAge = Utils.findRequiredViewAsType(source, R.id.patient_age_show, "field 'patientAge'", TextView.class);
        target.patientPhone = Utils.findRequiredViewAsType(source, R.id.patient_phone_show, "field 'patientPhone'", TextView.class);
        target.diagnosisShow = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.diagnosis_show, "field 'diagnosisShow'", TextView.class);
        target.doctorUsageShow = Utils.findRequiredViewAsType(source, R.id.doctor_usage_show, "field 'doctorUsageShow'", TextView.class);
        target.slicesShow = Utils.findRequiredViewAsType(source, R.id.slices_recycler_show, "field 'slicesShow'", WholeShowRV.class);
        target.makeMethod = Utils.findRequiredViewAsType(source, R.id.make_method_show, "field 'makeMethod'", TextView.class);
        target.doseShow = Utils.findRequiredViewAsType(source, R.id.dose_show, "field 'doseShow'", TextView.class);
        target.sumWeightShow = Utils.findRequiredViewAsType(source, R.id.sum_weight_show, "field 'sumWeightShow'", TextView.class);
        target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name_show, "field 'doctorName'", TextView.class);
        target.herbUsage = Utils.findRequiredViewAsType(source, R.id.tv_herb_usage, "field 'herbUsage'", TextView.class);
        target.medicineDocName = Utils.findRequiredViewAsType(source, R.id.medicine_doctor_name_show, "field 'medicineDocName'", TextView.class);
        target.medicineSender = Utils.findRequiredViewAsType(source, R.id.medicine_sender_show, "field 'medicineSender'", TextView.class);
        target.makeCost = Utils.findRequiredViewAsType(source, R.id.make_cost_show, "field 'makeCost'", TextView.class);
        target.shipCost = Utils.findRequiredViewAsType(source, R.id.ship_cost_show, "field 'shipCost'", TextView.class);
        target.medicineCost = Utils.findRequiredViewAsType(source, R.id.medicine_cost_show, "field 'medicineCost'", TextView.class);
        target.priceHolder = Utils.findRequiredViewAsType(source, R.id.price_holder, "field 'priceHolder'", GridLayout.class);
        target.consultCostTitle = Utils.findRequiredViewAsType(source, R.id.consult_cost_show_title, "field 'consultCostTitle'", TextView.class);
        target.consultCost = Utils.findRequiredViewAsType(source, R.id.consult_cost_show, "field 'consultCost'", TextView.class);
        target.zjCostTitle = Utils.findRequiredViewAsType(source, R.id.zj_cost_show_title, "field 'zjCostTitle'", TextView.class);
        target.zjCost = Utils.findRequiredViewAsType(source, R.id.zj_cost_show, "field 'zjCost'", TextView.class);
        target.totalCost = Utils.findRequiredViewAsType(source, R.id.total_cost_show, "field 'totalCost'", TextView.class);
        target.piecesSeal = Utils.findRequiredViewAsType(source, R.id.pieces_seal_show, "field 'piecesSeal'", ImageView.class);
        target.imgTitle = Utils.findRequiredViewAsType(source, R.id.kw_hospital_title, "field 'imgTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.personal_hospital_title, "field 'tvTitle'", TextView.class);
        target.tvSecret = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.tv_is_secret_show, "field 'tvSecret'", TextView.class);
        target.prescriptionNumber = Utils.findRequiredViewAsType(source, R.id.prescription_number, "field 'prescriptionNumber'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local so the field can be cleared before the views are released
        // through it.
        WaitingSureSlicesDelegate target = this.target;
        if (target == null) {
            // Unbinding twice fails here instead of doing nothing, which exposes callers that
            // release the same binding more than once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every bound field so the delegate stops holding the views. The list matches the
        // constructor one for one, so a field added there must also be cleared here.
        target.costType = null;
        target.createdDate = null;
        target.patientName = null;
        target.patientSex = null;
        target.patientAge = null;
        target.patientPhone = null;
        target.diagnosisShow = null;
        target.doctorUsageShow = null;
        target.slicesShow = null;
        target.makeMethod = null;
        target.doseShow = null;
        target.sumWeightShow = null;
        target.doctorName = null;
        target.herbUsage = null;
        target.medicineDocName = null;
        target.medicineSender = null;
        target.makeCost = null;
        target.shipCost = null;
        target.medicineCost = null;
        target.priceHolder = null;
        target.consultCostTitle = null;
        target.consultCost = null;
        target.zjCostTitle = null;
        target.zjCost = null;
        target.totalCost = null;
        target.piecesSeal = null;
        target.imgTitle = null;
        target.tvTitle = null;
        target.tvSecret = null;
        target.prescriptionNumber = null;
    }
}
