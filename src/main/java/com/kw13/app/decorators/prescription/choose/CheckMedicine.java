/*
 * Flattens one of three medicine bean types into a single serializable record that can be passed
 * between screens. fromIMedcine dispatches on the runtime type to fromHerb, fromMedicine or
 * fromCpm, and each fills a different subset of fields. clzName records which bean the record came
 * from, and the detail screen relies on which fields are set. Anything that is neither a HerbsBean
 * nor a MedicineBean is cast to CpmBean, so another IMedicine type fails with ClassCastException.
 */
package com.kw13.app.decorators.prescription.choose;

import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.kw13.app.model.IMedicine;
import com.kw13.app.model.bean.CpmBean;
import com.kw13.app.model.bean.HerbsBean;
import com.kw13.app.model.bean.MedicineBean;

import java.io.Serializable;

/**
 * 查询用药信息封装类
 */
@Deprecated
public class CheckMedicine implements Serializable {
    public int id;
    public String clzName;
    public String name;
    /**
     * 剂量
     */
    public float value = 0f;
    /**
     * Set only by fromMedicine.
     */
    public String direction;
    /**
     * 用法
     */
    public String show_direction;
    public String show_detail;
    /**
     * 生产厂家
     */
    public String enterprise;
    public String standard;
    public String specialSlicesMethodName;
    /**
     * 是否是剧毒
     */
    public boolean is_poison;
    /**
     * 包装规格
     */
    public float pack_size;
    /**
     * Not set by any factory here.
     */
    public int rating;
    public boolean isLack;
    public String price;
    /**
     * 最大添加限制
     */
    public int limitAdd = 5;
    /**
     * Every factory overwrites this default with the bean's own unit.
     */
    public String unit = "克";
    /**
     * 包装单位说明
     */
    public String pack_tip = null;

    /**
     * Set only by fromHerb; the other factories fill price instead.
     */
    public String per_price = null;

    /**
     * 是否是特殊炮制方法
     */
    public boolean isUseSpecialSlicesMethod;

    /**
     * 是否支持当前处方的炮制方法.默认支持
     */
    public boolean isSupportCurMakeMethod = true;

    public CheckMedicine() {
    }

    public static CheckMedicine fromMedicine(MedicineBean bean) {
        CheckMedicine result = new CheckMedicine();
        // The simple class name of the source bean; MedicineDetailDecorator compares it against
        // CpmBean to hide the function section.
        result.clzName = MedicineBean.class.getSimpleName();
        result.id = bean.getId();
        result.name = bean.getName();
        result.value = SafeValueUtils.toFloat(bean.getValue());
        result.show_detail = bean.getShow_detail();
        result.show_direction = bean.getShow_direction();
        result.direction = bean.getDirection();
        // The merchant is the only source of enterprise, so only records built here can have it
        // set.
        result.enterprise = bean.getMerchant();
        result.standard = bean.getStandard();
        result.price = bean.getRoundPrice();
        result.unit = bean.getUnit();
        //成药,不允许加到无穷大！最大只允许添加5包
        result.limitAdd = 5;
        return result;
    }

    /**
     * Leaves enterprise, specialSlicesMethodName and per_price unset, and keeps the default
     * limitAdd of 5.
     */
    public static CheckMedicine fromCpm(CpmBean bean) {
        CheckMedicine result = new CheckMedicine();
        result.clzName = CpmBean.class.getSimpleName();
        result.id = bean.getId();
        result.name = bean.getName();
        result.value = SafeValueUtils.toFloat(bean.getValue());
        result.show_detail = bean.getShow_detail();
        result.standard = bean.getStandard();
        result.price = bean.getPrice();
        result.unit = bean.getCompatUnit();
        return result;
    }

    public static CheckMedicine fromHerb(HerbsBean bean) {
        CheckMedicine result = new CheckMedicine();
        result.clzName = HerbsBean.class.getSimpleName();
        result.id = bean.getId();
        result.name = bean.getName();
        result.value = bean.getCompatValue();
        result.unit = bean.getCompatUnit();
        // Only the exact string "Y" counts as true; null or any other value gives false.
        result.isUseSpecialSlicesMethod = "Y".equals(bean.getIsspecial());
        result.specialSlicesMethodName = bean.getSpecial_manufacture();
        result.is_poison = "Y".equals(bean.is_poison());
        result.per_price = bean.getRoundPrice();
        // A pack tip is built only when the sale unit differs from the base unit, joined as pack
        // size, unit, "/", compat unit; for a pack size P, unit 克 and compat unit 包 it reads P克/包.
        if (!StringUtils.isEquals(bean.getCompatUnit(), bean.getUnit()))
            result.pack_tip = bean.getPack_size() + bean.getUnit() + "/" + bean.getCompatUnit();

        // Both the Chinese and the Latin gram spellings count as grams.
        if ("克".equals(bean.getCompatUnit()) || "g".equals(bean.getCompatUnit())) {
            //以克为单位出售时最多允许添加5包
            result.limitAdd = 5;
        } else {
            // Any non-gram sale unit allows a single pack.
            result.limitAdd = 1;
        }

        return result;
    }

    public static CheckMedicine fromIMedcine(IMedicine medicine) {
        if (medicine instanceof HerbsBean) {
            return fromHerb((HerbsBean) medicine);
        } else if (medicine instanceof MedicineBean) {
            return fromMedicine((MedicineBean) medicine);
        } else {
            return fromCpm((CpmBean) medicine);
        }
    }

    public float getPackedValue() {
        return value;
    }

    public void setPackedValue(float value) {
        this.value = value;
    }

    public String getPackedUnit() {
        return unit;
    }

    public String getPackWeightShow() {
        // The formatted dose followed by its unit, so it reads correctly whichever unit the
        // factory set.
        return StringUtils.getFormatFloat(SafeValueUtils.toFloat(value)) + unit;
    }
}
