/*
 * Receives the payment result, closes the free-goods loading dialog and reacts to the result
 * status. Success opens OrderSuccess, 8000 shows a toast that the result is still being confirmed,
 * and any other status shows a failure toast.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.calnedor.campustool.consume.PayResult;

/**
 * 赠品订单支付处理器
 */
class FreeGoodsPayHandler extends Handler {

    final FreeGoods freeGoods;

    FreeGoodsPayHandler(FreeGoods freeGoods) {
        this.freeGoods = freeGoods;
    }

    @Override
    public void handleMessage(Message msg) {
        if (freeGoods.loadingDialog != null && freeGoods.loadingDialog.isShowing()) {
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state, where a plain dismiss would throw.
            freeGoods.loadingDialog.dismissAllowingStateLoss();
        }

        switch (msg.what) {
            // Only what 1 is acted on, which is the code FreeGoodsPayRunnable sends. Any other
            // message just closes the dialog.
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);

                /**
                 * 支付宝返回此次支付结果及加签
                 */
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                /**
                 * 判断resultStatus 为9000则代表支付成功
                 */
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(freeGoods, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(freeGoods, OrderSuccess.class);
                    freeGoods.startActivity(intent);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(freeGoods, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(freeGoods, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
