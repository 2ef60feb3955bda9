/*
 * Binds the sheet's views to a WaitingSureMedicineDelegate. The constructor looks up each of the
 * 26 ids under the source view and stores the result in the matching public field on the delegate,
 * checking the view type where the field is narrower than View. unbind sets all 26 fields back to
 * null and drops the delegate reference. The order is to construct once on the UI thread after the
 * layout is inflated, use the fields, and then unbind at most once. The fields set here are
 * exactly the delegate's @BindView fields; its adapter field is left alone.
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

public class WaitingSureMedicineDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the delegate until unbind; null means the bindings have already been cleared.
   */
  public WaitingSureMedicineDelegate target;

  @UiThread
  public WaitingSureMedicineDelegate_ViewBinding(WaitingSureMedicineDelegate target, View source) {
    this.target = target;

    target.costType = Utils.findRequiredViewAsType(source, R.id.med_cost_type_show, "field 'costType'", TextView.class);
    target.medDiagnosis = Utils.findRequiredViewAsType(source, R.id.med_dignosis_show, "field 'medDiagnosis'", TextView.class);
    target.doctorUsageShow = Utils.findRequiredViewAsType(source, R.id.doctor_usage_show, "field 'doctorUsageShow'", TextView.class);
    // This field is typed as plain View, so no type check is needed and findRequiredView is used
    // instead of the typed lookup.
    target.doctorUsageShowLayout = Utils.findRequiredView(source, R.id.doctor_usage_show_layout, "field 'doctorUsageShowLayout'");
    target.medCreateTime = Utils.findRequiredViewAsType(source, R.id.med_crated_date_show, "field 'medCreateTime'", TextView.class);
    target.medPatientName = Utils.findRequiredViewAsType(source, R.id.med_patient_name_show, "field 'medPatientName'", TextView.class);
    target.medPatientSex = Utils.findRequiredViewAsType(source, R.id.med_patient_sex_show, "field 'medPatientSex'", TextView.class);
    target.medPatientAge = Utils.findRequiredViewAsType(source, R.id.med_patient_age_show, "field 'medPatientAge'", TextView.class);
    target.medPatientPhone = Utils.findRequiredViewAsType(source, R.id.med_patient_phone_show, "field 'medPatientPhone'", TextView.class);
    // The medicine list must be a WholeShowRV, because update passes this field to
    // initRecyclerView.
    target.medicineShow = Utils.findRequiredViewAsType(source, R.id.medicine_recycler_show, "field 'medicineShow'", WholeShowRV.class);
    target.medDoctorName = Utils.findRequiredViewAsType(source, R.id.med_doctor_name_show, "field 'medDoctorName'", TextView.class);
    target.medMedDoctorName = Utils.findRequiredViewAsType(source, R.id.med_meddoc_name_show, "field 'medMedDoctorName'", TextView.class);
    target.medSender = Utils.findRequiredViewAsType(source, R.id.med_sender_show, "field 'medSender'", TextView.class);
    // Bound even though update never reads it, so the layout must still contain a GridLayout with
    // this id.
    target.medPriceHolder = Utils.findRequiredViewAsType(source, R.id.med_price_holder, "field 'medPriceHolder'", GridLayout.class);
    target.medConsultCostTitle = Utils.findRequiredViewAsType(source, R.id.med_cost_show_title, "field 'medConsultCostTitle'", TextView.class);
    target.medConsultCost = Utils.findRequiredViewAsType(source, R.id.med_consult_cost_show, "field 'medConsultCost'", TextView.class);
    target.medZjCostTitle = Utils.findRequiredViewAsType(source, R.id.med_zj_cost_show_title, "field 'medZjCostTitle'", TextView.class);
    target.medZjCost = Utils.findRequiredViewAsType(source, R.id.med_zj_cost_show, "field 'medZjCost'", TextView.class);
    target.medMakeCost = Utils.findRequiredViewAsType(source, R.id.med_makecost_show, "field 'medMakeCost'", TextView.class);
    target.medMedCost = Utils.findRequiredViewAsType(source, R.id.med_medcost_show, "field 'medMedCost'", TextView.class);
    target.medTotalCost = Utils.findRequiredViewAsType(source, R.id.med_total_cost_show, "field 'medTotalCost'", TextView.class);
    target.medicineSeal = Utils.findRequiredViewAsType(source, R.id.medicine_seal_show, "field 'medicineSeal'", ImageView.class);
    // Both title views are bound because update shows one and hides the other based on
    // markup_factor and source.
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.kw_hospital_title, "field 'imgTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.personal_hospital_title, "field 'tvTitle'", TextView.class);
    // Holds the coloured prescription number that update builds with a span.
    target.prescriptionNumber = Utils.findRequiredViewAsType(source, R.id.prescription_number, "field 'prescriptionNumber'", TextView.class);
    target.shipCost = Utils.findRequiredViewAsType(source, R.id.ship_cost_show, "field 'shipCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingSureMedicineDelegate target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer refers to the delegate even though
    // the local copy is still used below.
    this.target = null;

    // Nulling every view field releases the delegate's references into the view tree; after this,
    // any update call would meet null fields.
    target.costType = null;
    target.medDiagnosis = null;
    target.doctorUsageShow = null;
    target.doctorUsageShowLayout = null;
    target.medCreateTime = null;
    target.medPatientName = null;
    target.medPatientSex = null;
    target.medPatientAge = null;
    target.medPatientPhone = null;
    target.medicineShow = null;
    target.medDoctorName = null;
    target.medMedDoctorName = null;
    target.medSender = null;
    target.medPriceHolder = null;
    target.medConsultCostTitle = null;
    target.medConsultCost = null;
    target.medZjCostTitle = null;
    target.medZjCost = null;
    target.medMakeCost = null;
    target.medMedCost = null;
    target.medTotalCost = null;
    target.medicineSeal = null;
    target.imgTitle = null;
    target.tvTitle = null;
    target.prescriptionNumber = null;
    // The last of the 26 fields cleared, matching the last lookup in the constructor so bind and
    // unbind cover the same set.
    target.shipCost = null;
  }
}
