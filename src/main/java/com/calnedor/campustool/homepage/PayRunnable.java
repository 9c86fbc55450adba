/*
 * Runs the Alipay PayTask with the prepared payInfo and waits for its result string. It then posts
 * the string to goods.handler as message what=1, the value PayResultHandler acts on.
 */
package com.calnedor.campustool.homepage;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.telribex.net.Logger;

class PayRunnable implements Runnable {

	final Goods goods;
	final String payInfo;

	PayRunnable(Goods goods, String payInfo) {

		this.goods = goods;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(goods);
		String result = alipay.pay(payInfo);
		Logger.v(Goods.TAG, "payinfo = " + payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		goods.handler.sendMessage(msg);
	}
}
