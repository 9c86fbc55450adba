/*
 * Takes the what=1 message posted by PayRunnable, closes the Goods loading dialog and reads the
 * status through PayResult. It then toasts success, pending or failure, and opens OrderSuccess
 * only on success; other what values only close the dialog.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.calnedor.campustool.consume.PayResult;

class PayResultHandler extends Handler {

	final Goods goods;

	PayResultHandler(Goods goods) {

		this.goods = goods;
	}

	@Override
	public void handleMessage(Message msg) {
		if (goods.loadingDialog != null && goods.loadingDialog.isShowing()) {
			// The state-loss variant lets the dialog close even after the activity has saved its
			// state, where a plain dismiss would throw.
			goods.loadingDialog.dismissAllowingStateLoss();
		}
		switch (msg.what) {
		case 1:
		{
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// resultStatus 为“9000”表示支付成功
			if (TextUtils.equals(resultStatus, "9000")) {

				Toast.makeText(goods, "支付成功", Toast.LENGTH_SHORT)
						.show();

				Intent intent = new Intent();
				intent.setClass(goods, OrderSuccess.class);
				goods.startActivity(intent);

			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					// resultStatus 为"8000"表示支付结果确认中
					Toast.makeText(goods, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();

				} else {
					// 其他状态视为支付失败
					Toast.makeText(goods, "支付失败", Toast.LENGTH_SHORT)
							.show();

				}
			}
			break;
		}

		default:
			break;
		}
	}
};
