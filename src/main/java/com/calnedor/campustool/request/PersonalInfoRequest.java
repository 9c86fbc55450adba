/*
 * Fetches the member's profile through PresenterRequest. fastjson converts the successful reply
 * object into a MemberInfo, which is delivered under GET_PERSONAL_INFO_SUCCESS.
 */
package com.calnedor.campustool.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.MemberInfo;

/**
 * 获取会员信息, 结果为MemberInfo
 */
public class PersonalInfoRequest extends PresenterRequest {

	public PersonalInfoRequest(ResultCallback presenter) {
		super(presenter, ResultCallback.ResultAction.GET_PERSONAL_INFO_SUCCESS);
	}

	public void get(String userId, String token) {
		post(ApiEndpoints.memberInfo, new String[] { "userId", "token" }, new String[] { userId, token });
	}

	@Override
	Object parse(JSONObject json) {
		// The whole reply is mapped rather than a nested object, so the profile fields are read
		// from the reply's top level.
		return JSON.toJavaObject(json, MemberInfo.class);
	}
}
