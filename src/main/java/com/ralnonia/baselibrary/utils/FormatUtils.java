/*
 * Turns numbers into display strings for prices and counts, and pushes styled price or colored
 * text into a TextView. The rounding helpers feed one another: formatDecimal fixes two places
 * through formatDecimalByBitCount, and formatPrice splits that result at the point with
 * getIntegerAndDecimal. formatPriceFront strips trailing zeros through formatDecimalsWithoutZero,
 * which parses with stringToDouble. Styling goes through RichTextUtils builder chains that end in
 * into(textView), and no state is kept between calls.
 */
package com.ralnonia.baselibrary.utils;

import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 格式化数字的工具类(价格，金额...)
 */

public final class FormatUtils {
    /**
     * Treats null, empty and the literal text "null" as missing, so stringToDouble maps them to 0.
     */
    private static boolean isNullString(String s) {
        return s == null || s.length() == 0 || "".equals(s) || "null".equals(s);
    }

    /**
     * 保留小数点后的位数，四舍五入,形如 00.00
     */
    public static String formatDecimalByBitCount(double d, int num) {
        DecimalFormat df = new DecimalFormat();
        // num picks a pattern for 1 to 4 decimal places, and 0 or any other value falls back to
        // two places. Patterns that start with # print no leading zero, so 0.456 with num 3 gives
        // ".456" before the patch below, while "0.00" for num 2 keeps the zero.
        switch (num) {
            case 0:
                df.applyPattern("#.00");
                break;
            case 1:
                df.applyPattern("#.0");
                break;
            case 2:
                df.applyPattern("0.00");
                break;
            case 3:
                df.applyPattern("#.000");
                break;
            case 4:
                df.applyPattern("#.0000");
                break;
            default:
                df.applyPattern("#.00");
                break;
        }
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so 0.125 with num 2 gives "0.13"
        // rather than "0.12".
        df.setRoundingMode(RoundingMode.HALF_UP);
        String format = df.format(d);
        // 处理0.XX的情况
        if (format.charAt(0) == '.') {
            format = "0" + format;
        }
        return format;
    }

    /**
     * 保留小数点后的位数
     *
     * @param d double
     * @return String
     */
    public static String formatDecimal(double d) {
        // Always gives two places with a leading zero: 5 becomes "5.00" and 0.5 becomes "0.50".
        return formatDecimalByBitCount(d, 2);
    }

    public static String formatDecimalToInt(double d) {
        // Floors before casting, so 2.7 gives "2" and -2.3 gives "-3"; doubles beyond int range
        // saturate at Integer.MIN_VALUE or MAX_VALUE.
        return String.valueOf((int) Math.floor(d));
    }

    /**
     * 根据小数点分割成两份
     *
     * @param d String
     * @return String[]
     */
    public static String[] getIntegerAndDecimal(String d) {
        String[] split = new String[2];
        // d must contain a '.': without one, index is -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException. "123.45" splits into "123" and "45".
        int index = d.indexOf(".");
        split[0] = d.substring(0, index);
        split[1] = d.substring(index + 1);
        return split;
    }

    /**
     * @param num
     * @param bitnum 小数点后的位数
     * @return 保留位数的 xxxx万 格式
     */
    public static String formatNumByBitCount(long num, int bitnum) {
        String res;
        // Below 10000 the number is printed as is, negatives included. Up to 9,999,999 it is
        // scaled to 万, and above that to 千万: 12345 with bitnum 2 gives "1.23万", and 12,345,678
        // gives "1.23千万". The division is done in float, so large counts lose precision before
        // rounding.
        if (num < 10000) {
            res = "" + num;
        } else if (num < 10000000) {
            res = FormatUtils.formatDecimalByBitCount(num / 10000F, bitnum) + "万";
        } else
            res = FormatUtils.formatDecimalByBitCount(num / 10000000F, bitnum) + "千万";
        return res;
    }

    /**
     * 去除小数位末尾0
     *
     * @param value
     * @return
     */
    public static String formatDecimalsWithoutZero(String value) {
        //保留两位小数
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Rounds to two places with the default HALF_EVEN mode, then drops "00" or a single
        // trailing 0: "12.50" gives "12.5", "3" goes to "3.00" and then "3", and "0.05" goes to
        // ".05" and then "0.05". Unparsable input becomes 0 and returns "0".
        String p;
        //大于0，小于1的小数，整数部分不补0
        if (decimalFormat.format(FormatUtils.stringToDouble(value)).startsWith(".")) {
            p = "0" + decimalFormat.format(FormatUtils.stringToDouble(value));
        } else {
            //decimalFormat.format(FormatUtils.stringToDouble(p))会把整数后面加上.00
            p = decimalFormat.format(FormatUtils.stringToDouble(value));
        }
        //处理后的赋值price
        String price = p;
        //取到小数点前的值
        String integerPart = p.substring(0, p.indexOf('.'));
        //取到小数点后两位
        String fractionPart = p.substring(p.indexOf('.') + 1);
        //是否等于“00”
        if (fractionPart.equals("00")) {
            //如果等于“00”，price只取整数，不取小数
            price = integerPart;
        } else {
            //如果不等于“00”，判断是否以0结尾
            if (fractionPart.endsWith("0")) {
                // Keeps the integer part, the point and the first fraction digit.
                price = p.substring(0, p.indexOf('.') + 2);
            }
        }
        return price;
    }

    /**
     * 将string转成double
     *
     * @param str String
     * @return double
     */
    public static double stringToDouble(String str) {
        if (isNullString(str)) {
            return 0.0D;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            // Any text Double.parseDouble rejects also yields 0, so callers cannot tell bad input
            // from a real zero.
            return 0;
        }
    }

    /**
     * 以人民币的格式显示出来，整数部分放大，小数部分缩小
     *
     * @param textView TextView
     * @param price    double
     */
    public static void formatPrice(TextView textView, double price) {
        // price is divided by 100, so it is taken in hundredths: 12345 becomes "123.45" and splits
        // into "123" and "45". formatDecimal always yields a '.', which getIntegerAndDecimal
        // needs.
        String priceStr = FormatUtils.formatDecimal(price / 100);
        String[] prices = FormatUtils.getIntegerAndDecimal(priceStr);
        // Builds three segments, each followed by its own proportion: the currency sign at 0.57,
        // the integer part with its point at 1, and the fraction at 0.61.
        RichTextUtils.getBuilder("¥ ").setProportion(0.57f).
                append(prices[0] + ".").setProportion(1f).
                append(prices[1]).setProportion(0.61f).into(textView);
    }

    /**
     * 原价 显示 ¥+价格+隔断线
     *
     * @param textView TextView
     * @param price    double
     */
    public static void formatOriginalPrice(TextView textView, double price) {
        // Unlike formatPrice, price is used as is with no division by 100, and the whole text is
        // struck through.
        RichTextUtils.getBuilder("¥" + FormatUtils.formatDecimal(price)).setStrikethrough().into(textView);
    }

    /**
     * 去除小数点后的0
     *
     * @param textView TextView
     * @param price    double
     */
    public static void formatPriceFront(TextView textView, double price) {
        // Concatenation can give scientific notation such as "1.0E7", which stringToDouble still
        // parses inside formatDecimalsWithoutZero; 12.0 ends up as "12".
        String p = price + "";
        //去除小数点后面的0
        String number = FormatUtils.formatDecimalsWithoutZero(p);
        RichTextUtils.getBuilder("¥ ").setProportion(0.5f).
                append(number).setProportion(1f).into(textView);
    }

    //切割文本，修改切割后的颜色
    public static void formatSplitColor(TextView textView, String beforeStr, String afterStr, int color1) {
        // The color is set after appending afterStr, so beforeStr keeps the view's own color.
        RichTextUtils.getBuilder(beforeStr).
                append(afterStr).setForegroundColor(color1).into(textView);
    }

    //设置中间文本的颜色
    public static void formatMiddleColor(TextView textView, String beforeFirst, String middle, String beforeSecond, int color2) {
        // setForegroundColor follows append(middle), so only middle is colored; beforeSecond is
        // appended after it.
        RichTextUtils.getBuilder(beforeFirst).
                append(middle).
                setForegroundColor(color2).
                append(beforeSecond).
                into(textView);
    }

    /**
     * 转成星星(*)
     *
     * @param d
     */
    public static String formatStrToStar(double d) {
        //把数字转为字符串
        String s = String.valueOf(d);
        //把string转成charArray
        char[] chars = s.toCharArray();
        //把数组所有元素替换为“*”
        for (int m = 0; m < s.length(); m++)
            chars[m] = '*';
        //把charArray转为字符串
        return String.valueOf(chars);
    }

    //添加下划线
    public static void addUnderline(TextView textView, String str) {
        // Underlines the whole of str and writes it into textView.
        RichTextUtils.getBuilder(str).setUnderline().into(textView);
    }
}
