/*
 * Turns the EditInfo profile reply into fields of owner.userInfo and then shows them. dataReturn
 * parses the JSON, fills userInfo, rebuilds the recommendation list and keeps the server msg in
 * message. taskCompleted then ends any pull-to-refresh and loading dialog, shows a toast for the
 * status, and on success writes the fields into the views. The status codes are -1 for no reply,
 * -2 for a false state and 0 for success.
 */
package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.RecommendInfoAdapter;
import com.calnedor.campustool.bean.OrderItem;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class EditInfoTaskCallback implements RequestTask.ResultCallback {
	private String message;
	final EditInfo owner;
	
	EditInfoTaskCallback(EditInfo activity) {
		owner = activity;
	}

	@Override
	public void taskCompleted(int status, int requestCode) {
		if (owner.refreshList.isRefreshing()) {
			owner.refreshList.onRefreshComplete();
		}
		if(null != owner.loadingDialog && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		if(-1 == status) {
			ToastUtil.show(owner.context, R.string.network_exception);
		}
		if(-2 == status) {
			ToastUtil.show(owner.context, message);
		}
		if(0 == status) {
			ToastUtil.show(owner.context, message);
			owner.nameView.setText(owner.userInfo.account + "");
			owner.phoneView.setText(owner.userInfo.phone + "");
			owner.rankView.setText(owner.userInfo.rank + "");
			owner.growValueView.setText(owner.userInfo.growValue + "");
			// The two recommender fields go on separate lines of one view; a null field prints as
			// "null" because of string concatenation.
			String recommendCount = owner.userInfo.recMeAccount + "\n"+owner.userInfo.recMePhone;
			owner.recommendCountView.setText(recommendCount);
			// The adapter is built once over userInfo.myRecommend; later successful replies only
			// notify it.
			if (null == owner.recommendAdapter) {
				owner.recommendAdapter = new RecommendInfoAdapter(owner.context, owner.userInfo.myRecommend);
				owner.listView.setAdapter(owner.recommendAdapter);
			} else {
				owner.recommendAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		int status = 0;
		if(null == result) {
			status = -1; 
		} else {
			Logger.v(EditInfo.TAG, "add result = " + result.toString());
			JSONObject json = JSON.parseObject(result.toString());
			if(json.getBooleanValue("state")) {
				message = json.getString("msg");
				owner.userInfo.account = json.getString("account");
				owner.userInfo.phone = json.getString("phone");
				owner.userInfo.rank = json.getIntValue("rank");
				owner.userInfo.growValue = json.getIntValue("growValue");

				owner.userInfo.recMeAccount = json.getString("recMeAccount");
				owner.userInfo.recMePhone   = json.getString("recMePhone");
				JSONArray array = json.getJSONArray("myRecommend");
				// Any request code but 2 empties the previous list first, so a refresh replaces
				// entries and code 2 appends to them.
				if(requestCode != 2 && null != owner.userInfo.myRecommend) {
					owner.userInfo.myRecommend.clear();
				}
					
				for(int i = 0; i < array.size(); i++) {
					// Each row gets a new OrderItem; its quantity field holds the phone.
					owner.recommendItem = new OrderItem();
					JSONObject recommendObj = array.getJSONObject(i);
					owner.recommendItem.name = recommendObj.getString("name");
					owner.recommendItem.quantity = recommendObj.getString("phone");
					
					owner.recommendList.add(owner.recommendItem);
				}
				owner.userInfo.myRecommend = owner.recommendList;
			} else {
				status = -2; 
				message = json.getString("msg");
			}
			
		}
		return status;
	}
	
}
