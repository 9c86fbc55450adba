/*
 * Lists the user's delivery addresses and adds or deletes them through the server. loadAddresses,
 * addAddress and deleteAddress each show the shared loading dialog. Each one sends a RequestTask
 * with the user id and token plus its own parameter, and hands the reply to a matching callback
 * that gets this activity. A new address comes back through onActivityResult and is posted by
 * addAddress. onCreate starts the load before initViews and bindListeners run.
 */
package com.calnedor.campustool.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.AddressInfo;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.RequestTask;
import com.telribex.title.WFYTitle;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddress extends BaseActivity {

	protected static final String TAG = DeliveryAddress.class.getSimpleName();
	Context context;
	ListView listView;
	/**
	 * Created empty with the activity, so it is never null when the callbacks or listeners get
	 * this activity.
	 */
	List<AddressInfo> addressList = new ArrayList<AddressInfo>();
	LoadingDialog loadingDialog;

	private WFYTitle titleBar;
	private PullToRefreshListView refreshList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_address);

		context = this;

		loadAddresses();

		initViews();

		bindListeners();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair 1110 and 1111 is handled; any other result, a cancel included, is ignored.
		// The returned extras must hold an address string.
		if (requestCode == 1110 && resultCode == 1111) {
			String address = data.getExtras().getString("address");
			addAddress(address);
		}
	}

	private void initViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_delivery_address);
		refreshList = (PullToRefreshListView) findViewById(R.id.ptrlv_delivery_address);
		listView = refreshList.getRefreshableView();
	}

	private void bindListeners() {
		titleBar.setOnLeftClickListener(new DeliveryAddressBackListener(this));
		titleBar.setOnRightClickListener(new DeliveryAddressAddListener(this));
		listView.setOnItemLongClickListener(new DeliveryAddressLongClickListener(this));
		listView.setOnItemClickListener(new AddressItemClickListener(this));	}

	void deleteAddress(int addressId) {

		// All three requests share one lazily created dialog.
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.deleteDeliversAddress);
		task.setParams(new String[] { "userId", "token", "addressId" });
		// The address id is sent as its decimal string, in the same order as the parameter names
		// above.
		task.setValues(new String[] { String.valueOf(CampusToolApplication.userId), CampusToolApplication.token, String.valueOf(addressId) });
		task.setRequestCode(0);
		task.setResultCallBack(new DeleteAddressCallback(this));
		task.requestService(2);
	}

	private void addAddress(String address) {

		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.addDeliversAddress);
		task.setParams(new String[] { "userId", "token", "address" });
		// The address text goes as given, without a check for empty text.
		task.setValues(new String[] { String.valueOf(CampusToolApplication.userId), CampusToolApplication.token, address });
		task.setRequestCode(0);
		task.setResultCallBack(new AddAddressCallback(this));
		task.requestService(2);
	}

	private void loadAddresses() {

		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.getDeliversAddress);
		task.setParams(new String[] { "userId", "token" });
		task.setValues(new String[] { String.valueOf(CampusToolApplication.userId), CampusToolApplication.token });
		task.setRequestCode(0);
		task.setResultCallBack(new LoadAddressesCallback(this));
		task.requestService(2);		
	}
}
