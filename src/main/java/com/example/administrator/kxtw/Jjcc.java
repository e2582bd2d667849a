/*
 * Does arithmetic on doubles through BigDecimal values built from each number's Double.toString
 * text, so the short decimal form is used. For example, add(0.1, 0.2) returns 0.3 instead of
 * 0.30000000000000004. NaN or infinite inputs make the BigDecimal constructor throw.
 */
package com.example.administrator.kxtw;

import java.math.BigDecimal;

public class Jjcc {

    public static double add(double v1, double v2)
    {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.add(b2).doubleValue();
    }

    public static double sub(double v1, double v2)
    {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.subtract(b2).doubleValue();
    }

    public static double mul(double v1, double v2)
    {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.multiply(b2).doubleValue();
    }

    private static final int DEF_DIV_SCALE = 10;
    public static double div(double v1, double v2)
    {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        // The quotient is rounded half-up to 10 decimal places; a zero divisor throws
        // ArithmeticException.
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
