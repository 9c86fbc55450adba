/*
 * Wraps the PayTask.pay call in a Runnable and hands the result string to detail.handler as a
 * what-1 message for PayResultHandler2.
 */
package com.calnedor.campustool.homepage;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.telribex.net.Logger;

class PayRunnable2 implements Runnable {

    final GoodsDetail detail;
    final String payInfo;

    PayRunnable2(GoodsDetail detail, String payInfo) {
        this.detail = detail;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(detail);
        String result = alipay.pay(payInfo);
        Logger.v(GoodsDetail.TAG, "payinfo = " + payInfo);
        // what 1 is the only case PayResultHandler2 acts on.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        detail.handler.sendMessage(msg);
    }
}
