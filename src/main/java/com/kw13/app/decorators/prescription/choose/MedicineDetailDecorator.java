/*
 * Shows the detail screen for one medicine. start converts an IMedicine into a CheckMedicine and
 * opens the "medicine/detail" route with it; onViewCreated reads it back, sets the title, prepares
 * the list and requests the details from DoctorHttp. On success, each label/value pair with a
 * non-empty value is appended to details and shown in rvDesc, and the image, big title, pinyin and
 * function views are filled from index 1 of their lists. On failure only the loading indicator is
 * hidden, so the views keep their layout defaults.
 */
package com.kw13.app.decorators.prescription.choose;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.widget.WholeShowRV;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.model.IMedicine;
import com.kw13.app.model.bean.CpmBean;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.base.ImageHelper;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.model.inquiry.GetMedicalDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品详情Decorator控制器
 */

public class MedicineDetailDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId {
    @BindView(R.id.desc_recycle)
    public WholeShowRV rvDesc;
    /**
     * 药品名称
     */
    @BindView(R.id.big_title_show)
    public TextView tvBigTitle;
    /**
     * 药品拼音
     */
    @BindView(R.id.pinyin_show)
    public TextView tvPinyin;
    /**
     * 药品功效
     */
    @BindView(com.kw13.app.appmt.R.id.function_show)
    public TextView tvFunction;

    @BindView(R.id.medicine_img_show)
    public ImageView ivMedicineImg;

    @BindView(R.id.function_layout)
    public View functionLayout;

    /**
     * Filled in onViewCreated from the screen arguments; read later by isCpmMedicine and
     * loadMedicineDetail.
     */
    public CheckMedicine medicine;
    public int medicineId;
    /**
     * Each entry is a two-element list, a label at index 0 and its value at index 1, as checked by
     * addDetailIfValid.
     */
    public ArrayList<List<String>> details = new ArrayList<>();
    public UniversalRVAdapter<List<String>> adapter;

    public static void start(Context context, IMedicine medicine) {
        IntentUtils.gotoActivity(context, "medicine/detail", CheckMedicine.fromIMedcine(medicine));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument leaves medicine null and fails on the next line; a value of another
        // type fails the cast.
        medicine = (CheckMedicine) getBundleArgs().getSerializable("obj_arguments");
        //药品ID
        medicineId = medicine.id;

        String title = "";
        // Only fromHerb sets specialSlicesMethodName and only fromMedicine sets enterprise, so a
        // CpmBean record, with neither set, gets the 养生方 title.
        if(CheckUtils.isAvailable(medicine.specialSlicesMethodName)){
            title = "中药材";
        } else if(CheckUtils.isAvailable(medicine.enterprise)){
            title = "成药";
        }else{
            title = "养生方";
        }
        getDecorators().setTitle(title);

        initRecyclerView();

        loadMedicineDetail();
    }

    private boolean isCpmMedicine() {
        return CpmBean.class.getSimpleName().equals(medicine.clzName);
    }

    private void loadMedicineDetail() {
        // Only records with an enterprise request "medicines"; herb and CpmBean records both send
        // "cpms".
        String type = CheckUtils.isAvailable(medicine.enterprise) ? "medicines" : "cpms";
        showLoading();
        DoctorHttp.api().getMedicalDetail(medicineId, type)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<GetMedicalDetailInfo>() {
                    @Override
                    public void onSuccess(GetMedicalDetailInfo getMedicalDetailInfo) {
                        hideLoading();
                        GetMedicalDetailInfo.DetailBean detail = getMedicalDetailInfo.detail;
                        // The order of these calls is the order of the rows on screen; fields that
                        // fail the check are skipped, not shown as blanks.
                        addDetailIfValid(detail.common_name);
                        addDetailIfValid(detail.component);
                        addDetailIfValid(detail.character);
                        addDetailIfValid(detail.usage);
                        addDetailIfValid(detail.notes);
                        addDetailIfValid(detail.drug_interaction);
                        addDetailIfValid(detail.standard);
                        addDetailIfValid(detail.storage);
                        addDetailIfValid(detail.packageX);
                        addDetailIfValid(detail.valid_period);
                        addDetailIfValid(detail.executive_standard);
                        addDetailIfValid(detail.approval_num);
                        addDetailIfValid(detail.merchant);
                        // details is appended to and never cleared, so the adapter shows
                        // everything added since the decorator was created.
                        adapter.setData(details);
                        adapter.notifyDataSetChanged();

                        // The second entry of the image list is loaded, and the view is hidden when
                        // the list has fewer than two entries or that entry is empty.
                        if (CheckUtils.isAvailable(getMedicalDetailInfo.detail.image) && getMedicalDetailInfo.detail.image.size() >= 2
                                && CheckUtils.isAvailable(getMedicalDetailInfo.detail.image.get(1))) {
                            ImageHelper.loadInto(ivMedicineImg, getMedicalDetailInfo.detail.image.get(1));
                        } else {
                            ivMedicineImg.setVisibility(View.GONE);
                        }

                        // The title is replaced only when the list has exactly two entries;
                        // otherwise the text keeps its layout value.
                        if (CheckUtils.isAvailable(getMedicalDetailInfo.detail.name) && getMedicalDetailInfo.detail.name.size() == 2) {
                            ViewUtils.setText(tvBigTitle, getMedicalDetailInfo.detail.name.get(1));
                        }

                        if (CheckUtils.isAvailable(getMedicalDetailInfo.detail.pinyin) && getMedicalDetailInfo.detail.pinyin.size() == 2) {
                            ViewUtils.setText(tvPinyin, getMedicalDetailInfo.detail.pinyin.get(1));
                        }

                        // CpmBean records hide the function section whatever the response
                        // contains.
                        if (isCpmMedicine()) {
                            ViewUtils.setVisible(functionLayout, false);
                        } else {
                            if (CheckUtils.isAvailable(getMedicalDetailInfo.detail.function) && getMedicalDetailInfo.detail.function.size() == 2) {
                                ViewUtils.setText(tvFunction, getMedicalDetailInfo.detail.function.get(1));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base handler runs first, then the loading indicator is hidden;
                        // details stays empty and the list shows nothing.
                        super.onError(throwable);
                        hideLoading();
                    }
                });

    }

    private void initRecyclerView() {
        // The layout manager must be set before the adapter for the list to lay out its rows.
        rvDesc.setLayoutManager(new LinearLayoutManager(getDecorated()));

        adapter = new UniversalRVAdapter<List<String>>(getDecorated(), R.layout.item_medicine_detail) {
            @Override
            public void onBindViewHolder(UniversalRVVH vh, List<String> rvList, int position) {
                // Two-character labels get two em spaces in the middle so they line up with
                // four-character ones. For example, 用法 becomes 用&emsp;&emsp;法, which takes 4 em.
                // setHtmlText renders the entity.
                String title = rvList.get(0);
                if (title.length() == 2)
                    title = title.substring(0, 1) + "&emsp;&emsp;" + title.substring(1, 2);

                // Values longer than 30 characters go in the full-width view below the label; a
                // 31-character value moves there, and a 30-character one stays beside the label.
                String content = rvList.get(1);
                vh.setHtmlText(com.kw13.proxylib.R.id.title_show, "【" + title + "】");
                if (SafeValueUtils.getString(content).length() > 30) {
                    vh.setVisible(R.id.right_content_show, false);
                    vh.setVisible(R.id.below_content_show, true);
                    vh.setText(R.id.below_content_show, content);
                } else {
                    vh.setVisible(R.id.right_content_show, true);
                    vh.setVisible(R.id.below_content_show, false);
                    vh.setText(R.id.right_content_show, content);
                }
            }

            @Override
            public void onCreateViewHolder(UniversalRVVH universalRVVH, int i) {
                super.onCreateViewHolder(universalRVVH, i);
            }
        };


        rvDesc.setAdapter(adapter);
    }

    private void addDetailIfValid(List<String> data) {
        // Accepts only lists of exactly two entries with an available value; for example a pair
        // with the label 用法 and an empty value is dropped.
        if (CheckUtils.isAvailable(data) && data.size() == 2 && CheckUtils.isAvailable(data.get(1))) {
            details.add(data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medicine_detail;
    }
}
