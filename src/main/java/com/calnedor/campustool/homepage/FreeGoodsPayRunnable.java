/*
 * Calls the Alipay PayTask for one order string, which blocks until the payment ends. It then
 * posts the result string to freeGoods.handler as a what 1 message.
 */
package com.calnedor.campustool.homepage;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.telribex.net.Logger;

/**
 * 赠品订单支付线程
 */
class FreeGoodsPayRunnable implements Runnable {

    final FreeGoods freeGoods;
    final String orderInfo;

    FreeGoodsPayRunnable(FreeGoods freeGoods, String orderInfo) {
        this.freeGoods = freeGoods;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(freeGoods);

        /**
         * 调用支付接口，获取支付结果
         */
        String result = payTask.pay(orderInfo);
        Logger.v(FreeGoods.TAG, "payinfo = " + orderInfo);
        // The handler's case 1 casts obj to String, so the result must travel in obj.
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        freeGoods.handler.sendMessage(message);
    }
}
