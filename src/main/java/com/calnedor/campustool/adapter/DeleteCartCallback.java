package com.calnedor.campustool.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

// 删除购物车服务回调方法
class DeleteCartCallback implements RequestTask.ResultCallback {
	private String resultMessage;
	
	final ShoppingCartAdapter adapter;
    final int position;

    DeleteCartCallback(ShoppingCartAdapter shoppingCartAdapter, int index)
    {
    	adapter = shoppingCartAdapter;
        position = index;
    }

	/**
	 * loadingDialog must already exist, because deleteGoods creates it before sending. On success
	 * the item at the bind-time position is removed, the total is recomputed without it, and
	 * allDelete fires once the cart is empty.
	 */
	@Override
	public void taskCompleted(int result, int requestCode) {
		if (adapter.loadingDialog.isShowing()) {
			adapter.loadingDialog.dismiss();
		}
		
		if (result == -1) {
			ToastUtil.show(adapter.context, R.string.network_exception);
		}
		if (result == -2) {
			ToastUtil.show(adapter.context, resultMessage);
		}
		if (result == 0) {
			ToastUtil.show(adapter.context, resultMessage);
			// 删除对应条目
			adapter.goodsList.remove(position);
			adapter.notifyDataSetChanged();
			if (adapter.selectListener != null)
				adapter.selectListener.countChange(position);
            if (adapter.goodsList.size() == 0 && adapter.selectListener != null)
                adapter.selectListener.allDelete();
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		if (result == null) {
			return -1;  // 网络返回非法
		}
		
		Logger.v(ShoppingCartAdapter.TAG, "result = " + result.toString());
		
		JSONObject jsonResults = JSON.parseObject(result.toString());
		// A true state means success with a fixed message. Otherwise the server's msg is kept for
		// taskCompleted to show.
		if (jsonResults.getBooleanValue("state")) {
			resultMessage = "删除成功";
			return 0;  // 删除成功
		} else {
			this.resultMessage = jsonResults.getString("msg");
			return -2;  // 删除失败
		}	
	}

}
