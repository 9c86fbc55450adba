/*
 * Fourth tab fragment that switches between a not-logged-in view and a member view, both inflated
 * lazily from ViewStubs. update does the switch: onCreateView calls it with the stored login state
 * and FlagNotifier calls it when the state changes, and showing the member view also requests
 * member info for PersonalInfoTaskCallback to fill in. Clicks on the avatar, check-in, function
 * list and logout button each go to a small listener class that calls back into this fragment's
 * open and logout methods.
 */
package com.calnedor.campustool.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.PersonalFunctionAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.MemberInfo;
import com.calnedor.campustool.e.FlagListener;
import com.calnedor.campustool.e.FlagNotifier;
import com.telribex.net.ImageLoaderHelper;
import com.telribex.net.RequestTask;

/**
 * 个人中心 (第4个tab): 未登录时显示登录入口, 登录后显示会员信息、功能列表和退出登录
 */
public class Personal extends Fragment implements FlagListener {
	protected static final String TAG = Personal.class.getSimpleName();

	/**
	 * Set in onCreateView and cleared in onDestroyView, so FlagNotifier reaches this tab only
	 * while it has a view.
	 */
	private static Personal instance;

	View rootView; // 根布局
	/**
	 * Set in onAttach to the host activity; the adapter, the dialogs and every activity start use
	 * it, so it must be set before onCreateView.
	 */
	Context context;
	/**
	 * Filled by PersonalInfoTaskCallback; null until the first reply and again after logout.
	 */
	MemberInfo memberInfo;
	ImageLoaderHelper imageLoader;
	/**
	 * Created by PersonalLogoutListener on the first logout.
	 */
	FlagNotifier flagNotifier;

	ImageView avatarView;
	TextView accountView;
	TextView balanceView;
	TextView rankView;
	TextView growValueView;
	TextView growUpTipsView;

	private ViewStub vsNoLogin;
	private ViewStub vsLogin;
	private View vNoLogin;
	private View vLogin;
	private ListView functionList;
	private TextView exitLoginView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.personal, container, false);
		// Published before update runs, so FlagNotifier can find this tab as soon as it has a
		// view.
		instance = this;

		initViews();

		bindListeners();

		// The shown view follows the stored login state on every new view, not only when the state
		// changes.
		update(CampusToolApplication.isLoggedIn);
		return rootView;
	}

	/**
	 * 获取实例
	 */
	public static Personal getInstance() {
		return instance;
	}

	/**
	 * 从其他页面返回时刷新已加载过的会员信息
	 */
	@Override
	public void onResume() {
		super.onResume();
		// memberInfo is null until a first reply and again after logout, so no refresh is sent
		// then; right after onCreateView, update has already sent its own request.
		if (CampusToolApplication.isLoggedIn && memberInfo != null) {
			requestMemberInfo();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing it stops notifiers from updating a fragment whose views are gone.
		instance = null;
	}

	private void initViews() {
		// Both stubs are found before either is inflated: an inflated stub leaves the tree.
		vsNoLogin = (ViewStub) rootView.findViewById(R.id.vs_personal_no_login);
		vsLogin = (ViewStub) rootView.findViewById(R.id.vs_personal_login);
		// Reset because onCreateView inflates a new root each time, and views inflated into an
		// earlier root must not be reused.
		vNoLogin = null;
		vLogin = null;
		functionList = (ListView) rootView.findViewById(R.id.slv_personal);
		exitLoginView = (TextView) rootView.findViewById(R.id.tv_personal_exit_login);
	}

	private void bindListeners() {
		// The list has no header, so PersonalItemClickListener's positions are the rows 0-7.
		functionList.setAdapter(new PersonalFunctionAdapter(context));
		functionList.setOnItemClickListener(new PersonalItemClickListener(this));
		exitLoginView.setOnClickListener(new PersonalLogoutClickListener(this));
	}

	/**
	 * 登录后显示会员信息并加载, 退出后显示登录入口
	 */
	@Override
	public void update(boolean isLoggedIn) {
		if (isLoggedIn) {
			showLogin();
			// Member info is requested on every switch to logged in, whether or not the view was
			// just inflated.
			requestMemberInfo();
		} else {
			showNoLogin();
		}
	}

	private void showLogin() {
		// A ViewStub inflates only once, so the inflated view is kept and shown again later.
		if (vLogin == null) {
			vLogin = vsLogin.inflate();
			avatarView = (ImageView) vLogin.findViewById(R.id.iv_personal_login_header);
			accountView = (TextView) vLogin.findViewById(R.id.tv_personal_login_account);
			balanceView = (TextView) vLogin.findViewById(R.id.tv_personal_login_remain);
			rankView = (TextView) vLogin.findViewById(R.id.tv_personal_login_rank);
			growValueView = (TextView) vLogin.findViewById(R.id.tv_personal_login_grow);
			growUpTipsView = (TextView) vLogin.findViewById(R.id.tv_personal_login_grow_tip);

			// Listeners are bound only on the first inflate; later calls reuse the same views and
			// the same listeners.
			avatarView.setOnClickListener(new PersonalActionClickListener(this));
			vLogin.findViewById(R.id.tv_checkin).setOnClickListener(new PersonalCheckinClickListener(this));
		} else {
			vLogin.setVisibility(View.VISIBLE);
		}
		if (vNoLogin != null) {
			vNoLogin.setVisibility(View.GONE);
		}
		// The function list and logout button belong to the member view and are shown along with
		// it.
		functionList.setVisibility(View.VISIBLE);
		exitLoginView.setVisibility(View.VISIBLE);
	}

	private void showNoLogin() {
		if (vNoLogin == null) {
			vNoLogin = vsNoLogin.inflate();
			// Only the login button in this view needs a listener.
			vNoLogin.findViewById(R.id.tv_personal_login).setOnClickListener(new PersonalLoginClickListener(this));
		} else {
			vNoLogin.setVisibility(View.VISIBLE);
		}
		if (vLogin != null) {
			vLogin.setVisibility(View.GONE);
		}
		// The functions all belong to the member, so they go with the member info.
		functionList.setVisibility(View.GONE);
		exitLoginView.setVisibility(View.GONE);
		// Clearing the info also stops onResume from requesting it while logged out.
		memberInfo = null;
	}

	/**
	 * 获取会员信息 (PersonalInfoTaskCallback shows no dialog)
	 */
	final void requestMemberInfo() {
		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.memberInfo);
		task.setParams(new String[] { "userId", "token" });
		// userId and token are read from CampusToolApplication when the request is built, so they
		// must be set before update(true) runs.
		task.setValues(new String[] { String.valueOf(CampusToolApplication.userId), CampusToolApplication.token });
		task.setRequestCode(0);
		task.setResultCallBack(new PersonalInfoTaskCallback(this));
		task.requestService(2);
	}

	/**
	 * 头像的操作菜单: 我的资料、收货地址
	 */
	void openActionSheet() {
		// The array order fixes the indexes PersonalActionSheetListener receives: 0 for my info, 1
		// for delivery address.
		String[] actions = new String[] { getString(R.string.my_info), getString(R.string.delivery_address) };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(actions, new PersonalActionSheetListener(this));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	void openEditInfo() {
		Intent intent = new Intent();
		intent.setClass(context, EditInfo.class);
		// Started through the host context, so the activity starts it rather than the fragment.
		context.startActivity(intent);
	}

	void openDeliveryAddress() {
		Intent intent = new Intent();
		intent.setClass(context, DeliveryAddress.class);
		context.startActivity(intent);
	}

	void openExpressOrders() {
		Intent intent = new Intent();
		intent.setClass(context, ExpressOrders.class);
		context.startActivity(intent);
	}

	void openCheckin() {
		Intent intent = new Intent();
		intent.setClass(context, Checkin.class);
		context.startActivity(intent);
	}

	/**
	 * 退出登录确认框, 确定后由PersonalLogoutListener清除登录状态
	 */
	void logout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.exit_login);
		builder.setMessage(R.string.exit_login_tips);
		builder.setNegativeButton(R.string.cancel, null);
		// Cancel only closes the dialog; nothing about the login state changes until confirm is
		// pressed.
		builder.setPositiveButton(R.string.confirm, new PersonalLogoutListener(this));
		builder.show();
	}
}
