/*
 * Handles the reply to the add-to-cart request for GoodsAddCartDialog. dataReturn parses the JSON
 * body and stores a message in a field. taskCompleted hides the loading dialog, shows toasts and
 * notifies cart listeners, so it relies on dataReturn having stored that message first.
 */
package com.calnedor.campustool.dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.e.ChangeSubject;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class AddCartResultCallback implements RequestTask.ResultCallback {
	private String message;
	final GoodsAddCartDialog dialog;

	AddCartResultCallback(GoodsAddCartDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void taskCompleted(int resultCode, int requestCode) {
		if (dialog.processDialog != null && dialog.processDialog.isShowing())
			dialog.processDialog.dismiss();
		if (resultCode == -1) {
			ToastUtil
					.show(dialog.context, R.string.network_exception);
		}
		// Either code being 0 takes this branch. The ChangeSubject is created and attached only on
		// first use and is kept on the dialog, so later adds reuse it.
		if (resultCode == 0 || requestCode == 0) {
			ToastUtil.show(dialog.context, message);
			if (dialog.cartChangeSubject == null){
				dialog.cartChangeSubject = new ChangeSubject();
				dialog.cartChangeSubject.attach();
			}
			dialog.cartChangeSubject.change();
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		if (result != null) {
			Logger.v(GoodsAddCartDialog.TAG, "result = " + result.toString());
			JSONObject json = JSON.parseObject(result.toString());
			// A true "state" stores the success string and any other value stores the server's
			// "msg". Both parsed outcomes return 0; only a null result returns -1.
			if (json.getBooleanValue("state")) {
				message = dialog.getString(R.string.add_shopping_cart_success);
				return 0;
			} else {
				message = json.getString("msg");
			}
		} else {
			return -1;
		}
		return 0;
	}
}
