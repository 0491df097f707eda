/*
 * Stand-in for the UnionPay payment plugin (com.unionpay), a billing service: no payment is ever
 * made. startPay opens the plugin's screen (com.unionpay.uppay.PayActivity) for a result, and
 * that screen answers cancelled: extra "pay_result" = "cancel" in the activity result.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class), REQUEST_CODE);
    }
}
