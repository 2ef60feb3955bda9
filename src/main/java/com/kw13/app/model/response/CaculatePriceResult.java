/*
 * Price calculation result. It carries a subtotal for each of herbs, medicines and cpms, the
 * priced lists, the ids of items that are lacking, usage errors for medicines, and medicines that
 * must be dispensed by another pharmacy.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.CpmBean;
import com.kw13.app.model.bean.HerbsBean;
import com.kw13.app.model.bean.MedicineBean;
import com.kw13.lib.model.IdBean;

import java.util.List;

/**
 * 计算价格的结果: 各类药品价格、缺药和用法错误
 */
public class CaculatePriceResult {
    public double herbPrice;
    public double medicinePrice;
    public double cpmPrice;
    public List<HerbsBean> herbs;
    public List<MedicineBean> medicins;
    public List<CpmBean> cpms;
    /**
     * Lacking medicines come as IdBean objects, while lacking cpms come as plain Integer ids.
     */
    public List<IdBean> medicineLackId;
    public List<Integer> cpmLackId;
    /**
     * Each entry pairs a medicine id with the message to show for its wrong usage.
     */
    public List<ErrorUsageMed> medicineUsageErrors;
    public List<ReplacePharmacy> replacePharmacyMedicines;

    /**
     * 用法错误的药品
     */
    public static class ErrorUsageMed {
        /**
         * Medicine id the message applies to.
         */
        public int id;
        public String msg;
    }

    /**
     * 需要换药房发药的药品
     */
    public static class ReplacePharmacy {
        public int id;
    }
}
