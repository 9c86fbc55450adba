/*
 * Shows the member profile on Personal. dataReturn checks the reply's state and maps the whole
 * reply onto a MemberInfo in owner.memberInfo, or keeps the msg on failure. taskCompleted shows
 * error toasts, or on success loads the avatar, fills the account, balance, rank, growth value and
 * upgrade tip, and copies the exchange rate and growth value into CampusToolApplication.
 */
package com.calnedor.campustool.personal;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.MemberInfo;
import com.telribex.net.ImageLoaderHelper;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class PersonalInfoTaskCallback implements RequestTask.ResultCallback {
	private String message;
	final Personal owner;
	
	PersonalInfoTaskCallback(Personal activity) {
		owner = activity;
	}

	@Override
	public void taskCompleted(int status, int requestCode) {
		if(-1 == status) {
			ToastUtil.show(owner.context, R.string.network_exception);
		}
		if(-2 == status) {
			ToastUtil.show(owner.context, message);
		}
		if(0 == status) {
			// The image loader is created once and kept on the activity.
			if (null == owner.imageLoader) {
				owner.imageLoader = new ImageLoaderHelper(owner.context);
			}
			// The avatar path from the reply is joined to hostUrl to form the image address.
			owner.imageLoader.displayImage(ApiEndpoints.hostUrl + owner.memberInfo.getImg(), owner.avatarView);
			// An empty account falls back to the user name, shown after the same label.
			if(TextUtils.isEmpty(owner.memberInfo.getAccount())) {
				owner.accountView.setText(owner.getString(R.string.account_colon) + owner.memberInfo.getUserName());
			} else {
				owner.accountView.setText(owner.getString(R.string.account_colon) + owner.memberInfo.getAccount());
			}
			CampusToolApplication.exchangeRate = owner.memberInfo.getExchangeRate();
			CampusToolApplication.growValue = owner.memberInfo.getGrowValue();
			SpannableString ssBalance = new SpannableString(String.format(owner.getString(R.string.balance_colon), owner.memberInfo.getBalance()));
			// One span object colours the value part of all three lines. The start offsets 3, 3
			// and 4 skip a label of that many characters, so changing a label's length means
			// changing its offset too.
			ForegroundColorSpan span = new ForegroundColorSpan(owner.getResources().getColor(R.color.orange_title));
			ssBalance.setSpan(span, 3, ssBalance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			owner.balanceView.setText(ssBalance);
			
			SpannableString ssRank = new SpannableString(owner.getString(R.string.rank_colon) + owner.memberInfo.getRank());
			ssRank.setSpan(span, 3, ssRank.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			owner.rankView.setText(ssRank);
			
			SpannableString ssGrowValue = new SpannableString(owner.getString(R.string.grow_colon) + owner.memberInfo.getGrowValue());
			ssGrowValue.setSpan(span, 4, ssGrowValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			owner.growValueView.setText(ssGrowValue);
			
			owner.growUpTipsView.setText(String.format(owner.getString(R.string.grow_up_tips), owner.memberInfo.getLackValue()));
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		int status = 0;
		if(null == result) {
			status = -1; 
		} else {
			Logger.v(Personal.TAG, "result = " + result.toString());
			JSONObject json = JSON.parseObject(result.toString());
			if(json.getBooleanValue("state")) {
				// The reply is parsed twice: once to read state and msg, and once to bind it to
				// MemberInfo.
				owner.memberInfo = JSON.parseObject(result.toString(), MemberInfo.class);
			} else {
				status = -2; 
				message = json.getString("msg");
			}
		}
		return status;
	}

}
