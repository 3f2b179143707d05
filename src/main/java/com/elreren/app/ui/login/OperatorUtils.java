package com.elreren.app.ui.login;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 当前 SIM 卡运营商：1 中国移动，2 中国联通，3 中国电信，0 未知（无 SIM 卡或其他运营商）。
 */
public class OperatorUtils {

    public static int getCellularOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) return 0;
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
