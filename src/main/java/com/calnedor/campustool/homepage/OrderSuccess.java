/*
 * Screen shown after an order succeeds. It lets the user share a registration link or return to
 * shopping. onCreate shows a loading dialog and requests the member's info with the stored user id
 * and token; success saves the returned MemberInfo in user. shareOrder uses that user name, when
 * present, as the phone parameter in the shared link. Clicks on tv_share share the link, and
 * clicks on tv_shopping go back.
 */
package com.calnedor.campustool.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.bean.MemberInfo;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.request.PersonalInfoRequest;
import com.telribex.title.WFYTitle;

public class OrderSuccess extends BaseActivity {

	private MemberInfo user;
	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_success);
		bindListeners();
		 if(progressDialog == null){
		        progressDialog = new LoadingDialog();
		    }
		    progressDialog.show(getSupportFragmentManager(),"process");
		    
		    // User id and token come from the application-wide static fields.
		    new PersonalInfoRequest(this).get(String.valueOf(CampusToolApplication.userId),
					CampusToolApplication.token);
	}
	
	private void bindListeners() {
		((WFYTitle)findViewById(R.id.wfy_title)).setOnLeftClickListener(new OrderSuccessBackClickListener(this));
	}

	/**
	 * tv_share opens the share sheet and tv_shopping acts like the back button; other ids do
	 * nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_share:
				shareOrder();
				break;

			case R.id.tv_shopping:
				onBackPressed();
				break;
		}
	}

	private void shareOrder() {
		// The share SDK is set up before the share sheet is built.
		ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize(); 

        // 有用户名时在注册链接中附带手机号
        String url = "";
        // user stays null until the info request succeeds, so an early share, or a blank user
        // name, produces a link without the phone parameter.
        if(user != null && !TextUtils.isEmpty(user.getUserName())){
        	url = "http://share.example:9092/Register?phone=" + user.getUserName();
        } else {
        	url = "http://share.example:9092/Register";
        }
        
        
        // Title, text and site name come from string resources, and the same link is used for the
        // title link, the page link and the site link.
        oks.setTitle(getString(R.string.share_title));  
        oks.setTitleUrl(url);
        oks.setText(getString(R.string.share_title));
        oks.setImageUrl("http://www.share.example:9092/ic_launcher.png");
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);

        // OrderSuccessShareListener receives the outcome of the share.
        oks.setCallback(new OrderSuccessShareListener(this));
        // 启动分享GUI
        oks.show(this);
	}
	
	@Override
	public Object success(Object resultData, ResultCallback.ResultAction flag) {
		super.success(resultData, flag);
		
		switch (flag) {
		case GET_PERSONAL_INFO_SUCCESS:
			// The result is only stored; it is read later when the link is built in shareOrder.
			user = (MemberInfo) resultData;
			break;

		default:
			break;
		}
		
		return null;
	}
}
