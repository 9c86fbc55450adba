/*
 * Runs an Alipay PayTask for one prepared pay string and posts the SDK's raw result string to the
 * fragment's handler as a message whose what is 1; the fragment starts it on its own thread.
 */
package com.calnedor.campustool.consume;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.telribex.net.Logger;

class AlipayPayRunnable implements Runnable {
  AlipayPayRunnable(ToBePaidOrderFragment fragment, String payInfo) {
    this.fragment = fragment;
    this.payInfo = payInfo;
  }

  final ToBePaidOrderFragment fragment;
  final String payInfo;

  @Override
  public void run() {
    PayTask alipay = new PayTask(fragment.getActivity());
    String result = alipay.pay(payInfo);
    Logger.v(ToBePaidOrderFragment.TAG, "payinfo = " + payInfo);
    Message msg = new Message();
    msg.what = 1;
    msg.obj = result;
    fragment.handler.sendMessage(msg);
  }
}
