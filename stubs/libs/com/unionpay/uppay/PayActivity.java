/*
 * Stand-in for the UnionPay payment plugin's screen (com.unionpay.uppay), a billing service: it
 * pays nothing and closes at once with extra "pay_result" = "cancel", as when the user cancels.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
