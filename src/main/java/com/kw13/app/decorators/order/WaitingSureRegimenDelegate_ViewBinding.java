/*
 * Wires and releases the delegate's view fields. The constructor looks up each id in the source
 * view and stores the result in the matching public field of the target, and unbind later sets
 * every one of those fields back to null. The constructor must run before the delegate's update
 * reads its views. unbind works only once per binding, because a second call finds target already
 * cleared and throws.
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

public class WaitingSureRegimenDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  public WaitingSureRegimenDelegate target;

  /**
   * Each required lookup throws if the id is absent from source or the view is not of the
   * requested class; the quoted field name appears in that error message.
   */
  @UiThread
  public WaitingSureRegimenDelegate_ViewBinding(WaitingSureRegimenDelegate target, View source) {
    this.target = target;

    target.regimenDiagnosis = Utils.findRequiredViewAsType(source, R.id.regimen_diagnosis_show, "field 'regimenDiagnosis'", TextView.class);
    target.doctorUsageShow = Utils.findRequiredViewAsType(source, R.id.doctor_usage_show, "field 'doctorUsageShow'", TextView.class);
    // Plain findRequiredView is enough here because doctorUsageShowLayout is declared as View, so
    // no type check is needed.
    target.doctorUsageShowLayout = Utils.findRequiredView(source, R.id.doctor_usage_show_layout, "field 'doctorUsageShowLayout'");
    target.regimenCreateTime = Utils.findRequiredViewAsType(source, R.id.regimen_crated_date_show, "field 'regimenCreateTime'", TextView.class);
    target.regimenPatientName = Utils.findRequiredViewAsType(source, R.id.regimen_patient_name_show, "field 'regimenPatientName'", TextView.class);
    target.regimenPatientSex = Utils.findRequiredViewAsType(source, R.id.regimen_patient_sex_show, "field 'regimenPatientSex'", TextView.class);
    target.regimenPatientAge = Utils.findRequiredViewAsType(source, R.id.regimen_patient_age_show, "field 'regimenPatientAge'", TextView.class);
    target.regimenPatientPhone = Utils.findRequiredViewAsType(source, R.id.regimen_patient_phone_show, "field 'regimenPatientPhone'", TextView.class);
    target.regimenDocName = Utils.findRequiredViewAsType(source, R.id.regimen_doctor_name_show, "field 'regimenDocName'", TextView.class);
    target.regimenMedDocName = Utils.findRequiredViewAsType(source, R.id.regimen_med_doctor_Name, "field 'regimenMedDocName'", TextView.class);
    target.regimenSender = Utils.findRequiredViewAsType(source, R.id.regimen_sender, "field 'regimenSender'", TextView.class);
    target.regimenPriceHolder = Utils.findRequiredViewAsType(source, R.id.regimen_price_holder, "field 'regimenPriceHolder'", GridLayout.class);
    target.regimenConsultTitle = Utils.findRequiredViewAsType(source, R.id.regimen_cost_title, "field 'regimenConsultTitle'", TextView.class);
    target.regimenConsultCost = Utils.findRequiredViewAsType(source, R.id.regimen_consult_cost, "field 'regimenConsultCost'", TextView.class);
    target.regimenZjCost = Utils.findRequiredViewAsType(source, R.id.regimen_zj_cost, "field 'regimenZjCost'", TextView.class);
    target.regimenZjCostTitle = Utils.findRequiredViewAsType(source, R.id.regimen_zj_cost_title, "field 'regimenZjCostTitle'", TextView.class);
    target.regimenMakeCost = Utils.findRequiredViewAsType(source, R.id.regimen_make_cost, "field 'regimenMakeCost'", TextView.class);
    target.regimenMedCost = Utils.findRequiredViewAsType(source, R.id.regimen_medicine_cost, "field 'regimenMedCost'", TextView.class);
    target.regimenTotalCost = Utils.findRequiredViewAsType(source, R.id.regimen_total_cost, "field 'regimenTotalCost'", TextView.class);
    target.regimenShow = Utils.findRequiredViewAsType(source, R.id.regimen_recycler_show, "field 'regimenShow'", WholeShowRV.class);
    target.regimenSeal = Utils.findRequiredViewAsType(source, R.id.regimen_seal_show, "field 'regimenSeal'", ImageView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.kw_hospital_title, "field 'imgTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.personal_hospital_title, "field 'tvTitle'", TextView.class);
    target.prescriptionNumber = Utils.findRequiredViewAsType(source, R.id.prescription_number, "field 'prescriptionNumber'", TextView.class);
    target.costType = Utils.findRequiredViewAsType(source, R.id.cost_type_show, "field 'costType'", TextView.class);
    target.shipCost = Utils.findRequiredViewAsType(source, R.id.ship_cost_show, "field 'shipCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, which is what makes a
    // second unbind throw instead of clearing twice.
    WaitingSureRegimenDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means update must not run after this point, since it would
    // dereference these null fields.
    target.regimenDiagnosis = null;
    target.doctorUsageShow = null;
    target.doctorUsageShowLayout = null;
    target.regimenCreateTime = null;
    target.regimenPatientName = null;
    target.regimenPatientSex = null;
    target.regimenPatientAge = null;
    target.regimenPatientPhone = null;
    target.regimenDocName = null;
    target.regimenMedDocName = null;
    target.regimenSender = null;
    target.regimenPriceHolder = null;
    target.regimenConsultTitle = null;
    target.regimenConsultCost = null;
    target.regimenZjCost = null;
    target.regimenZjCostTitle = null;
    target.regimenMakeCost = null;
    target.regimenMedCost = null;
    target.regimenTotalCost = null;
    target.regimenShow = null;
    target.regimenSeal = null;
    target.imgTitle = null;
    target.tvTitle = null;
    target.prescriptionNumber = null;
    target.costType = null;
    target.shipCost = null;
  }
}
