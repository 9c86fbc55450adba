/*
 * Shows a pull-to-refresh list of free goods and carries a chosen item through ordering and
 * payment. onCreate binds views, then listeners, then requests the first page, whose reply goes to
 * FreeGoodsCallback. Listener objects holding this activity handle list taps, refresh and back.
 * When the add-to-cart screen returns with request 500 and result 201, a delivery-time dialog
 * opens with the returned extras, and submitOrder posts an order whose reply goes to
 * GoodsOrderCallback. Replies routed through success either store member rates in
 * CampusToolApplication or, for pay info, open the success screen or start Alipay on a background
 * thread.
 */
package com.calnedor.campustool.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.adapter.FreeGoodsAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.FreeGoodsBean;
import com.calnedor.campustool.bean.MemberInfo;
import com.calnedor.campustool.bean.Order;
import com.calnedor.campustool.dialog.DeliveryTimeDialog;
import com.calnedor.campustool.dialog.AddToCartDialog;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.request.AlipayPayInfo;
import com.telribex.title.WFYTitle;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class FreeGoods extends BaseActivity{
	protected static final String TAG = FreeGoods.class.getSimpleName();
	
	/**
	 * Order holding the debit value shown in the payment dialog. It is not assigned in this class,
	 * and showPayMethodDialog dereferences it, so it must be set before that dialog opens.
	 */
	Order debitInfo;
	private WFYTitle titleBar;
	Context context;
	PullToRefreshScrollView refreshLayout;
	private ScrollView scrollView;
	ListView listView;
	LoadingDialog loadingDialog;
	List<FreeGoodsBean> goodsList;
	RequestTask request;
	SimpleDateFormat dateFormat;
	
	/**
	 * Page sent as PageNo by loadFreeGoods. It starts at 1, and loadFreeGoods itself never changes
	 * it.
	 */
	int pageNo = 1;
	int pageCount = 1;
	
	FreeGoodsAdapter adapter;
	
	/**
	 * Created while the activity is constructed, so it is bound to the looper of the thread that
	 * builds the activity. It is package-private, so other classes in this package can reach it.
	 */
	Handler handler = new FreeGoodsPayHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_goods);
		// Stored before anything else runs, because showPayMethodDialog and the delivery-time
		// dialog are built from this reference.
		context = this;
		// Views must be bound before listeners, since bindListeners dereferences titleBar,
		// listView and refreshLayout.
		initViews();
		bindListeners();
		loadFreeGoods();
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		titleBar.setOnLeftClickListener(new FreeGoodsBackListener(this));
		listView.setOnItemClickListener(new FreeGoodsItemClickListener(this));
		refreshLayout.setOnRefreshListener(new FreeGoodsRefreshListener(this));
	}
	
	private void initViews(){
		titleBar = (WFYTitle)findViewById(R.id.wfy_title_free_goods);
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.ptrsv_free_goods);
		scrollView = refreshLayout.getRefreshableView();
		listView = (ListView)findViewById(R.id.lv_content);
	}
	
	/**
	 * 加载免费商品列表的第一页数据
	 */
	private void loadFreeGoods(){
		// The loading dialog is created once and reused. Every request path here shows the same
		// instance under the tag "process".
		if(loadingDialog==null)
			loadingDialog = new LoadingDialog();
		loadingDialog.show(getSupportFragmentManager(), "process");
		
		request = new RequestTask();
		// Names and values are parallel arrays: PageNo takes the current page, and PageSize is
		// fixed at 50.
		request.setParams(new String[]{"PageNo","PageSize"});
		request.setValues(new String[]{String.valueOf(pageNo),"50"});
		request.setUrl(ApiEndpoints.baseUrl+ApiEndpoints.freeList);
		request.setRequestCode(0);
		// The list reply is delivered to FreeGoodsCallback, which receives this activity.
		request.setResultCallBack(new FreeGoodsCallback(this));
		request.requestService(2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.v(TAG, "arg0 = "+requestCode);
		Logger.v(TAG, "arg1 = "+resultCode);
		// Only the add-to-cart return (request 500, result 201) continues. Its extras, which are
		// logged as "address" and "orders", are handed to the delivery-time confirm listener.
		if(requestCode==500&&resultCode==201){
			Bundle extras = data.getExtras();
			// The add-to-cart fragment is found by its tag "add" and dismissed if still attached,
			// before the time dialog opens.
			AddToCartDialog fm = (AddToCartDialog) getSupportFragmentManager().findFragmentByTag("add");
			Logger.v(TAG, "fm != null "+(fm!=null));
			if(fm!=null){
				Logger.v(TAG, "fm != null");
				fm.dismiss();
			}
			Logger.v(TAG, "address"+extras.getString("address"));
			Logger.v(TAG, "orders "+extras.getString("orders"));
			DeliveryTimeDialog timeDialog = new DeliveryTimeDialog(context);
			timeDialog.setTimeConfirmListener(new FreeGoodsTimeConfirmListener(this, extras));
			timeDialog.show();
		}
	}
	
	/**
	 *提交订单到服务器
	 */
	final void submitOrder(String address, String orders, String expTime, String merchantId){
		if(loadingDialog==null)
			loadingDialog = new LoadingDialog();
		loadingDialog.show(getSupportFragmentManager(), "process");
		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl+ApiEndpoints.confirmOrder);
		// goodsType is sent as the fixed string "1". User id and token come from static fields of
		// CampusToolApplication.
		task.setParams(new String[]{"userId","token","address","orders","goodsType", "expTime", "merchantId"});
		task.setValues(new String[]{String.valueOf(CampusToolApplication.userId),
									CampusToolApplication.token,
									address,
									orders,
									"1",
									expTime,
									merchantId});
		Logger.v(TAG, "url = "+ApiEndpoints.baseUrl+ApiEndpoints.confirmOrder);
		Logger.v(TAG, "userId = "+String.valueOf(CampusToolApplication.userId));
		Logger.v(TAG, "address = "+address);
		Logger.v(TAG, "orders = "+orders);
		Logger.v(TAG, "merchantId = "+merchantId);
		task.setRequestCode(0);
		task.setResultCallBack(new GoodsOrderCallback(this));
		task.requestService(2);
	}
	
	/**
	 * 弹出支付方式选择页
	 */
	final void showPayMethodDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.app_name);
		
		View layout = LayoutInflater.from(context).inflate(R.layout.pay_method_select_debit, null, false);
		LinearLayout moneyPayLayout = (LinearLayout) layout.findViewById(R.id.ll_cash_pay);
		LinearLayout alipayLayout = (LinearLayout) layout.findViewById(R.id.ll_alipay);
		ImageView debitImg = (ImageView) layout.findViewById(R.id.iv_debit_select);
		TextView debitTv = (TextView) layout.findViewById(R.id.tv_debit_cash);
		TextView debitValue = (TextView) layout.findViewById(R.id.tv_debit_value);
		debitValue.setText(context.getString(R.string.debit_value)+debitInfo.getDebitValue());
		ImageView moneyImg = (ImageView) layout.findViewById(R.id.iv_cashpay_select);
		ImageView alipayImg = (ImageView) layout.findViewById(R.id.iv_alipay_select);
		
		// Both payment-row listeners receive both tick images, so a tap on one row can update the
		// other. The debit image gets its own listener along with its label.
		moneyPayLayout.setOnClickListener(new SelectOptionListener(this, moneyImg, alipayImg));
		alipayLayout.setOnClickListener(new SelectFirstOptionListener(this, moneyImg, alipayImg));
		debitImg.setOnClickListener(new DebitToggleListener(this, debitImg, debitTv));
		builder.setView(layout);
		builder.setNegativeButton(R.string.cancel, null);
		// Cancel has no listener and just closes. Confirm hands off to
		// FreeGoodsPayConfirmListener.
		builder.setPositiveButton(R.string.confirm, new FreeGoodsPayConfirmListener(this));
		builder.show();
	}
	@Override
	public Object success(Object resultData, ResultCallback.ResultAction action) {
		// The base class handles the result first. Only personal-info and Alipay-pay actions get
		// extra handling here, and null is always returned.
		super.success(resultData, action);
		switch (action) {
		case GET_PERSONAL_INFO_SUCCESS:
			onPersonalInfo(resultData);
			break;
		case CAN_ALIPAY:
			onPayResult(resultData);
			break;
		default:
			break;
		}
		return null;
	}
	/**
	 * 服务器返回获取个人信息成功
	 */
	private void onPersonalInfo(Object resultData){
		MemberInfo info = (MemberInfo) resultData;
		// Exchange rate and grow value go into static fields of CampusToolApplication, where other
		// screens can read them.
		CampusToolApplication.exchangeRate = info.getExchangeRate();
		CampusToolApplication.growValue = info.getGrowValue();
	}
	
	/**
	 * 服务器返回支付信息
	 */
	private void onPayResult(Object resultData){
		Map<String, String> result = (Map<String, String>) resultData;
		// payType "1" shows an order-placed toast and opens OrderSuccess, and "2" starts Alipay.
		// Any other value takes neither branch.
		if(result.get("payType").equals("1")){
			ToastUtil.show(context, "下单成功");
			Intent intent = new Intent();
			intent.setClass(this, OrderSuccess.class);
			startActivity(intent);
		}else if(result.get("payType").equals("2")){//如果使用支付宝支付的话
			if(loadingDialog==null)
				loadingDialog = new LoadingDialog();
			loadingDialog.show(getSupportFragmentManager(), "process");
			// The pay string is built from the order's name, total price and id. Payment then runs
			// on a new thread so the UI thread is not blocked, and the loading dialog is shown
			// before the thread starts.
			AlipayPayInfo payInfo = new AlipayPayInfo(this);
			String payinfo = payInfo.getPayInfo(result.get("orderName"), result.get("totalPrice"), result.get("orderId"));
			FreeGoodsPayRunnable runnable = new FreeGoodsPayRunnable(this, payinfo);
			Thread payThread = new Thread(runnable);
			payThread.start();
		}
	}
}
