/*
 * Flat, storable record of one medicine entry that can also rebuild the richer IMedicine object it
 * came from, using className and objJson. convertFrom asks each IMedicine for its own VO.
 * convertTo and getObjsJson reverse this by letting Gson rebuild objJson as className and then
 * calling convertFrom(vo) to lay the VO's fields back on top. Pack methods switch between weight
 * (value/unit) and pack count (pack_num/pack_unit) only for HerbsBean entries. Parceling writes
 * and reads the fields in one fixed order. A static rule table, filled once in the static block,
 * drives both get18Fan19Wei methods, which match bracketed names in a combined string.
 */
package com.kw13.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zenlenix.utils.GsonUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.ListUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.kw13.app.exception.SlicesConvertException;
import com.kw13.app.model.bean.HerbsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可以保存到本地的
 *
 */
public class MedicineVO implements Serializable, Parcelable {

    public List<String> ingredient_list;
    public String ingredients;
    public String medicineUsageMust;
    public String method;
    public int pharmacy_herb_id;
    public String usageStr;

    public int id;
    public String name;
    public String pinyin;
    public String abbr_pinyin;
    /**
     * Amount in unit; for HerbsBean with a pack_unit, setPackedValue keeps it equal to pack_num *
     * pack_size.
     */
    public float value = 0;
    public int limitAdd = 5;
    public String unit = "克";
    public String standard;
    public String className;
    /**
     * className and objJson together describe the original object; both must be set for convertTo
     * or getObjsJson to rebuild it.
     */
    public String objJson;
    public String alias;
    public String specialSlicesMethodName;
    public boolean isUseSpecialSlicesMethod;
    public boolean isSupportCurMakeMethod = true; //是否支持当前制备形式
    public boolean is_poison = false; //是否有毒
    public String pack_unit;
    public float pack_size;
    public float pack_num;
    public String show_detail;
    public int starnum;

    public int rating;
    public String enterprise;
    public String price;

    public MedicineVO() {
    }

    /**
     * All-or-nothing: a null src gives an empty list, but the first entry that fails makes the
     * whole call throw. Because T erases to IMedicine, the cast happens inside the try, so an
     * object that isn't an IMedicine is caught too.
     */
    public static <T extends IMedicine> List<T> convertTo(List<? extends MedicineVO> src) throws SlicesConvertException {
        List<T> list = new ArrayList<>(src == null ? 0 : src.size());
        if (src != null) {
            for (MedicineVO vo : src) {
                try {
                    // Gson rebuilds the stored object first, then convertFrom(vo) copies the VO's
                    // current fields onto it, so edits made to the VO win over objJson.
                    T t = (T) GsonUtils.get().toObj(vo.objJson, vo.className);
                    t.convertFrom(vo);
                    list.add(t);
                } catch (Exception e) {
                    // Only the message survives, and it embeds vo.toString() so the failing entry
                    // can be found.
                    throw new SlicesConvertException("Slices Convert：类型转换失败：" + vo.toString());
                }
            }
        }
        return list;
    }

    /**
     * Each element makes its own VO through convertTo; a null src gives an empty list, while null
     * elements are not allowed.
     */
    public static ArrayList<MedicineVO> convertFrom(List<? extends IMedicine> src) {
        ArrayList<MedicineVO> dis = new ArrayList<>(src == null ? 0 : src.size());
        if (src != null) {
            for (IMedicine medicineObj : src) {
                MedicineVO vo = medicineObj.convertTo();
                dis.add(vo);
            }
        }
        return dis;
    }

    /**
     * 将中药对象转换成JSON形式
     */
    public static <T extends IMedicine> String getObjsJson(List<? extends MedicineVO> src) {
        // For [A, B] this yields "[jsonA,jsonB]". An entry whose class cannot be found is skipped
        // after its stack trace prints, while other exceptions escape. A list rejected by
        // CheckUtils.isAvailable gives "" rather than "[]".
        if (CheckUtils.isAvailable(src)) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (MedicineVO vo : src) {
                T t = null;
                try {
                    t = (T) GsonUtils.get().toObj(vo.objJson, vo.className);
                    t.convertFrom(vo);
                    sb.append(GsonUtils.get().toJson(t));
                    sb.append(",");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
            // A comma exists only if at least one entry was appended, and then the last character
            // is that entry's trailing comma.
            if (sb.indexOf(",") != -1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("]");
            return sb.toString();
        }
        return "";
    }

    /**
     * Shows the pack count with pack_unit when one is set, otherwise value with unit; number
     * formatting is left to StringUtils.getFormatFloat.
     */
    public String getPackWeightShow() {
        if (CheckUtils.isAvailable(this.pack_unit)) {
            return StringUtils.getFormatFloat(getPackedValue()) + pack_unit;
        }
        return StringUtils.getFormatFloat(SafeValueUtils.toFloat(value)) + unit;
    }

    /**
     * 获取实际允许处方的单位
     */
    public String getPackedUnit() {
        // Only HerbsBean entries use pack_unit, and they use it even when it is null.
        return StringUtils.isEquals(className, HerbsBean.class.getName()) ? pack_unit : unit;
    }

    /**
     * 获取实际允许处方的数量
     */
    public float getPackedValue() {
        // Pack count for herbs: with pack_num 0, pack_size 10 and value 30 this returns 30 / 10 =
        // 3. If both pack_num and pack_size are 0, it returns pack_num, which is 0.
        if (StringUtils.isEquals(className, HerbsBean.class.getName())) {
            if (pack_num <= 0 && pack_size > 0) {
                return value / pack_size;
            }
            return pack_num;
        }
        return value;
    }

    /**
     * 设置实际允许处方的数量
     */
    public void setPackedValue(float num) {
        // For a HerbsBean with a pack_unit, num 3 and pack_size 10 give pack_num 3 and value 30.
        // In every other case only value changes and pack_num is left alone.
        if (StringUtils.isEquals(className, HerbsBean.class.getName()) && CheckUtils.isAvailable(pack_unit)) {
            this.pack_num = num;
            this.value = this.pack_num * pack_size;
        } else {
            this.value = num;
        }
    }

    /**
     * Used as the SlicesConvertException message; it includes objJson, so it can be long.
     */
    @Override
    public String toString() {
        return "MedicineVO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", rating=" + rating +
                ", enterprise='" + enterprise + '\'' +
                ", price='" + price + "''" +
                ", pinyin='" + pinyin + '\'' +
                ", abbr_pinyin='" + abbr_pinyin + '\'' +
                ", value=" + value +
                ", limitAdd=" + limitAdd +
                ", unit='" + unit + '\'' +
                ", specialSlicesMethodName='" + specialSlicesMethodName + '\'' +
                ", isUseSpecialSlicesMethod=" + isUseSpecialSlicesMethod +
                ", isSupportCurMakeMethod=" + isSupportCurMakeMethod +
                ", is_poison=" + is_poison +
                ", className='" + className + '\'' +
                ", objJson='" + objJson + '\'' +
                ", show_detail='" + show_detail + '\'' +
                '}';
    }

    /**
     * Compares the numeric fields directly and the strings after SafeValueUtils.getString. isLack,
     * ingredient_list, ingredients, medicineUsageMust, method, pharmacy_herb_id and usageStr play
     * no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MedicineVO) {
            MedicineVO other = (MedicineVO) obj;
            return (this.id == other.id)
                    && (this.value == other.value)
                    && this.limitAdd == other.limitAdd
                    && this.rating == other.rating
                    && this.isUseSpecialSlicesMethod == other.isUseSpecialSlicesMethod
                    && this.isSupportCurMakeMethod == other.isSupportCurMakeMethod
                    && this.is_poison == other.is_poison
                    && this.starnum == other.starnum
                    && this.factor == other.factor
                    && this.pack_size == other.pack_size
                    && this.pack_num == other.pack_num
                    && SafeValueUtils.getString(this.pack_unit).equals(SafeValueUtils.getString(other.pack_unit))
                    && SafeValueUtils.getString(this.standard).equals(SafeValueUtils.getString(other.standard))
                    && SafeValueUtils.getString(this.className).equals(SafeValueUtils.getString(other.className))
                    && SafeValueUtils.getString(this.name).equals(SafeValueUtils.getString(other.name))
                    && SafeValueUtils.getString(this.alias).equals(SafeValueUtils.getString(other.alias))
                    && SafeValueUtils.getString(this.enterprise).equals(SafeValueUtils.getString(other.enterprise))
                    && SafeValueUtils.getString(this.price).equals(SafeValueUtils.getString(other.price))
                    && SafeValueUtils.getString(this.pinyin).equals(SafeValueUtils.getString(other.pinyin))
                    && SafeValueUtils.getString(this.abbr_pinyin).equals(SafeValueUtils.getString(other.abbr_pinyin))
                    && SafeValueUtils.getString(this.unit).equals(SafeValueUtils.getString(other.unit))
                    && SafeValueUtils.getString(this.specialSlicesMethodName).equals(SafeValueUtils.getString(other.specialSlicesMethodName))
                    && SafeValueUtils.getString(this.objJson).equals(SafeValueUtils.getString(other.objJson))
                    && SafeValueUtils.getString(this.show_detail).equals(SafeValueUtils.getString(other.show_detail))
                    && SafeValueUtils.getString(this.function).equals(SafeValueUtils.getString(other.function));
        } else return false;
    }

    /**
     * Built only from id and name, both checked in equals, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return 31 * id + SafeValueUtils.getString(this.name).hashCode();
    }

    public float factor;

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly; a new field has to go in at the
     * same position in both, or every later field is read from the wrong place. Booleans travel as
     * bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeString(this.abbr_pinyin);
        dest.writeFloat(this.value);
        dest.writeInt(this.limitAdd);
        dest.writeString(this.unit);
        dest.writeString(this.standard);
        dest.writeString(this.className);
        dest.writeString(this.objJson);
        dest.writeString(this.alias);
        dest.writeString(this.specialSlicesMethodName);
        dest.writeByte(this.isUseSpecialSlicesMethod ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportCurMakeMethod ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_poison ? (byte) 1 : (byte) 0);
        dest.writeString(this.pack_unit);
        dest.writeFloat(this.pack_size);
        dest.writeFloat(this.pack_num);
        dest.writeString(this.show_detail);
        dest.writeInt(this.rating);
        dest.writeString(this.enterprise);
        dest.writeString(this.price);
        dest.writeFloat(this.factor);
        dest.writeString(this.function);
        dest.writeInt(this.starnum);
        dest.writeByte(this.isLack ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.ingredient_list);
        dest.writeString(this.ingredients);
        dest.writeString(this.medicineUsageMust);
        dest.writeString(this.method);
        dest.writeInt(this.pharmacy_herb_id);
        dest.writeString(this.usageStr);
    }

    /**
     * Reads fields back in the same order writeToParcel wrote them; any nonzero byte becomes true.
     */
    public MedicineVO(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pinyin = in.readString();
        this.abbr_pinyin = in.readString();
        this.value = in.readFloat();
        this.limitAdd = in.readInt();
        this.unit = in.readString();
        this.standard = in.readString();
        this.className = in.readString();
        this.objJson = in.readString();
        this.alias = in.readString();
        this.specialSlicesMethodName = in.readString();
        this.isUseSpecialSlicesMethod = in.readByte() != 0;
        this.isSupportCurMakeMethod = in.readByte() != 0;
        this.is_poison = in.readByte() != 0;
        this.pack_unit = in.readString();
        this.pack_size = in.readFloat();
        this.pack_num = in.readFloat();
        this.show_detail = in.readString();
        this.rating = in.readInt();
        this.enterprise = in.readString();
        this.price = in.readString();
        this.factor = in.readFloat();
        this.function = in.readString();
        this.starnum = in.readInt();
        this.isLack = in.readByte() != 0;
        // Pairs with writeStringList on the writing side.
        this.ingredient_list = in.createStringArrayList();
        this.ingredients = in.readString();
        this.medicineUsageMust = in.readString();
        this.method = in.readString();
        this.pharmacy_herb_id = in.readInt();
        this.usageStr = in.readString();
    }

    public String function;

    /**
     * Parcelable needs this static field to rebuild instances from a Parcel.
     */
    public static final Creator<MedicineVO> CREATOR = new Creator<MedicineVO>() {
        @Override
        public MedicineVO createFromParcel(Parcel source) {
            return new MedicineVO(source);
        }

        @Override
        public MedicineVO[] newArray(int size) {
            return new MedicineVO[size];
        }
    };

    public boolean isLack;

    /**
     * Checks the whole list against every rule and joins the non-empty results with spaces. For
     * names 甘草 and 海藻, the combined string is "[甘草]_[海藻]", and the 甘草 rule gives "「甘草反海藻」".
     */
    public static String get18Fan19Wei(ArrayList<MedicineVO> medicineList) {
        if (!CheckUtils.isAvailable(medicineList))
            return "";
        // Brackets keep matches to whole names, so "[甘草]" is not found inside "[炙甘草]".
        String allMedicines = O18Fan19Wei.combList(medicineList);

        // trim removes the leading and trailing spaces left by rules that return "".
        return ListUtils.join(_18Fan19WeiList, " ",
                o18Fan19Wei -> o18Fan19Wei.getFWName(allMedicines, true)).trim();

    }

    /**
     * @param allMedicineName 所有中药的名称
     * @param name 中药名称
     */
    public static String get18Fan19Wei(String allMedicineName, String name) {
        // allMedicineName should be in combList form. Several rules can share a name: with name
        // 制川乌 and "[制川乌]_[水牛角]", the 反 rule returns "" and is dropped, while the 畏 rule gives
        // "畏水牛角".
        if (!CheckUtils.isAvailable(allMedicineName))
            return "";
        ArrayList<String> strings = new ArrayList<>(2);
        // Compared with equals against the plain name, so a null name matches nothing.
        for (O18Fan19Wei o18Fan19Wei : _18Fan19WeiList) {
            if (o18Fan19Wei.name.equals(name)) {
                String fwName = o18Fan19Wei.getFWName(allMedicineName, false);
                if (CheckUtils.isAvailable(fwName)) {
                    strings.add(fwName);
                }
            }
        }
        return ListUtils.join(strings, "；");
    }

    /**
     * Results follow the order of this list, and both get18Fan19Wei methods read it.
     */
    public static List<O18Fan19Wei> _18Fan19WeiList = new ArrayList<>();

    static {
        _18Fan19WeiList.add(new O18Fan19Wei("甘草", "反", "制甘遂", "海藻"));
        _18Fan19WeiList.add(new O18Fan19Wei("炙甘草", "反", "制甘遂", "海藻"));
        _18Fan19WeiList.add(new O18Fan19Wei("甘草（道地野生）", "反", "制甘遂", "海藻", "海藻炭"));
        _18Fan19WeiList.add(new O18Fan19Wei("黑顺片", "反", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"));
        _18Fan19WeiList.add(new O18Fan19Wei("制川乌", "反", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"));
        _18Fan19WeiList.add(new O18Fan19Wei("制草乌", "反", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"));
        _18Fan19WeiList.add(new O18Fan19Wei("炮天雄", "反", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"));
        _18Fan19WeiList.add(new O18Fan19Wei("硫磺", "畏", "芒硝", "玄明粉"));
        _18Fan19WeiList.add(new O18Fan19Wei("丁香", "畏", "郁金"));
        _18Fan19WeiList.add(new O18Fan19Wei("玄明粉", "畏", "醋三棱", "三棱"));
        _18Fan19WeiList.add(new O18Fan19Wei("制草乌", "畏", "水牛角"));
        _18Fan19WeiList.add(new O18Fan19Wei("制川乌", "畏", "水牛角"));
        _18Fan19WeiList.add(new O18Fan19Wei("黑顺片", "畏", "水牛角"));
        _18Fan19WeiList.add(new O18Fan19Wei("炮天雄", "畏", "水牛角"));
        _18Fan19WeiList.add(new O18Fan19Wei("人参", "畏", "五灵脂", "醋五灵脂"));
        _18Fan19WeiList.add(new O18Fan19Wei("人参叶", "畏", "五灵脂", "醋五灵脂"));
        _18Fan19WeiList.add(new O18Fan19Wei("人参花", "畏", "五灵脂", "醋五灵脂"));
        _18Fan19WeiList.add(new O18Fan19Wei("人参须（生晒参须）", "畏", "五灵脂", "醋五灵脂"));
        _18Fan19WeiList.add(new O18Fan19Wei("人参（生晒参）条", "畏", "五灵脂", "醋五灵脂"));
        _18Fan19WeiList.add(new O18Fan19Wei("猫人参", "畏", "五灵脂", "醋五灵脂"));
        _18Fan19WeiList.add(new O18Fan19Wei("人参须", "畏", "五灵脂", "醋五灵脂"));
        _18Fan19WeiList.add(new O18Fan19Wei("肉桂", "畏", "赤石脂", "煅赤石脂"));
        _18Fan19WeiList.add(new O18Fan19Wei("肉桂粉", "畏", "赤石脂", "煅赤石脂"));
        _18Fan19WeiList.add(new O18Fan19Wei("桂枝", "畏", "赤石脂", "煅赤石脂"));
    }

    /**
     * One rule: a medicine name, a type label put in front of the output, and the names it
     * conflicts with. Bracketed copies of all of these are built in advance.
     */
    public static class O18Fan19Wei {
        public String name;
        public String combName;
        public String type;
        public String[] fwArray;
        public String[] fwCombArray;

        /**
         * Precomputes the bracketed forms so getFWName only needs contains checks; fwCombArray[i]
         * always corresponds to fwArray[i].
         */
        public O18Fan19Wei(String name, String type, String... fwArray) {
            this.name = name;
            this.combName = O18Fan19Wei.comb(name);
            this.type = type;
            this.fwArray = fwArray;
            this.fwCombArray = new String[fwArray.length];
            for (int i = 0, len = fwArray.length; i < len; i++) {
                fwCombArray[i] = O18Fan19Wei.comb(fwArray[i]);
            }
        }

        /**
         * Wraps a name in square brackets, so that substring checks match only complete names.
         */
        public static String comb(String name) {
            return String.format("[%s]", name);
        }

        /**
         * @param medicineVOS 不支持结构体传入，请传出单个的中药集合.
         */
        public static String combList(@NonNull List<MedicineVO> medicineVOS) {
            // Joins bracketed names with "_", giving for example "[甘草]_[海藻]"; a null name becomes
            // "[null]" through String.format.
            return ListUtils.join(medicineVOS, "_", medicineVO -> {
                return comb(medicineVO.name);
            });
        }

        /**
         * @param medicineNames 如："[甘草][黑顺片]_[瓜蒌][五灵脂]
         */
        public String getFWName(String medicineNames, boolean body) {
            // Returns "" unless this rule's own name is present. Otherwise it lists the
            // conflicting names that are present, in fwArray order and separated by "、", behind
            // the type, and returns "" when none are present.
            if (medicineNames.contains(this.combName)) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, len = fwArray.length; i < len; i++) {
                    if (medicineNames.contains(this.fwCombArray[i])) {
                        sb.append(this.fwArray[i]).append("、");
                    }
                }
                // deleteCharAt drops the trailing "、" before the type is inserted at the front.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1)
                            .insert(0, this.type);
                    if (body) {
                        // Inserting at 0 twice puts the name first, then puts "「" ahead of it,
                        // giving "「name type list」".
                        sb.insert(0, this.name).insert(0, "「");
                        sb.append("」");
                    }
                }
                return sb.toString();
            }
            return "";
        }
    }
}
