/*
 * Fills the prescription sheet view from a WatchPrescriptionDetail response. The view fields are
 * assigned by the companion _ViewBinding class. update writes the prescription number with the id
 * coloured, reformats the issue date, builds the age text and fills the names. It then fills the
 * cost rows, using one of two cost layouts depending on whether herbs or cpms are present. Next it
 * chooses between the image title with seal and the text title, and finally rebuilds the medicine
 * list. Each call to update overwrites every field it touches, so it can be called again with
 * fresh data.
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
import com.kw13.app.model.MedicineVO;
import com.kw13.app.model.bean.PrescriptionBean;
import com.kw13.app.model.response.WatchPrescriptionDetail;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.base.ImageHelper;
import com.kw13.lib.utils.StringConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WaitingSureMedicineDelegate extends InternetHospitalViewHoldDelegate<WatchPrescriptionDetail> {


    @BindView(R.id.med_cost_type_show)
    public TextView costType;
    @BindView(R.id.med_dignosis_show)//诊断
    public TextView medDiagnosis;
    @BindView(R.id.doctor_usage_show)//用法
    public TextView doctorUsageShow;
    @BindView(R.id.doctor_usage_show_layout)
    public View doctorUsageShowLayout;
    @BindView(R.id.med_crated_date_show)//开方日期
    public TextView medCreateTime;
    @BindView(R.id.med_patient_name_show)//患者姓名
    public TextView medPatientName;
    @BindView(R.id.med_patient_sex_show)//性别
    public TextView medPatientSex;
    @BindView(R.id.med_patient_age_show)//年龄
    public TextView medPatientAge;
    @BindView(R.id.med_patient_phone_show)//联系方式
    public TextView medPatientPhone;
    @BindView(R.id.medicine_recycler_show)//中药处方
    public WholeShowRV medicineShow;

    @BindView(R.id.med_doctor_name_show)//医生
    public TextView medDoctorName;
    @BindView(R.id.med_meddoc_name_show)//审核药师
    public TextView medMedDoctorName;
    @BindView(R.id.med_sender_show)//发药方
    public TextView medSender;
    /**
     * Not bound from the layout; replaced with a new adapter on every update call.
     */
    public UniversalRVAdapter adapter;

    @BindView(R.id.med_price_holder)
    public GridLayout medPriceHolder;
    @BindView(R.id.med_cost_show_title)//诊察金额--标题
    public TextView medConsultCostTitle;
    @BindView(R.id.med_consult_cost_show)//诊察金额
    public TextView medConsultCost;
    @BindView(R.id.med_zj_cost_show_title)
    public TextView medZjCostTitle;
    @BindView(R.id.med_zj_cost_show)
    public TextView medZjCost;
    @BindView(R.id.med_makecost_show)//制作费
    public TextView medMakeCost;
    @BindView(R.id.med_medcost_show)//药品费用
    public TextView medMedCost;
    @BindView(R.id.med_total_cost_show)//总计
    public TextView medTotalCost;
    @BindView(R.id.medicine_seal_show)
    public ImageView medicineSeal;
    @BindView(R.id.kw_hospital_title)
    public ImageView imgTitle;
    @BindView(R.id.personal_hospital_title)
    public TextView tvTitle;

    @BindView(R.id.prescription_number)
    public TextView prescriptionNumber;

    @BindView(R.id.ship_cost_show)
    public TextView shipCost;

    @Override
    public void onViewCreated(Context context, View container, BaseDecorator decorator) {
        super.onViewCreated(context, container, decorator);
        // Sets the inherited currentPrescription field to 2 after the base class has finished its
        // own view setup.
        currentPrescription = 2;
    }

    @Override
    public int getViewStubIdRes() {
        return R.id.layout_medicine;
    }


    @Override
    public void update(WatchPrescriptionDetail detail) {
        PrescriptionBean bean = detail.getPrescription();
        SpannableString spannableString = new SpannableString("处方编号：" + bean.id);
        // The span starts at index 5, which is the length of the five-character prefix, so only
        // the id is coloured; for id 123 the span covers indexes 5 to 8. Changing the prefix means
        // changing this index.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(prescriptionNumber.getContext(), R.color.electronics_prescription_number)), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        prescriptionNumber.setText(spannableString);
        setTextUnderLine(costType, "费别：", "自费");
        setTextUnderLine(medDiagnosis, null, SafeValueUtils.getString(bean.diagnoses));
        // Dates are expected as yyyy-MM-dd; parse reads from the start of the string and ignores
        // anything after the date, such as a time part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String makeTime;
        try {
            Date temp = sdf.parse(bean.create_date);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            makeTime = sdf2.format(temp);
        } catch (ParseException e) {
            e.printStackTrace();
            // If the date cannot be parsed, the raw create_date text is shown unchanged instead of
            // the reformatted date.
            makeTime = bean.create_date;
        }
        setTextUnderLine(medCreateTime, "开具日期：", makeTime);
        setPatientName(medPatientName, bean.patient_name);
        setTextUnderLine(medPatientPhone, "联系方式：", bean.patient_phone);
        setTextUnderLine(medPatientSex, "性别：", StringConverter.getSexZH(bean.patient_sex));
        // Builds the age from whole years plus months. For example, patient_age "3" with age_month
        // "3,5" gives "3岁5个月", and age_month "3,0" gives just "3岁".
        String patientAge = "";
        if (CheckUtils.isAvailable(bean.patient_age)) {
            patientAge =bean.patient_age + "岁";
        }
        if (CheckUtils.isAvailable(bean.age_month)) {
            // Only the second of exactly two comma-separated parts is read as months; any other
            // number of parts adds no months, and months are added even when the year part is
            // empty.
            final String[] medAgeMonthInfos = bean.age_month.split(",");
            if (medAgeMonthInfos.length == 2) {
                if (CheckUtils.isAvailable(medAgeMonthInfos[1]) && !medAgeMonthInfos[1].equals("0"))
                    patientAge += (medAgeMonthInfos[1] + "个月");
            }
        }
        // When neither part produced text, "未知" is shown instead of an empty value.
        if (TextUtils.isEmpty(patientAge)) {
            patientAge = "未知";
            setTextUnderLine(medPatientAge, "年龄：", patientAge);
        } else {
            setTextUnderLine(medPatientAge, "年龄：", patientAge);
        }
        setTextUnderLine(medDoctorName, "医师：", bean.doctor_name);
        setTextUnderLine(medMedDoctorName, "审核药师：", bean.reviewer);
        setTextUnderLine(medSender, "发药方：", bean.medicine_pharmacy);

        // For the SecretPr type the consult cost row is relabelled and the zj cost title and value
        // are hidden; the other types keep the layout as inflated.
        if ("SecretPr".equals(bean.pr_type)) {
            medConsultCostTitle.setText("附加金额");
            medZjCostTitle.setVisibility(View.GONE);
            medZjCost.setVisibility(View.GONE);
        }
        // The make cost is always shown as zero, whatever the bean holds.
        ViewUtils.setText(medMakeCost,"0.00元");

        ViewUtils.setText(medMedCost,SafeValueUtils.getString(bean.medicine_price, "0.00") + "元");
        // With neither herbs nor cpms available, four fees are shown and summed. For example,
        // medicine_price 10.5, price 20, diagnose_price 5 and ship_price 8 give 43.5. Missing
        // values count as "0", but a non-numeric string makes parseDouble throw
        // NumberFormatException.
        if (!CheckUtils.isAvailable(bean.herbs) && !CheckUtils.isAvailable(bean.cpms)) {
            ViewUtils.setText(medConsultCost,SafeValueUtils.getString(bean.price, "0.00") + "元");
            ViewUtils.setText(medZjCost,SafeValueUtils.getString(bean.diagnose_price, "0.00") + "元");
            ViewUtils.setText(shipCost,SafeValueUtils.getString(bean.ship_price, "0.00") + "元");
            double totalCost=0;
            totalCost = (totalCost
                    + Double.parseDouble(SafeValueUtils.getString(bean.medicine_price, "0"))
                    + Double.parseDouble(SafeValueUtils.getString(bean.price, "0"))
                    + Double.parseDouble(SafeValueUtils.getString(bean.diagnose_price, "0"))
                    + Double.parseDouble(SafeValueUtils.getString(bean.ship_price, "0"))
            );
            setTotalPrice(medTotalCost,totalCost);
            doctorUsageShowLayout.setVisibility(View.VISIBLE);
            setTextUnderLine(doctorUsageShow, null, SafeValueUtils.getString(bean.usage));
        } else {
            // When herbs or cpms are present, the consult, zj and ship rows show zero, the total
            // equals medicine_price alone and the usage row is hidden.
            ViewUtils.setText(medConsultCost,"0.00元");
            ViewUtils.setText(medZjCost,"0.00元");
            ViewUtils.setText(shipCost,"0.00元");
            setTotalPrice(medTotalCost,Double.parseDouble(SafeValueUtils.getString(bean.medicine_price, "0")));
            doctorUsageShowLayout.setVisibility(View.GONE);
        }

        // The image title and seal are used only when markup_factor is unavailable and the source
        // is neither Clinic nor ClinicAid. Otherwise the text title shows organizationName when
        // markup_factor is available, or clinic_name when it is not.
        if(!CheckUtils.isAvailable(detail.getPrescription().markup_factor)  && !"Clinic".equals(detail.getPrescription().source)
                && !"ClinicAid".equals(detail.getPrescription().source)){
            imgTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            ImageHelper.loadImage(medicineSeal,detail.kw_seal_img);
            medicineSeal.setVisibility(View.VISIBLE);
        }else{
            medicineSeal.setVisibility(View.GONE);
            imgTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(CheckUtils.isAvailable(detail.getPrescription().markup_factor) ? SafeValueUtils.getString(detail.organizationName):detail.getPrescription().clinic_name);
        }


        // A fresh adapter is built on each update and filled from the medicines converted by
        // MedicineVO.convertFrom.
        adapter = initAdapter();
        ArrayList<MedicineVO> list=MedicineVO.convertFrom(bean.medicines);
        initRecyclerView(medicineShow, adapter,list );


    }


    /**
     * Adds up a total from the bean. When herbs are available the total is medicine_price alone,
     * for example "12" gives 12.0. Otherwise price is added too, so medicine_price "12" with price
     * "3" gives 15.0. Missing values count as "0".
     */
    private double computeTotalCost(PrescriptionBean bean){
        String zyDiagnoseMedCost = SafeValueUtils.getString(bean.medicine_price, "0");
        double totalCost = 0.0;
        boolean isXyOrCpm = CheckUtils.isAvailable(bean.herbs);
        if (isXyOrCpm) {
            totalCost = Double.parseDouble(zyDiagnoseMedCost);
        } else {
            String zjCost = SafeValueUtils.getString(bean.price, "0");
            totalCost = totalCost + Double.parseDouble(zyDiagnoseMedCost) + Double.parseDouble(zjCost);
        }
        return totalCost;
    }

}
