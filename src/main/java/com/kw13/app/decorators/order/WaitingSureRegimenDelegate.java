/*
 * Fills a read-only prescription sheet from a WatchPrescriptionDetail. update writes the header,
 * patient, doctor and fee fields into views injected by the binding class, then builds a fresh
 * list adapter for the prescribed medicines. Herbal prescriptions (herbs available) total only the
 * product price and hide the usage block, while the others sum four fee fields and show usage.
 * Whether the header is a text title or an image title with a seal depends on markup_factor and
 * the prescription source. The adapter splits each medicine's ingredient strings into name and
 * weight rows.
 */
package com.kw13.app.decorators.order;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.widget.WholeShowRV;
import com.kw13.app.R;
import com.kw13.app.model.MedicineVO;
import com.kw13.app.model.bean.PrescriptionBean;
import com.kw13.app.model.response.WatchPrescriptionDetail;
import com.kw13.lib.base.ImageHelper;
import com.kw13.lib.utils.StringConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The bound fields below must be set by WaitingSureRegimenDelegate_ViewBinding before update runs,
 * because update dereferences them without null checks.
 */
public class WaitingSureRegimenDelegate extends
        InternetHospitalViewHoldDelegate<WatchPrescriptionDetail> {

    @BindView(R.id.regimen_diagnosis_show)
    public TextView regimenDiagnosis;

    @BindView(R.id.doctor_usage_show)
    public TextView doctorUsageShow;
    @BindView(R.id.doctor_usage_show_layout)
    public View doctorUsageShowLayout;

    @BindView(R.id.regimen_crated_date_show)
    public TextView regimenCreateTime;

    @BindView(R.id.regimen_patient_name_show)
    public TextView regimenPatientName;
    @BindView(R.id.regimen_patient_sex_show)
    public TextView regimenPatientSex;
    @BindView(R.id.regimen_patient_age_show)
    public TextView regimenPatientAge;
    @BindView(R.id.regimen_patient_phone_show)
    public TextView regimenPatientPhone;

    @BindView(R.id.regimen_doctor_name_show)
    public TextView regimenDocName;
    @BindView(R.id.regimen_med_doctor_Name)
    public TextView regimenMedDocName;
    @BindView(R.id.regimen_sender)
    public TextView regimenSender;

    @BindView(R.id.regimen_price_holder)
    public GridLayout regimenPriceHolder;
    @BindView(R.id.regimen_cost_title)
    public TextView regimenConsultTitle;
    @BindView(R.id.regimen_consult_cost)
    public TextView regimenConsultCost; //诊查费，附加金额
    @BindView(R.id.regimen_zj_cost)
    public TextView regimenZjCost; //诊金
    @BindView(R.id.regimen_zj_cost_title)
    public TextView regimenZjCostTitle;
    @BindView(R.id.regimen_make_cost)
    public TextView regimenMakeCost; //制方费
    @BindView(R.id.regimen_medicine_cost)
    public TextView regimenMedCost;
    @BindView(R.id.regimen_total_cost)
    public TextView regimenTotalCost;

    @BindView(R.id.regimen_recycler_show)
    public WholeShowRV regimenShow;

    @BindView(R.id.regimen_seal_show)
    public ImageView regimenSeal;

    @BindView(R.id.kw_hospital_title)
    public ImageView imgTitle;

    @BindView(R.id.personal_hospital_title)
    public TextView tvTitle;

    @BindView(R.id.prescription_number)
    public TextView prescriptionNumber;

    @BindView(R.id.cost_type_show)
    public TextView costType;

    @BindView(R.id.ship_cost_show)
    public TextView shipCost;

    /**
     * Replaced by a new instance on every update call, so it holds only the latest prescription's
     * medicines.
     */
    public UniversalRVAdapter adapter;

    @Override
    public int getViewStubIdRes() {
        return R.id.layout_health;
    }

    @Override
    public void update(WatchPrescriptionDetail data) {
        PrescriptionBean pre = data.getPrescription();
        // The colour span starts at index 5, the length of the five-character label prefix, so
        // only the id after it is coloured; changing the label text means changing this offset.
        SpannableString span=new SpannableString("处方编号："+pre.id);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(prescriptionNumber.getContext(), R.color.electronics_prescription_number)),5,span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prescriptionNumber.setText(span);
        setTextUnderLine(costType,"费别：","自费");
        setTextUnderLine(regimenDiagnosis, null, SafeValueUtils.getString(pre.diagnoses));
        String papaDate = "";
        // create_date is parsed with a year-month-day pattern and reformatted with the localized
        // year/month/day characters; if parsing throws ParseException, the raw create_date string
        // is shown instead.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(pre.create_date);
            simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            papaDate = simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            papaDate = pre.create_date;
        }
        setTextUnderLine(regimenCreateTime, "开具日期：", papaDate);
        setPatientName(regimenPatientName, pre.patient_name);
        setTextUnderLine(regimenPatientPhone, "联系方式：", pre.patient_phone);
        setTextUnderLine(regimenPatientSex, "性别：", StringConverter.getSexZH(pre.patient_sex));
        // Years come from patient_age and months from the second comma-separated part of
        // age_month; e.g. "5" with "5,3" gives 5 years 3 months, "5,0" adds no months, and a
        // missing patient_age with "0,4" gives months only.
        String age = "";
        if (CheckUtils.isAvailable(pre.patient_age)) {
            age = pre.patient_age + "岁";
        }
        if (CheckUtils.isAvailable(pre.age_month)) {
            String[] sp = pre.age_month.split(",");
            if (sp.length == 2) {
                if (CheckUtils.isAvailable(sp[1])) {
                    if (!sp[1].equals("0")) {
                        age += sp[1] + "个月";
                    }
                }
            }
        }
        // When neither field contributes anything, the unknown placeholder is shown rather than an
        // empty value.
        if (TextUtils.isEmpty(age)) {
            setTextUnderLine(regimenPatientAge, "年龄：", "未知");
        } else
            setTextUnderLine(regimenPatientAge, "年龄：", age);

        // Only the SecretPr type relabels the consult fee title and hides both diagnosis-fee
        // views.
        if ("SecretPr".equals(pre.pr_type)) {
            regimenConsultTitle.setText("附加金额");
            regimenZjCostTitle.setVisibility(View.GONE);
            regimenZjCost.setVisibility(View.GONE);
        }

        setTextUnderLine(regimenDocName, "医师：", pre.doctor_name);
        setTextUnderLine(regimenMedDocName, "审核药师：", pre.reviewer);
        setTextUnderLine(regimenSender, "发药方：", pre.cpm_pharmacy);

        ViewUtils.setText(regimenMakeCost, "0.00元");
        ViewUtils.setText(regimenMedCost, SafeValueUtils.getString(pre.product_price, "0.00") + "元");
        if (CheckUtils.isAvailable(pre.herbs)) {//中药处方
            ViewUtils.setText(regimenConsultCost, "0.00元");

            ViewUtils.setText(regimenZjCost, "0.00元");

            ViewUtils.setText(shipCost, "0.00元");

            // The total here is the product price alone, so the zeroed consult, diagnosis and
            // shipping fees never enter it; a non-numeric product_price makes parseDouble throw
            // NumberFormatException out of update.
            setTotalPrice(regimenTotalCost, Double.parseDouble(SafeValueUtils.getString(pre.product_price, "0")));
            //医嘱处隐藏
            doctorUsageShowLayout.setVisibility(View.GONE);
        } else {
            ViewUtils.setText(regimenZjCost, SafeValueUtils.getString(pre.diagnose_price, "0.00") + "元");
            ViewUtils.setText(regimenConsultCost, SafeValueUtils.getString(pre.price, "0.00") + "元");
            ViewUtils.setText(shipCost, SafeValueUtils.getString(pre.ship_price, "0.00") + "元");

            // Sum of the four fee strings, each defaulting to 0 when missing; e.g. product 12.5,
            // price 3, diagnose 10 and ship 8 give 33.5.
            double price = Double.parseDouble(SafeValueUtils.getString(pre.product_price, "0")) +
                    Double.parseDouble(SafeValueUtils.getString(pre.price, "0")) +
                    Double.parseDouble(SafeValueUtils.getString(pre.diagnose_price, "0")) +
                    Double.parseDouble(SafeValueUtils.getString(pre.ship_price, "0"));

            setTotalPrice(regimenTotalCost, price);
            //其他处方展示医嘱
            doctorUsageShowLayout.setVisibility(View.VISIBLE);
            setTextUnderLine(doctorUsageShow, null, SafeValueUtils.getString(pre.usage));
        }

        // A markup factor or a Clinic/ClinicAid source selects the text title and hides the seal;
        // the text then comes from organizationName when a markup factor exists, otherwise from
        // clinic_name.
        if (CheckUtils.isAvailable(data.getPrescription().markup_factor) ||
                "Clinic".equals(data.getPrescription().source) ||
                "ClinicAid".equals(data.getPrescription().source)
        ) {
            regimenSeal.setVisibility(View.GONE);
            imgTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            if (CheckUtils.isAvailable(data.getPrescription().markup_factor))
                tvTitle.setText(SafeValueUtils.getString(data.organizationName));
            else
                tvTitle.setText(data.getPrescription().clinic_name);
        } else {
            imgTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            ImageHelper.loadImage(regimenSeal, data.kw_seal_img);
            regimenSeal.setVisibility(View.VISIBLE);
        }

        // A new layout manager and adapter are set on each call, replacing any list from a
        // previous update.
        regimenShow.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = initAdapter();
        ArrayList<MedicineVO> medicines = MedicineVO.convertFrom(pre.cpms);
        adapter.setData(medicines);
        regimenShow.setAdapter(adapter);
    }

    /**
     * Each row shows a medicine's note, dose and preparation method, then one inflated name/weight
     * row per ingredient string.
     */
    @Override
    public UniversalRVAdapter initAdapter() {
        return new UniversalRVAdapter<MedicineVO>(mContext, R.layout.item_hospital_cpm) {
            // These views are reassigned from the bound holder in onCreateViewHolder and in
            // onBindViewHolder before they are read.
            public TextView usageNumberShow;
            public TextView methodShow;
            public LinearLayout herbsList;

            @Override
            public void onCreateViewHolder(UniversalRVVH helper, int viewType) {
                super.onCreateViewHolder(helper, viewType);
                herbsList = (LinearLayout) helper.getView(R.id.herbs_list);
                usageNumberShow = (TextView) helper.getView(R.id.usage_number_show);
                methodShow = (TextView) helper.getView(R.id.method_show);
            }

            @Override
            public void onBindViewHolder(UniversalRVVH helper, MedicineVO item, int position) {
                // The adapter's fields are shared across all rows, so they are refetched from this
                // holder; leaving them as set in onCreateViewHolder would point them at whichever
                // holder was created last.
                herbsList = (LinearLayout) helper.getView(R.id.herbs_list);
                usageNumberShow = (TextView) helper.getView(R.id.usage_number_show);
                methodShow = (TextView) helper.getView(R.id.method_show);
                helper.setText(com.kw13.app.appmt.R.id.name_show, "(备注：" + item.name + ")");
                // The dose value is cast to int, so any fraction is dropped before the unit is
                // appended; e.g. 2.5 with unit g shows as 2g.
                setTextUnderLine(usageNumberShow, "剂量：", ((int) item.value) + "" + item.unit);
                setTextUnderLine(methodShow, "制法：", SafeValueUtils.getString(item.method));
                // Recycled holders still carry the ingredient rows of their previous item, so
                // clearing first keeps rows from piling up.
                herbsList.removeAllViews();
                List<String> ingredient_list = item.ingredient_list;
                if (ingredient_list == null || ingredient_list.isEmpty())
                    return;

                // Each row is inflated without attaching to its parent and then added explicitly;
                // a string whose first character is a digit, or that has no digit, keeps the whole
                // text as the name and leaves the weight blank.
                for (String string : item.ingredient_list) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_cpm_herbs, herbsList, false);
                    TextView name = view.findViewById(R.id.name);
                    TextView weight = view.findViewById(R.id.weight);
                    herbsList.addView(view);
                    String[] strings = splitIngredient(string);
                    if (strings.length == 2) {
                        name.setText(strings[0]);
                        weight.setText(strings[1]);
                    } else {
                        name.setText(strings[0]);
                        weight.setText("");
                    }
                }
            }

            // Splits "name123g" into the name and the part starting at the first digit
            private String[] splitIngredient(String string) {
                // E.g. "ginseng9g" gives ["ginseng", "9g"]; with no digit, or a digit at index 0
                // as in "9g", the index is not above 0 and a one-element array comes back.
                int index = indexOfDigit(string);
                if (index > 0)
                    return new String[]{string.substring(0, index), string.substring(index)};
                return new String[]{string};
            }

            // Returns the index of the first ASCII digit 0-9, or -1 when there is none; other
            // Unicode digits are not matched.
            private int indexOfDigit(String text) {
                char[] chars = text.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    char c = chars[i];
                    for (int j = 0; j <= 9; j++) {
                        if (c == ('0' + j))
                            return i;
                    }
                }
                return -1;
            }
        };
    }

    /**
     * Adds price to product_price only when neither herbs nor medicines is available; otherwise
     * returns product_price alone, and a non-numeric value makes parseDouble throw.
     */
    private double sumPrescriptionCost(PrescriptionBean pre) {
        double price = 0;
        if (!CheckUtils.isAvailable(pre.herbs)&&!CheckUtils.isAvailable(pre.medicines)) {
            price =Double.parseDouble(SafeValueUtils.getString(pre.price)) + Double.parseDouble(SafeValueUtils.getString(pre.product_price));
        }else{

            price=Double.parseDouble(SafeValueUtils.getString(pre.product_price));
        }
       return price;
    }
}
