package com.zenlenix.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值计算
 */
public class MathUtils {

    /**
     * The value rounded half up to scale decimals, keeping them: round(2.5, 2) is 2.50.
     */
    public static BigDecimal round(Number value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP);
    }
}
