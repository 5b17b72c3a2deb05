package com.dorrerio.agate.utils;

import android.content.Context;
import android.widget.TextView;

import com.dorrerio.agate.constants.Constants;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Text helpers shared by the screens: money and count formatting, masked mobiles, sex codes, and
 * the IM set-up. Sex codes are the server's: "1" 男, "2" 女, anything else 保密.
 */
public class CommonUtil {

    /** Trimmed text of the view, never null. */
    public static String getEditText(TextView textView) {
        return textView == null || textView.getText() == null ? "" : textView.getText().toString().trim();
    }

    /** At most two decimals, trailing zeros dropped: 12.50 gives "12.5", 3.0 gives "3". */
    public static String getMayTwoFloat(double value) {
        return round(value, 2);
    }

    /** Always two decimals: 3 gives "3.00". */
    public static String getTwoFloat(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** At most one decimal, trailing zero dropped. */
    public static String getMayOneFloat(double value) {
        return round(value, 1);
    }

    /** A count or points value with at most one decimal: 12.0 gives "12", 0.55 gives "0.6". */
    public static String getOneDigits(double value) {
        return round(value, 1);
    }

    /** Digits of a timestamp, for file names. */
    public static String getShareDigits(long time) {
        return String.valueOf(time);
    }

    /** Zero-padded to two digits: 3 gives "03". */
    public static String getTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** Hides the middle four digits: 13812345678 gives 138****5678. Short or null numbers pass through. */
    public static String getHideMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static String sexChar2Str(String code) {
        return "1".equals(code) ? "男" : "2".equals(code) ? "女" : "保密";
    }

    public static String sexStr2Char(String text) {
        return "男".equals(text) ? "1" : "女".equals(text) ? "2" : "0";
    }

    /** Index of the shown sex in the picker's options 男, 女, 保密. */
    public static int sexPositon(String text) {
        return "男".equals(text) ? 0 : "女".equals(text) ? 1 : 2;
    }

    /** Initialises the IM SDK with the app id; it must run before TIMManager.login. */
    public static void initTim(Context context, Context appContext) {
        Context app = appContext != null ? appContext : context != null ? context.getApplicationContext() : null;
        if (app != null) {
            TIMManager.getInstance().init(app, new TIMSdkConfig(Constants.TIM_SDK_APPID));
        }
    }

    private static String round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }
}
