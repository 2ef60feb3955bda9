/*
 * Base for delegates that each fill one section of the prescription page from a data object.
 * onViewCreated inflates the section's ViewStub, whose id the subclass supplies, and binds this
 * object's fields to it; subclasses then render in update. Medicines become MyMedicine rows
 * carrying name, tags, processing method and weight. Rows are either listed in input order, or
 * split by measured width into a one-column list and a two-column list, each sorted by text
 * length. mContext, unSure and currentPrescription are read while rows are built or bound, so they
 * must be set first; onDestroy drops the context and unbinds the views.
 */
package com.kw13.app.decorators.order;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.utils.MathUtils;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.kw13.app.DoctorApp;
import com.kw13.app.R;
import com.kw13.app.model.MedicineVO;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.utils.StringConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data is the type each subclass receives in update.
 */
public abstract class InternetHospitalViewHoldDelegate<Data> {
    public BaseDecorator decorator;
    public Context mContext;
    /**
     * When false, processData puts every row in the single-column list without measuring.
     */
    public boolean doubleColum = true;
    public Unbinder unbinder;
    public View view;
    public ArrayList<MedicineVO> medicineVOs;
    /**
     * Chooses between the raw pack weight text and the formatGToEN form in MyMedicine.
     */
    public boolean unSure;
    public abstract void update(Data data);

    public void onDestroy() {
        mContext = null;
        // unbinder is still null if onViewCreated never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @IdRes
    public abstract int getViewStubIdRes();

    public void onViewCreated(Context mContext, View rootView, BaseDecorator decorator) {
        this.mContext = mContext;
        this.view = rootView;
        this.decorator = decorator;
        // 布局位于ViewStub中，展开后再绑定
        unbinder = ButterKnife.bind(this, ((ViewStub) ViewUtils.getView(rootView, getViewStubIdRes())).inflate());
    }

    /**
     * 处理下原始数据
     */
    public void processData(List<MedicineVO> data, List<MyMedicine> singleColum, List<MyMedicine> doubleColum) {
        // Rows measuring wider than this go to the single column; for example, a screen width of
        // 1080 gives 440, so a row measuring 500 at size 16 is single-column and one measuring 300
        // goes to the grid.
        float width = DisplayUtils.getScreenWidth(mContext) / 2 - 100;
        // Computed once over the whole list so that each row's tag can be checked against every
        // medicine in it.
        String combString = MedicineVO.O18Fan19Wei.combList(data);
        for (int i = 0; i < data.size(); i++) {
            MyMedicine myMedicine = new MyMedicine(combString, data.get(i));
            if (this.doubleColum) {
                float showWidth = DisplayUtils.getTextWidth(mContext, myMedicine.displayText, 16);
                if (showWidth > width)
                    singleColum.add(myMedicine);
                else
                    doubleColum.add(myMedicine);
            } else {
                singleColum.add(myMedicine);
            }
        }
        // Both lists are sorted by text length, shortest first; Collections.sort is stable, so
        // equal lengths keep their input order.
        Collections.sort(singleColum);
        Collections.sort(doubleColum);
    }

    /**
     * An inner class, so it reads unSure and currentPrescription of the enclosing delegate at
     * construction time; later changes to those fields do not alter rows already built.
     */
    public class MyMedicine implements Comparable {
        public String medicineName;
        public String weightText;
        public String specification;
        public String nameWithPack;
        public String displayText;
        public String tagText;
        public String specialMethod;
        public String usage;//用量;
        public String groupText;

        /**
         * displayText is built from the name with pack, then the tag, then the bracketed special
         * method, then the weight; in the code shown it is read only when measuring widths in
         * processData.
         */
        public MyMedicine(String combString, MedicineVO medicineVO) {
            this.groupText = combString;
            this.displayText = "";
            this.specification = medicineVO.standard;
            this.nameWithPack = medicineVO.name;
            this.medicineName = medicineVO.name;
            // 包装单位与剂量单位不同时，附上包装规格
            if (CheckUtils.isAvailable(medicineVO.pack_unit) && !medicineVO.pack_unit.equals(medicineVO.unit))
                this.nameWithPack += "(" + StringUtils.getFormatFloat(medicineVO.pack_size) + medicineVO.unit + "/" + medicineVO.pack_unit + ")";
            //处方带规格，成方展示规格和生产厂家
            if (currentPrescription == MEDICINE && CheckUtils.isAvailable(medicineVO.standard))
                this.nameWithPack += medicineVO.standard + medicineVO.enterprise;
            this.displayText += this.nameWithPack;
            // Built after groupText is assigned, because buildTag reads it.
            this.tagText = buildTag(medicineVO);
            this.displayText += this.tagText;
            this.specialMethod = "";
            if (medicineVO.isUseSpecialSlicesMethod)
                this.specialMethod = "[" + medicineVO.specialSlicesMethodName + "]";
            this.displayText += this.specialMethod;
            // When unSure is false, the weight text passes through StringConverter.formatGToEN
            // instead.
            if (unSure) {
                this.weightText = medicineVO.getPackWeightShow();
            } else
                this.weightText = StringConverter.formatGToEN(medicineVO.getPackWeightShow());
            this.displayText += this.weightText;
            this.usage = medicineVO.usageStr;
        }

        @Override
        public int compareTo(@NonNull Object o) {
            // Comparable is raw here, so comparing with anything but a MyMedicine throws
            // ClassCastException.
            MyMedicine mm = (MyMedicine) o;
            if (sortKey() > mm.sortKey())
                return 1;
            else if (sortKey() < mm.sortKey())
                return -1;
            return 0;
        }

        /**
         * Joins the toxicity label and the get18Fan19Wei result with a full-width semicolon, then
         * appends the current doctor's name in parentheses; with both present the tag reads
         * "毒性；X(name)", and with neither it is empty. A non-empty tag therefore always contains
         * "(", which the tag colouring in initAdapter(int) depends on.
         */
        private String buildTag(MedicineVO medicineVO) {
            StringBuilder tag = new StringBuilder();
            if (medicineVO.is_poison)
                tag.append("毒性");
            String tmp = MedicineVO.get18Fan19Wei(groupText, medicineVO.name);
            if (CheckUtils.isAvailable(tmp)) {
                if (tag.length() > 0)
                    tag.append("；");
                tag.append(tmp);
            }
            if (tag.length() > 0)
                tag.append("(" + DoctorApp.getDoctor().name + ")");
            return tag.toString();
        }

        /**
         * Counts the characters of the name with pack plus the tag, leaving out the method and
         * weight parts of displayText.
         */
        private int sortKey() {
            return (this.nameWithPack + this.tagText).length();
        }
    }

    /**
     * Sets the title followed by the content, or the content alone when title is null.
     */
    public static <T extends TextView> void setTextUnderLine(T tv, String title, String content) {
        if (title == null)
            tv.setText(content);
        else
            tv.setText(title + content);
    }

    public static void setPatientName(TextView patientName, String s) {
        final String prefix = "姓名：";
        // Names longer than five characters are cut to five plus "...", so "ABCDEFG" becomes
        // "ABCDE...".
        boolean need = s.length() > 5;
        if (need) s = s.substring(0, 5) + "...";
        setTextUnderLine(patientName, prefix, s);
    }

    public static void setTotalPrice(TextView tv, double total) {
        Context context = tv.getContext();
        SpannableString span = new SpannableString("合计：" + MathUtils.round(total, 2) + "元");
        // Index 3 is the length of the three-character prefix, so colour and bold cover the
        // rounded amount and the trailing unit.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.electronics_prescription_total)), 3, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 3, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ViewUtils.setText(tv, span);
    }

    public UniversalRVAdapter initAdapter() {
        return initAdapterMed(R.layout.item_hospital_medicine);
    }

    /**
     * Unlike the five-argument overload, rows keep input order and all go into one list, with no
     * sorting or splitting.
     */
    public void initRecyclerView(RecyclerView recyclerView, UniversalRVAdapter rvAdapter, List<MedicineVO> medicineList) {
        List<MyMedicine> datas = new ArrayList<>();
        String combString = MedicineVO.O18Fan19Wei.combList(medicineList);
        for (int i = 0; i < medicineList.size(); i++) {
            MyMedicine myMedicine = new MyMedicine(combString, medicineList.get(i));
            datas.add(myMedicine);
        }
        rvAdapter.setData(datas);
        // Vertical scrolling is switched off on the layout manager, so this list never scrolls by
        // itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(rvAdapter);
    }

    /**
     * currentPrescription is compared only with MEDICINE in the code shown, and its default of 0
     * matches none of these constants.
     */
    public static final int SLINCE = 1;
    public int currentPrescription;
    public static final int MEDICINE = 2;
    public static final int REGIMEN = 3;


    /**
     * Binds the weight with an "x" prefix, the plain name, the specification and the usage, and
     * hides the usage view when usage is empty.
     */
    public UniversalRVAdapter initAdapterMed(int layoutId) {
        return new UniversalRVAdapter<MyMedicine>(mContext, layoutId) {
            @Override
            public void onBindViewHolder(UniversalRVVH holder, MyMedicine item, int position) {
                holder.setText(R.id.unit_show, "x" + item.weightText);
                holder.setText(com.kw13.proxylib.R.id.content_show, item.medicineName);
                holder.setText(R.id.specifications_show, item.specification);
                holder.setText(R.id.usage_show, item.usage);
                holder.setVisible(R.id.usage_show, CheckUtils.isAvailable(item.usage));

            }

            @Override
            public void onCreateViewHolder(UniversalRVVH holder, int viewType) {
                super.onCreateViewHolder(holder, viewType);
            }
        };
    }

    public UniversalRVAdapter initAdapter(int layoutId) {
        return new UniversalRVAdapter<MyMedicine>(mContext, layoutId) {

            // These fields are filled in onCreateViewHolder and shared by every holder of this
            // adapter, so the colours and size are the same for all rows.
            private TextView contentView;
            private TextView tagView;
            private int textColor;
            private float textSize;
            private int tagColor;

            @Override
            public void onBindViewHolder(UniversalRVVH holder, MyMedicine item, int position) {
                holder.setText(R.id.unit_show, item.weightText);
                // The name and tag views are looked up from each holder's own view, because the
                // cached fields point at whichever holder was created last.
                TextView contentView = holder.getConvertView().findViewById(com.kw13.proxylib.R.id.content_show);
                TextView tagView = holder.getConvertView().findViewById(R.id.toxicity_show);
                SpannableStringBuilder medicinBuilder = new SpannableStringBuilder(item.medicineName);
                if (item.specialMethod != null && item.specialMethod.length() > 0) {
                    medicinBuilder.append(item.specialMethod);
                    // The bracketed method is drawn in black_333 at 13sp; those values are set in
                    // onCreateViewHolder, which runs for a holder before it is bound.
                    medicinBuilder.setSpan(new FontSizeSpan(textColor, textSize), item.medicineName.length(), medicinBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                contentView.setText(medicinBuilder);

                if (item.tagText != null && item.tagText.length() > 0) {
                    SpannableString tagBuilder = new SpannableString(item.tagText);
                    // Colours from the first "(" to the end of the tag, which covers the
                    // doctor-name suffix added by buildTag.
                    tagBuilder.setSpan(new ForegroundColorSpan(tagColor), item.tagText.indexOf("("), tagBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tagView.setText(tagBuilder);
                    tagView.setVisibility(View.VISIBLE);
                } else
                    tagView.setVisibility(View.GONE);

            }

            @Override
            public void onCreateViewHolder(UniversalRVVH holder, int viewType) {
                super.onCreateViewHolder(holder, viewType);
                Context context = holder.getConvertView().getContext();
                contentView = holder.getConvertView().findViewById(com.kw13.proxylib.R.id.content_show);
                tagView = holder.getConvertView().findViewById(R.id.toxicity_show);
                textColor = ContextCompat.getColor(context, R.color.black_333);
                tagColor = ContextCompat.getColor(context, R.color.headlines_share);
                // Converted from sp to pixels because FontSizeSpan passes the value straight to
                // TextPaint.setTextSize, which takes pixels.
                textSize = DisplayUtils.sp2px(mContext, 13.0F);

            }
        };
    }

    /**
     * Sets the paint's text size and then lets the parent class apply the colour, so one span
     * changes both.
     */
    public static class FontSizeSpan extends ForegroundColorSpan {
        public float textSize;

        public FontSizeSpan(int color, float textSize) {
            super(color);
            this.textSize = textSize;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setTextSize(textSize);
            super.updateDrawState(ds);
        }
    }

    /**
     * The adapter named doubleColum goes to lv_detail with a two-span grid, and singleColum goes
     * to lv_detail2 with a linear list. Both lists come from processData, so the doubleColum field
     * decides whether the grid gets any rows.
     */
    public void initRecyclerView(RecyclerView lv_detail, UniversalRVAdapter doubleColum, RecyclerView lv_detail2, UniversalRVAdapter singleColum, List<MedicineVO> medicineList) {
        List<MyMedicine> singleColumn = new ArrayList<>();
        List<MyMedicine> doubleColumn = new ArrayList<>();
        processData(medicineList, singleColumn, doubleColumn);

        singleColum.setData(singleColumn);
        lv_detail2.setLayoutManager(new LinearLayoutManager(mContext));
        lv_detail2.setAdapter(singleColum);

        doubleColum.setData(doubleColumn);
        lv_detail.setLayoutManager(new GridLayoutManager(mContext, 2));
        lv_detail.setAdapter(doubleColum);
    }
}
