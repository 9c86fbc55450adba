/*
 * Receives the payment result that PayRunnable2 posts through detail.handler. It closes the
 * progress dialog, parses the result string with PayResult, and by resultStatus either opens
 * OrderSuccess or shows a toast.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.calnedor.campustool.consume.PayResult;

class PayResultHandler2 extends Handler {

    final GoodsDetail detail;

    PayResultHandler2(GoodsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        if (detail.progressDialog != null && detail.progressDialog.isShowing()) {
            // dismissAllowingStateLoss lets the dialog close even if the activity has already
            // saved its state.
            detail.progressDialog.dismissAllowingStateLoss();
        }
        switch (msg.what) {
            // Only what 1 carries a result; any other message just closes the dialog.
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Status "9000" shows a toast and opens OrderSuccess; "8000" and any other status
                // only show toasts with different text.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(detail, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(detail, OrderSuccess.class);
                    detail.startActivity(intent);
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(detail, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(detail, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
