package com.kw13.lib.utils;

import com.zenlenix.utils.DateUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns server codes and numbers into the texts the screens show, and back.
 */
public class StringConverter {

    private static final Map<String, String> SCHEDULE_TYPES = new HashMap<>();

    static {
        SCHEDULE_TYPES.put("Offline", "线下咨询");
        SCHEDULE_TYPES.put("Online", "线上问诊");
        SCHEDULE_TYPES.put("AliHealthy", "线上问诊");
        SCHEDULE_TYPES.put("Gratuitous", "图文义诊");
        SCHEDULE_TYPES.put("ApplyAppointment", "单独预约");
        SCHEDULE_TYPES.put("Video", "视频问诊");
    }

    /**
     * "M" gives 男, "F" gives 女; any other value is returned as it is, null as "".
     */
    public static String getSexZH(String sexEn) {
        return getSexZH(sexEn, sexEn == null ? "" : sexEn);
    }

    /**
     * "M" gives 男, "F" gives 女, any other value defaultValue.
     */
    public static String getSexZH(String sexEn, String defaultValue) {
        if ("M".equals(sexEn)) {
            return "男";
        }
        if ("F".equals(sexEn)) {
            return "女";
        }
        return defaultValue;
    }

    /**
     * 男 gives "M", 女 gives "F"; any other value is returned as it is, null as "".
     */
    public static String getSexUS(String sexZh) {
        if ("男".equals(sexZh)) {
            return "M";
        }
        if ("女".equals(sexZh)) {
            return "F";
        }
        return sexZh == null ? "" : sexZh;
    }

    /**
     * The name of a schedule type ("Online", "Offline" …), null for an unknown one.
     */
    public static String getScheduleType(String type) {
        return type == null ? null : SCHEDULE_TYPES.get(type);
    }

    /**
     * The name of a consultation's type, "" for an unknown one.
     */
    public static String getConsultType(String type) {
        String name = getScheduleType(type);
        return name == null ? "" : name;
    }

    /**
     * An age given in months as text: with year the whole years, otherwise the months left over.
     */
    public static String formatToAge(String ageMonth, boolean year) {
        int months = SafeValueUtils.toInt(ageMonth, 0);
        return String.valueOf(year ? months / 12 : months % 12);
    }

    /**
     * An age given in months as "3岁4个月"; over 6 years only the years show, under a year only the
     * months.
     */
    public static String formatToAge(String ageMonth) {
        return formatMonths(SafeValueUtils.toInt(ageMonth, 0));
    }

    private static String formatMonths(int months) {
        int years = months / 12;
        int rest = months % 12;
        if (years > 6 || (years > 0 && rest == 0)) {
            return years + "岁";
        }
        if (years == 0) {
            return rest + "个月";
        }
        return years + "岁" + rest + "个月";
    }

    /**
     * Whole years: from the age in months when it is given, otherwise the age itself.
     */
    public static String getAgeFromAgeMonth(String ageMonth, String age) {
        if (CheckUtils.isAvailable(ageMonth)) {
            return formatToAge(ageMonth, true);
        }
        return age == null ? "" : age;
    }

    public static String getAgeText(String age) {
        return age + "岁";
    }

    /**
     * The age today of someone born on birthday ("yyyy-MM-dd"), as formatToAge shows it.
     */
    public static String getAgeDetail(String birthday) {
        if (!CheckUtils.isAvailable(birthday)) {
            return "";
        }
        Date date = DateUtils.getDateByFormat(birthday, DateUtils.dateFormatYMD);
        if (date == null) {
            return "";
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - born.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return formatMonths(Math.max(months, 0));
    }

    /**
     * Weights written with 克 are shown with g.
     */
    public static String formatGToEN(String weight) {
        return weight == null ? "" : weight.replace("克", "g");
    }
}
