/*
 * Shows one prescription record (a NotifiesBean) inside a prescription-detail layout. A
 * constructor looks up every section view once, and swapData or refresh then fills those views
 * from the current notifies value. refresh hides the whole root when notifies is null. Otherwise
 * refreshViews uses is_self to pick which sections to show and writes the cost, diagnosis, usage
 * and remark lines as small HTML snippets. The herb, medicine and cpm lists all go through the
 * shared bindSection, which titles a section with its item count, joins the item lines with a wide
 * spacer and hides the section when its list is not available.
 */
package com.kw13.app.decorators.myself;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.R;
import com.kw13.app.model.IMedicine;
import com.kw13.app.model.MedicineVO;
import com.kw13.app.model.bean.CpmBean;
import com.kw13.app.model.bean.HerbsBean;
import com.kw13.app.model.bean.MedicineBean;
import com.kw13.app.model.bean.ScoreDetailScriptionBean;
import com.kw13.lib.base.BaseDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.functions.Func2;

public class ScoreDetailScriptionDelegate {

    // length of the spacer appended after each item
    private static final int SECTION_SPACE_LENGTH = 36;

    public View rootView;

    public LinearLayout herbsContainer;
    public LinearLayout medicinesContainer;
    public LinearLayout cpmsContainer;

    public View prescriptionOtherView;
    public TextView consultCostShow;
    public TextView diagnosisShow;
    public TextView commentShow;
    public TextView usageShow;
    public TextView pharmacyCommentShow;

    public TextView herbsTitleShow;
    public TextView herbsShow;
    public TextView doseShow;
    public TextView makeMethodShow;
    public TextView specialInstructionsShow;


    public TextView medicineTitleShow;
    public TextView medicinesShow;

    public TextView cpmsTitleShow;
    public TextView cpmsShow;
    /**
     * The data currently shown; null makes refresh hide rootView. The field is public and can be
     * set directly, but the views only change when refresh is called, which swapData does in one
     * step.
     */
    public ScoreDetailScriptionBean.NotifiesBean notifies;

    public BaseDecorator decorator;
    public Context context;

    /**
     * Looks up each view by id once. Herb views are searched inside herbsContainer, and medicine
     * and cpm views inside their own containers, so the layout must nest them there or a missing
     * container makes the next lookup fail. A few ids come from the appmt R class and the rest
     * from the app R class.
     */
    public ScoreDetailScriptionDelegate(BaseDecorator decorator, View rootView) {
        this.decorator = decorator;
        this.rootView = rootView;
        this.context = rootView.getContext();

        herbsContainer = rootView.findViewById(R.id.herbs_container);
        herbsTitleShow = herbsContainer.findViewById(R.id.herbs_title_show);
        herbsShow = herbsContainer.findViewById(com.kw13.app.appmt.R.id.herbs_show);
        doseShow = herbsContainer.findViewById(R.id.dose_show);
        makeMethodShow = herbsContainer.findViewById(R.id.make_method_show);
        specialInstructionsShow = herbsContainer.findViewById(R.id.special_instructions_show);

        medicinesContainer = rootView.findViewById(R.id.medicines_container);
        medicineTitleShow = medicinesContainer.findViewById(R.id.medicine_title_show);
        medicinesShow = medicinesContainer.findViewById(R.id.medicines_show);

        cpmsContainer = rootView.findViewById(R.id.cpms_container);
        cpmsTitleShow = cpmsContainer.findViewById(R.id.cpms_title_show);
        cpmsShow = cpmsContainer.findViewById(R.id.cpms_show);

        prescriptionOtherView = rootView.findViewById(R.id.ll_prescription_other);
        consultCostShow = rootView.findViewById(R.id.consult_cost_show);
        diagnosisShow = rootView.findViewById(com.kw13.app.appmt.R.id.diagnosis_show);
        commentShow = rootView.findViewById(com.kw13.app.appmt.R.id.comment_show);
        usageShow = rootView.findViewById(R.id.prescription_usage_show);
        pharmacyCommentShow = rootView.findViewById(com.kw13.app.appmt.R.id.pharmacy_comment_show);
    }

    /**
     * Inflates layout_prescription_detail with parent used only for layout params (attachToRoot
     * false), so the caller still has to add rootView to a parent.
     */
    public ScoreDetailScriptionDelegate(BaseDecorator decorator, LayoutInflater inflater,
                                        ViewGroup parent) {
        this(decorator, inflater.inflate(R.layout.layout_prescription_detail,
                parent, false));
    }

    public void refresh() {
        if (notifies != null) {
            rootView.setVisibility(View.VISIBLE);
            refreshViews();
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {
        // Only an is_self of exactly "Y" shows the herb, medicine and other-prescription sections,
        // and "Y".equals also handles null. Any other value hides the three sections without
        // rebinding them. The cpm section and the five text lines below are bound in both cases.
        if ("Y".equals(notifies.is_self)) {
            herbsContainer.setVisibility(View.VISIBLE);
            medicinesContainer.setVisibility(View.VISIBLE);
            prescriptionOtherView.setVisibility(View.VISIBLE);
            // String concatenation turns dose into text before it reaches the dose format string.
            bindHerbs(notifies.herbs, notifies.dose + "", notifies.manufacture_name);
            bindMedicines(notifies.medicines);
        } else {
            herbsContainer.setVisibility(View.GONE);
            medicinesContainer.setVisibility(View.GONE);
            prescriptionOtherView.setVisibility(View.GONE);
        }
        bindCpms(notifies.cpms);
        // Each line is formatted and then passed through Html.fromHtml so that a font tag can
        // colour the value. price goes in through %s as it is, while the four lines below pass "无"
        // to SafeValueUtils.getString as the alternative text.
        consultCostShow.setText(Html.fromHtml(String.format(Locale.CHINA, "咨询费： <font color=\"#ff0000\">%s</font> 元", notifies.price)));
        diagnosisShow.setText(Html.fromHtml(String.format(Locale.CHINA, "诊断： <font color=\"#929292\">%s</font>", SafeValueUtils.getString(notifies.diagnoses, "无"))));
        usageShow.setText(Html.fromHtml(String.format(Locale.CHINA, "医嘱： <font color=\"#929292\">%s</font>", SafeValueUtils.getString(notifies.usage, "无"))));
        pharmacyCommentShow.setText(Html.fromHtml(String.format(Locale.CHINA, "药房备注： <font color=\"#929292\">%s</font>", SafeValueUtils.getString(notifies.service_comment, "无"))));
        commentShow.setText(Html.fromHtml(String.format(Locale.CHINA, "客服备注： <font color=\"#929292\">%s</font>", SafeValueUtils.getString(notifies.comment, "无"))));
    }

    /**
     * The herb formatter returns the line it is given unchanged, so each herb line stays "name
     * packWeight". Dose and make method are written only when the herb list is available. When it
     * is not, bindSection hides herbsContainer and these views keep whatever text they held.
     */
    private void bindHerbs(List<HerbsBean> herbs, final String dose, String makeMethod) {

        bindSection(herbsContainer, herbsTitleShow, herbsShow, "中药材", herbs, new Func2<HerbsBean, String, String>() {
            @Override
            public String call(HerbsBean herbsBean, String s) {
                return s;
            }
        });

        if (CheckUtils.isAvailable(herbs)) {
            ViewUtils.setText(doseShow, context.getString(R.string.prescription_dose, dose));
            ViewUtils.setText(makeMethodShow, context.getString(R.string.prescription_make_method, makeMethod));
            bindHerbsInstructions(herbs, makeMethod);
        }
    }

    /**
     * Each key in index2Herbs would become a line "以下饮片【key】 " followed by its names joined by
     * "、". For example, key "1" with A and B gives "以下饮片【1】 A、B", and groups are separated by
     * newlines.
     */
    private void bindHerbsInstructions(List<HerbsBean> herbs, String makeMethod) {
        // nothing fills index2Herbs, so the resulting text is always empty
        HashMap<String, ArrayList<String>> index2Herbs = new HashMap<>();

        Map<String, String> herbsNames = new HashMap<>(herbs.size());

        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, ArrayList<String>>> entries = index2Herbs.entrySet();
        for (Map.Entry<String, ArrayList<String>> entry : entries) {
            String index = entry.getKey();
            ArrayList<String> list = entry.getValue();
            builder.append(String.format(Locale.CHINA, "以下饮片【%s】 ", index));
            for (String temp : list) {
                builder.append(temp);
                builder.append("、");
            }
            // Removes the trailing "、" left by the inner loop, so "A、B、" becomes "A、B".
            builder.deleteCharAt(builder.lastIndexOf("、"));
            builder.append("\n");
        }
        // lastIndexOf returns -1 when no group was written, and the guard keeps deleteCharAt from
        // being called with -1.
        int i = builder.lastIndexOf("\n");
        if (i != -1) {
            builder.deleteCharAt(i);
        }
        String content = builder.toString();
        ViewUtils.setText(specialInstructionsShow, content);
    }

    /**
     * cpm items are titled "养生方" and use no formatter, and they are bound whatever is_self holds.
     */
    private void bindCpms(List<CpmBean> cpms) {
        bindSection(cpmsContainer, cpmsTitleShow, cpmsShow, "养生方", cpms);
    }

    private void bindMedicines(List<MedicineBean> medicines) {
        bindSection(medicinesContainer, medicineTitleShow, medicinesShow, "成药", medicines);
    }

    /**
     * Overload with a null formatter, so each line stays as the item's name and pack weight.
     */
    private <T extends IMedicine> void bindSection(LinearLayout container, TextView titleShow, TextView showTv, String title, List<T> bindData) {
        bindSection(container, titleShow, showTv, title, bindData, null);
    }

    /**
     * Accepts any IMedicine by converting each item to a MedicineVO. For an available list the
     * title becomes the label, a space and the count, so two medicines give "成药 2". Each line is
     * optionally rewritten by formatter and then followed by the spacer. Items "A w1" and "B w2"
     * end up as "A w1" + spacer + "B w2" before Html.fromHtml.
     */
    private <T extends IMedicine> void bindSection(LinearLayout container, TextView titleShow, TextView showTv, String title, List<T> bindData, Func2<T, String, String> formatter) {
        if (CheckUtils.isAvailable(bindData)) {
            ViewUtils.setText(titleShow, String.format(Locale.CHINA, "%s %d", title, bindData.size()));
            StringBuilder content = new StringBuilder();
            String d;
            for (T t : bindData) {
                // convertTo is called once per item, and the VO's name and getPackWeightShow text
                // form the line.
                MedicineVO medicineVO = t.convertTo();
                d = String.format(Locale.CHINA, "%s %s", medicineVO.name, medicineVO.getPackWeightShow());
                if (formatter != null) {
                    d = formatter.call(t, d);
                }
                content.append(d);
                content.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp ");
            }
            // Finds the spacer after the last item, so only that trailing one is cut.
            int index = content.lastIndexOf("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp ");
            // SECTION_SPACE_LENGTH must equal the spacer's length: seven "&nbsp" of 5 chars each
            // plus one space is 36. Changing the spacer without changing the constant leaves stray
            // characters or cuts into the last item.
            content.delete(index, index + SECTION_SPACE_LENGTH);
            showTv.setText(Html.fromHtml(content.toString()));
            container.setVisibility(View.VISIBLE);
        } else {
            // An unavailable list hides the container and leaves titleShow and showTv unchanged.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the data and rebinds at once; passing null hides rootView.
     */
    public void swapData(ScoreDetailScriptionBean.NotifiesBean content) {
        this.notifies = content;
        refresh();
    }

}
