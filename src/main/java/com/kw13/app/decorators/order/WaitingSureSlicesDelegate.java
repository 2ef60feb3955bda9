/*
 * Fills a herbal-slices prescription view from a WatchPrescriptionDetail: prescription number,
 * patient facts, dates, diagnosis, usage, fees, header or seal, and a herb list. The @BindView
 * fields must be assigned before update runs. onViewCreated sets the inherited currentPrescription
 * to 1. Each update call rewrites the labels and rebuilds the herb adapter, so one delegate can be
 * refilled with new details. Most labels go through the inherited setTextUnderLine with a prefix
 * and a value. The fees are shown one by one and also summed into the total.
 */
package com.kw13.app.decorators.order;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.widget.WholeShowRV;
import com.kw13.app.R;
import com.kw13.app.decorators.prescription.online.HerbUsage;
import com.kw13.app.model.MedicineVO;
import com.kw13.app.model.bean.PrescriptionBean;
import com.kw13.app.model.response.WatchPrescriptionDetail;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.base.ImageHelper;
import com.kw13.lib.utils.StringConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WaitingSureSlicesDelegate extends InternetHospitalViewHoldDelegate<WatchPrescriptionDetail> {

    @BindView(R.id.dose_show)
    public TextView doseShow;

    @BindView(com.kw13.proxylib.R.id.patient_name_show)
    public TextView patientName;
    @BindView(R.id.patient_age_show)
    public TextView patientAge;
    @BindView(R.id.patient_phone_show)
    public TextView patientPhone;
    @BindView(R.id.patient_sex_show)
    public TextView patientSex;

    @BindView(R.id.crated_date_show)
    public TextView createdDate; //开具日期
    @BindView(R.id.make_method_show)
    public TextView makeMethod;//制作方法
    @BindView(R.id.cost_type_show)
    public TextView costType;//费别
    @BindView(R.id.ship_cost_show)
    public TextView shipCost;
    @BindView(R.id.doctor_usage_show)
    public TextView doctorUsageShow;
    @BindView(R.id.doctor_name_show)
    public TextView doctorName; //医生姓名
    @BindView(R.id.medicine_sender_show)
    public TextView medicineSender;//发药方
    @BindView(R.id.sum_weight_show)
    public TextView sumWeightShow;
    @BindView(R.id.medicine_doctor_name_show)
    public TextView medicineDocName;//审核药师
    @BindView(R.id.medicine_cost_show)
    public TextView medicineCost;
    @BindView(R.id.tv_herb_usage)
    public TextView herbUsage;//中药用法
    @BindView(R.id.consult_cost_show_title)
    public TextView consultCostTitle;
    @BindView(R.id.consult_cost_show)
    public TextView consultCost;
    @BindView(R.id.zj_cost_show_title)
    public TextView zjCostTitle;
    @BindView(R.id.zj_cost_show)
    public TextView zjCost;
    @BindView(R.id.make_cost_show)
    public TextView makeCost;
    @BindView(R.id.price_holder)
    public GridLayout priceHolder;
    @BindView(R.id.total_cost_show)
    public TextView totalCost;
    @BindView(com.kw13.app.appmt.R.id.diagnosis_show)
    public TextView diagnosisShow;//诊断
    @BindView(R.id.slices_recycler_show)
    public WholeShowRV slicesShow;
    @BindView(R.id.pieces_seal_show)
    public ImageView piecesSeal;
    @BindView(R.id.kw_hospital_title)
    public ImageView imgTitle;
    @BindView(R.id.personal_hospital_title)
    public TextView tvTitle;
    @BindView(com.kw13.app.appmt.R.id.tv_is_secret_show)
    public TextView tvSecret;
    @BindView(R.id.prescription_number)
    public TextView prescriptionNumber;

    /**
     * A new adapter replaces this one on each update call, so it stays null until update has run
     * once.
     */
    public UniversalRVAdapter rvAdapter;

    @Override
    public void onViewCreated(Context context, View v, BaseDecorator parent) {
        super.onViewCreated(context, v, parent);
        // This runs after super.onViewCreated, so the value 1 replaces whatever the inherited
        // setup left in currentPrescription.
        currentPrescription = 1;
    }

    @Override
    public void update(WatchPrescriptionDetail watchPrescriptionDetail) {
        PrescriptionBean prescriptionBean = watchPrescriptionDetail.getPrescription();
        // The prefix is five characters, four plus a full-width colon. The span from index 5 to
        // the end therefore colours only the id.
        SpannableString spannableString = new SpannableString("处方编号："+prescriptionBean.id);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(prescriptionNumber.getContext(), R.color.electronics_prescription_number)),5,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        prescriptionNumber.setText(spannableString);
        setTextUnderLine(costType, "费别：", "自费");
        // Reformats a yyyy-MM-dd creation date into the year-month-day pattern with unit
        // characters. If parsing fails, the raw string is shown unchanged. parse reads from the
        // start and ignores trailing text, so a value with a time after the date still parses.
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String temp = "";
        try {
            Date in = inFormat.parse(prescriptionBean.create_date);
            SimpleDateFormat outFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            temp = outFormat.format(in);
        } catch (ParseException e) {
            e.printStackTrace();
            temp = prescriptionBean.create_date;
        }
        setTextUnderLine(createdDate, "开具日期：", temp);
        setPatientName(patientName, prescriptionBean.patient_name);
        setTextUnderLine(patientPhone, "联系方式：", prescriptionBean.patient_phone);
        setTextUnderLine(patientSex, "性别：", StringConverter.getSexZH(prescriptionBean.patient_sex));
        // Builds the age from years plus months. For example, patient_age 3 with age_month "3,6"
        // gives "3岁6个月". A month part of "0", no second item, or no comma adds nothing. When both
        // parts are empty, the label reads 未知.
        String temp_age = "";
        if (CheckUtils.isAvailable(prescriptionBean.patient_age)) {
            temp_age = prescriptionBean.patient_age + "岁";
        }
        if (CheckUtils.isAvailable(prescriptionBean.age_month)) {
            String[] date = prescriptionBean.age_month.split(",");
            if (date.length == 2 && CheckUtils.isAvailable(date[1]) && !date[1].equals("0")) {
                temp_age += date[1] + "个月";
            }
        }
        if (TextUtils.isEmpty(temp_age)) {
            setTextUnderLine(patientAge, "年龄：", "未知");
        } else {
            setTextUnderLine(patientAge, "年龄：", temp_age);
        }
        setTextUnderLine(diagnosisShow, null, SafeValueUtils.getString(prescriptionBean.diagnoses));
        setTextUnderLine(doctorUsageShow, null, SafeValueUtils.getString(prescriptionBean.usage));
        setTextUnderLine(makeMethod, "制法：", prescriptionBean.manufacture_name);
        // Visibility follows is_show_dose, but the dose text is set either way.
        doseShow.setVisibility(prescriptionBean.is_show_dose?View.VISIBLE:View.GONE);
        setTextUnderLine(this.doseShow, "剂量：", prescriptionBean.dose + "剂");

        // The total weight appears only when HerbUsage reports this manufacture name as a loss
        // dosage type and is_show_weight is set. The text is then re-wrapped so that only the
        // weight is coloured.
        if ( HerbUsage.Companion.isDosageTypeLoss(prescriptionBean.manufacture_name) && prescriptionBean.is_show_weight) {
            sumWeightShow.setVisibility(View.VISIBLE);
            setTextUnderLine(sumWeightShow, "药材总重：",  prescriptionBean.weight+"(制作前)");
            SpannableString spannableString1 = new SpannableString(sumWeightShow.getText());
            // Index 5 is the length of the five-character label, so the span covers exactly the
            // weight when setTextUnderLine puts the label first. For example, a weight of "120g"
            // colours indices 5 to 9.
            spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(sumWeightShow.getContext(), R.color.electronics_prescription_weight)),5,prescriptionBean.weight.length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sumWeightShow.setText(spannableString1, TextView.BufferType.SPANNABLE);

        } else {
            sumWeightShow.setVisibility(View.GONE);
        }
        setTextUnderLine(doctorName, "医师：", prescriptionBean.doctor_name);
        setTextUnderLine(medicineDocName, "审核药师：", prescriptionBean.reviewer);
        setTextUnderLine(medicineSender, "发药方：", prescriptionBean.herb_pharmacy);
        setTextUnderLine(herbUsage, "用法：", SafeValueUtils.getString(prescriptionBean.herb_usage));
        // For the SecretPr type, the consult title is relabelled and the zj title and value are
        // hidden. Other types leave these views as they are.
        if ("SecretPr".equals(prescriptionBean.pr_type)) {
            consultCostTitle.setText("附加金额");
            zjCostTitle.setVisibility(View.GONE);
            zjCost.setVisibility(View.GONE);
        }
        // Each fee shows "0.00" as its fallback. The sum below uses "0" instead, so a missing fee
        // counts as zero.
        ViewUtils.setText(consultCost, SafeValueUtils.getString(prescriptionBean.price, "0.00") + "元");
        ViewUtils.setText(zjCost, SafeValueUtils.getString(prescriptionBean.diagnose_price, "0.00") + "元");
        ViewUtils.setText(medicineCost, SafeValueUtils.getString(prescriptionBean.herb_price, "0.00") + "元");
        ViewUtils.setText(makeCost, SafeValueUtils.getString(prescriptionBean.manufacture_price, "0.00") + "元");
        ViewUtils.setText(shipCost, SafeValueUtils.getString(prescriptionBean.ship_price, "0.00") + "元");
        // Adds the five fees as doubles, and each string must parse as a number. For example,
        // price "20" and herb_price "35.5" with the others missing give 55.5, which goes to
        // setTotalPrice.
        double total = Double.parseDouble(SafeValueUtils.getString(prescriptionBean.price, "0")) + Double.parseDouble(SafeValueUtils.getString(prescriptionBean.herb_price, "0")) +
                Double.parseDouble(SafeValueUtils.getString(prescriptionBean.diagnose_price, "0")) + Double.parseDouble(SafeValueUtils.getString(prescriptionBean.manufacture_price, "0")) +
                Double.parseDouble(SafeValueUtils.getString(prescriptionBean.ship_price, "0"));
        setTotalPrice(totalCost, total);
        // A markup factor, or a Clinic or ClinicAid source, switches the header to text and hides
        // the seal. That text is the organization name when a markup factor is present, otherwise
        // the clinic name. Every other case shows the image header and loads the seal from
        // kw_seal_img.
        if (CheckUtils.isAvailable(watchPrescriptionDetail.getPrescription().markup_factor) ||
                "Clinic".equals(watchPrescriptionDetail.getPrescription().source) ||
                "ClinicAid".equals(watchPrescriptionDetail.getPrescription().source)) {
            piecesSeal.setVisibility(View.GONE);
            imgTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            if (CheckUtils.isAvailable(watchPrescriptionDetail.getPrescription().markup_factor)) {
                tvTitle.setText(SafeValueUtils.getString(watchPrescriptionDetail.organizationName));
            } else {
                tvTitle.setText(watchPrescriptionDetail.getPrescription().clinic_name);
            }
        } else {
            imgTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            ImageHelper.loadImage(piecesSeal, watchPrescriptionDetail.kw_seal_img);
            piecesSeal.setVisibility(View.VISIBLE);
        }
        // Converts the herbs into the inherited medicineVOs list, then builds a new
        // item_hospital_herb adapter and hands both to slicesShow.
        medicineVOs = MedicineVO.convertFrom(prescriptionBean.herbs);
        rvAdapter = initAdapter(R.layout.item_hospital_herb);
        initRecyclerView(slicesShow, rvAdapter, medicineVOs);
        // The secret marker shows only for the exact value "Y".
        tvSecret.setVisibility("Y".equals(prescriptionBean.is_secret)?View.VISIBLE:View.GONE);
    }

    @Override
    public int getViewStubIdRes() {
        return R.id.layout_slices;
    }
}
