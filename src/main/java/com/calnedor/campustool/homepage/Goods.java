/*
 * Lists one merchant's goods with search, category, price and star filters, and carries an order
 * through delivery time and payment. onCreate reads the launch extras ("name" for the title,
 * "merchant_id" for requests), fires the first-page request, then binds views and listeners.
 * loadFirstPage sets the URL and GoodsListCallback on the shared RequestTask. loadGoods later
 * reuses that task with new params and a request code only, so the first-page load must run before
 * it. Popups under the segment button are built from the current filter values. Add-to-cart
 * results lead to a delivery-time dialog, then submitOrder, and success routes replies to the
 * payment branches.
 */
package com.calnedor.campustool.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.adapter.GoodsListAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.GoodsListBean;
import com.calnedor.campustool.bean.MemberInfo;
import com.calnedor.campustool.bean.Order;
import com.calnedor.campustool.dialog.DeliveryTimeDialog;
import com.calnedor.campustool.dialog.GoodsAddCartDialog;
import com.calnedor.campustool.dialog.GoodsCategoryPopup;
import com.calnedor.campustool.dialog.GoodsPricePopup;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.dialog.StarFilterPopup;
import com.calnedor.campustool.request.AlipayPayInfo;
import com.telribex.segmentbutton.WFYSegmentBtn;
import com.telribex.title.WFYTitle;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品列表界面
 */
public class Goods extends BaseActivity {
	
	protected static final String TAG = Goods.class.getSimpleName();
	
	private WFYTitle titleBar;
	
	private WFYSegmentBtn segmentButton;
	
	private EditText searchInput;
	
	Context context;
	PullToRefreshListView refreshLayout;
	ListView listView;
	LoadingDialog loadingDialog;
	
	/**
	 * One RequestTask is shared by every list load. loadFirstPage sets its URL and callback, and
	 * loadGoods only replaces params, values and request code.
	 */
	private RequestTask request = new RequestTask();
	GoodsListAdapter adapter;
	SimpleDateFormat dateFormat;
	
	String merchantPhone;
	/**
	 * 关键字，用于搜索
	 */
	String keyword;
	/**
	 * 类目ID，-1表示全部
	 */
	int categoryId = -1;
	/**
	 * 价格区间，-1表示不限制，例：100-200，则表示最低价为100最高价为200
	 */
	int lowestPrice = -1;
	/**
	 * Only sent when lowestPrice is also set; loadGoods drops it otherwise.
	 */
	int highestPrice = -1;
	/**
	 * 评分星级，-1表示无限制
	 */
	int starRate = -1;
	/**
	 * 当前页标
	 */
	int pageNo = 1;
	
	/**
	 * 商品类型
	 */
	int goodsType = 1;
	
	int pageSize = 1;
	
	List<GoodsListBean> goodsList;
	
	/**
	 * Extras of the launching intent. "merchant_id" feeds every list request and the category
	 * popup, and "name" becomes the title. Bundle.getInt yields 0 when the key is absent.
	 */
	private Bundle extras;
	
	Order debitInfo;
	
	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * activity.
	 */
	Handler handler = new PayResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods);
		context = this;
		extras = getIntent().getExtras();
		// Runs before initViews because it needs only extras and the loading dialog, not views.
		// extras is assigned on the line above, so that order matters.
		loadFirstPage();
		initViews();
		bindListeners();
	}
	
	private void initViews(){
		titleBar = (WFYTitle)findViewById(R.id.wfy_title_goods);
		titleBar.setTitleText(extras.getString("name"));
		refreshLayout = (PullToRefreshListView)findViewById(R.id.ptrlv_goods);
		listView = refreshLayout.getRefreshableView();
		segmentButton = (WFYSegmentBtn) findViewById(R.id.wfy_setgment_goods);
		searchInput = (EditText)findViewById(R.id.et_search);
	}
	
	private void bindListeners(){
		titleBar.setOnLeftClickListener(new BackClickListener(this));
		titleBar.setOnRightClickListener(new HomeClickListener(this));
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
		
		segmentButton.setOnItemClickListener(new SegmentClickListener(this));
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
	}
	
	protected void showSortDialog(){
		// Each popup is built from the current filter value and anchored below segmentButton. Its
		// item listener is attached after show.
		StarFilterPopup popup = new StarFilterPopup(context, starRate);
		popup.create();
		popup.show(segmentButton);
		popup.setItemClickListener(new ItemSelectListener(this));
	}
	
	protected void showPriceDialog(){
		GoodsPricePopup popup = new GoodsPricePopup(context, lowestPrice, highestPrice, goodsType);
		popup.create();
		popup.show(segmentButton);
		popup.setItemClickListener(new GoodsPriceListener(this));
	}
	
	protected void showCategoryDialog(){
		// Categories are looked up with this merchant's id from the launch extras.
		GoodsCategoryPopup popup = new GoodsCategoryPopup(context, extras.getInt("merchant_id"), categoryId);
		popup.create();
		popup.show(segmentButton);
		popup.setItemClickListener(new GoodsCategoryListener(this));
	}
	
	/**
	 * 加载商品列表数据
	 */
	void loadGoods(int requestTag, boolean... showLoading){
		// Names and values are collected in parallel lists, with one add to each per parameter, so
		// index i of both always pairs up.
		List<String> paramName = new ArrayList<String>();
		List<String> paramValue = new ArrayList<String>();
		
		paramName.add("MerchantId");
		paramValue.add(String.valueOf(extras.getInt("merchant_id")));
		
		paramName.add("PageNo");
		paramValue.add(String.valueOf(pageNo));
		
		paramName.add("PageSize");
		paramValue.add("30");
		
		paramName.add("type");
		paramValue.add(String.valueOf(goodsType));
		
		// Optional filters are sent only when set: a null or empty keyword and any field still at
		// -1 are left out.
		if(!TextUtils.isEmpty(keyword)){
			paramName.add("keyword");
			paramValue.add(keyword);
		}
		
		if(categoryId!=-1){
			paramName.add("Category");
			paramValue.add(String.valueOf(categoryId));
		}
			
		// HighestPrice is nested under LowestPrice, so a maximum alone is never sent. Example:
		// keyword empty, categoryId 5, lowestPrice -1, highestPrice 200 and starRate -1 give
		// MerchantId, PageNo, PageSize, type and Category only.
		if(lowestPrice!=-1){
			paramName.add("LowestPrice");
			paramValue.add(String.valueOf(lowestPrice));
			
			if(highestPrice!=-1){
				paramName.add("HighestPrice");
				paramValue.add(String.valueOf(highestPrice));
			}
		}
		
		if(starRate!=-1){
			paramName.add("StarRate");
			paramValue.add(String.valueOf(starRate));
		}
		
		
		String[] names = new String[paramName.size()];
		String[] values = new String[paramValue.size()];
		
		// Copying by values.length covers both arrays because the two lists always have the same
		// size.
		for(int i = 0; i<values.length;i++){
			names[i]=paramName.get(i);
			values[i]=paramValue.get(i);
		}
		if(loadingDialog==null)
			loadingDialog = new LoadingDialog();
		// The loading dialog appears only when the first vararg is true, so loadGoods(tag) with no
		// flag loads without it. The dialog object is still created either way.
		if(showLoading!=null&&showLoading.length>0&&showLoading[0]){
			loadingDialog.show(getSupportFragmentManager(), "process");
		}
		request.setParams(names);
		request.setValues(values);
		// requestTag becomes the request code that reaches the shared callback: loadFirstPage uses
		// 0 and onSearch uses 3.
		request.setRequestCode(requestTag);
		request.requestService(2);
	}
	
	/**
	 * 加载第一页数据
	 */
	private void loadFirstPage(){
		if(loadingDialog==null)
			loadingDialog = new LoadingDialog();
		loadingDialog.show(getSupportFragmentManager(), "process");
		request.setUrl(ApiEndpoints.baseUrl+ApiEndpoints.goodsList);
		request.setParams(new String[]{"MerchantId", "PageNo", "PageSize","type"});
		// The first page is always page 1 with size 30 and no filters, whatever pageNo and the
		// filter fields hold.
		request.setValues(new String[]{String.valueOf(extras.getInt("merchant_id")), "1", "30", String.valueOf(goodsType)});
		request.setRequestCode(0);
		request.setResultCallBack(new GoodsListCallback(this));
		request.requestService(2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.v(TAG, "arg0 = "+requestCode);
		Logger.v(TAG, "arg1 = "+resultCode);
		// Request 200 with result 201 is the add-to-cart return; other results are ignored.
		if(requestCode==200&&resultCode==201){
			// This local shadows the extras field. The result's extras, logged as "address" and
			// "orders", go to TimeConfirmListener rather than the launch extras.
			Bundle extras = data.getExtras();
			GoodsAddCartDialog fm = (GoodsAddCartDialog) getSupportFragmentManager().findFragmentByTag("add");
			Logger.v(TAG, "fm != null "+(fm!=null));
			if(fm!=null){
				Logger.v(TAG, "fm != null");
				fm.dismiss();
			}
			Logger.v(TAG, "address"+extras.getString("address"));
			Logger.v(TAG, "orders "+extras.getString("orders"));
			DeliveryTimeDialog timeDialog = new DeliveryTimeDialog(context);
			timeDialog.setTimeConfirmListener(new TimeConfirmListener(this, extras));
			timeDialog.show();
		}
	}
	
	/**
	 *提交订单到服务器
	 */
	void submitOrder(String address, String orders, String expTime, String merchantId){
		if(loadingDialog==null)
			loadingDialog = new LoadingDialog();
		loadingDialog.show(getSupportFragmentManager(), "process");
		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl+ApiEndpoints.confirmOrder);
		// Unlike the free-goods order, no goodsType is sent. User id and token come from static
		// fields of CampusToolApplication.
		task.setParams(new String[]{"userId","token","address","orders", "expTime", "merchantId"});
		task.setValues(new String[]{String.valueOf(CampusToolApplication.userId),
									CampusToolApplication.token,
									address,
									orders,
									expTime,
									merchantId});
		Logger.v(TAG, "url = "+ApiEndpoints.baseUrl+ApiEndpoints.confirmOrder);
		Logger.v(TAG, "userId = "+String.valueOf(CampusToolApplication.userId));
		Logger.v(TAG, "address = "+address);
		Logger.v(TAG, "orders = "+orders);
		task.setRequestCode(0);
		task.setResultCallBack(new OrderCallback(this));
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
		// debitInfo is read without a null check, so it must be assigned before this dialog opens.
		debitValue.setText(context.getString(R.string.debit_value)+debitInfo.getDebitValue());
		ImageView moneyImg = (ImageView) layout.findViewById(R.id.iv_cashpay_select);
		ImageView alipayImg = (ImageView) layout.findViewById(R.id.iv_alipay_select);
		
		moneyPayLayout.setOnClickListener(new SelectFirstPaymentListener(this, moneyImg, alipayImg));
		alipayLayout.setOnClickListener(new SelectSecondPaymentListener(this, moneyImg, alipayImg));
		debitImg.setOnClickListener(new SecondDebitToggleListener(this, debitImg, debitTv));
		builder.setView(layout);
		builder.setNegativeButton(R.string.cancel, null);
		// Cancel simply closes the dialog. Confirm is handled by ConfirmPayListener.
		builder.setPositiveButton(R.string.confirm, new ConfirmPayListener(this));
		builder.show();
	}
	/**
	 * Only the search button id is acted on; clicks on any other view fall through.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			onSearch();
			break;

		default:
			break;
		}
	}
	
	private void onSearch(){
		
		// Search keeps only the typed keyword. Every filter goes back to -1 and paging to page 1,
		// then request code 3 loads with the loading dialog. An empty box sends no keyword
		// parameter.
		keyword = searchInput.getText().toString();
		categoryId = -1;
		lowestPrice = -1;
		highestPrice = -1;
		starRate = -1;
		pageNo = 1;
		this.loadGoods(3, new boolean[]{true});
	}
	
	
	@Override
	public Object success(Object resultData, ResultCallback.ResultAction action) {
		// The base class handles the result first, and null is always returned.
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
		// Exchange rate and grow value go into static fields of CampusToolApplication for other
		// screens to read.
		CampusToolApplication.exchangeRate = info.getExchangeRate();
		CampusToolApplication.growValue = info.getGrowValue();
	}
	
	/**
	 * 服务器返回支付信息
	 */
	private void onPayResult(Object resultData){
		Map<String, String> result = (Map<String, String>) resultData;
		// payType "1" shows an order-placed toast and opens OrderSuccess, and "2" starts Alipay.
		// Any other value does nothing here.
		if(result.get("payType").equals("1")){
			ToastUtil.show(context, "下单成功");
			Intent intent = new Intent();
			intent.setClass(this, OrderSuccess.class);
			startActivity(intent);
		}else if(result.get("payType").equals("2")){//如果使用支付宝支付的话
			if(loadingDialog==null)
				loadingDialog = new LoadingDialog();
			loadingDialog.show(getSupportFragmentManager(), "process");
			// The Alipay pay string is built from order name, total price and id. It is then paid
			// on a new thread so the UI thread stays free while the loading dialog shows.
			AlipayPayInfo payInfo = new AlipayPayInfo(this);
			String payinfo = payInfo.getPayInfo(result.get("orderName"), result.get("totalPrice"), result.get("orderId"));
			PayRunnable runnable = new PayRunnable(this, payinfo);
			Thread payThread = new Thread(runnable);
			payThread.start();
		}
	}
	
}
