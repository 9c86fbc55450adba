/*
 * Shows one item's details and reviews, then takes the user through ordering and payment from the
 * same screen. onCreate reads the launching intent's extras, builds the header and review list,
 * attaches the title and pull-to-refresh listeners, and starts two requests: the item detail and
 * the first page of reviews. The detail endpoint depends on whether the "flag" extra is
 * "free_goods". When an address screen returns, onActivityResult opens a delivery-time dialog.
 * submitOrder then posts the order to the confirm endpoint. success sends a CAN_ALIPAY result to
 * handlePayResult, which opens the success screen or starts an Alipay thread. The extras bundle
 * and the single progressDialog are shared by all of these steps.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.adapter.GoodsCommentAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.FreeGoodsBean;
import com.calnedor.campustool.bean.GoodsListBean;
import com.calnedor.campustool.bean.GoodsReview;
import com.calnedor.campustool.bean.MemberInfo;
import com.calnedor.campustool.bean.Order;
import com.calnedor.campustool.dialog.AddToCartDialog;
import com.calnedor.campustool.dialog.DeliveryTimeDialog;
import com.calnedor.campustool.dialog.GoodsAddCartDialog;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.request.AlipayPayInfo;
import com.calnedor.campustool.views.HomePageBanner;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;
import com.telribex.title.WFYTitle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDetail extends BaseActivity {
	
	protected static final String TAG = GoodsDetail.class.getSimpleName();
	//request
	RequestTask detailRequest, commentRequest;
	//bean
	GoodsListBean goodsList = new GoodsListBean();
	FreeGoodsBean freeGoods = new FreeGoodsBean();

	//view
	WFYTitle title;
	PullToRefreshListView refreshListView;
	ListView listView;
	GoodsCommentAdapter adapter;
	TextView priceView,infoView,categoryView, debitView;
	HomePageBanner banner;
	RatingBar ratingBar;
	LoadingDialog progressDialog;
	//data
	List<GoodsReview> items = new ArrayList<GoodsReview>();
	Bundle extras;
	/**
	 * pageNo is sent as the PageNo of the review request and starts at the first page, 1.
	 */
	int pageNo = 1, pageIndex = 1;
	Context context;
	SimpleDateFormat dateFormat;
	//alipay
	Order debitInfo;
	//pay
	Handler handler = new PayResultHandler2(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail);
		context = this;
		// Every later step reads "id", "name" or "flag" from this bundle, so the activity must be
		// started with extras that carry at least "id".
		extras = getIntent().getExtras();
		// Views must be looked up before listeners are attached to them, and the requests go last
		// so their callbacks find the views already in place.
		initViews();
		bindListeners();
		requestDetail();
		requestComments();
	}

	private void bindListeners() {
		title.setOnLeftClickListener(new GoodsDetailBackClickListener(this));
		title.setOnRightClickListener(new OrderDialogListener(this));
		refreshListView.setOnRefreshListener(new PullRefreshListener(this));
	}
	
	private void initViews() {
		title = (WFYTitle) findViewById(R.id.wfy_title_goods_detail);
		// The title text is only replaced when a "name" extra exists; otherwise the layout's
		// default text stays.
		if(extras.containsKey("name"))
			title.setTitleText(extras.getString("name"));
		// The header holding the banner, price, category, debit value and rating is inflated
		// without a parent and later added to the list, so it scrolls together with the reviews.
		View headerView = getLayoutInflater().inflate(R.layout.goods_detail_header, null);
		banner = (HomePageBanner) headerView.findViewById(R.id.hpb_home_page);
		infoView = (TextView) headerView.findViewById(R.id.tv_goods_detail_info);
		priceView = (TextView) headerView.findViewById(R.id.tv_goods_detail_price);
		categoryView = (TextView) headerView.findViewById(R.id.tv_goods_detail_category);
		debitView = (TextView) headerView.findViewById(R.id.tv_debit_value);
		ratingBar = (RatingBar) headerView.findViewById(R.id.rb_goods_detail);
		ratingBar.setMinimumHeight(40);
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_goods_detail);
		listView = refreshListView.getRefreshableView();
		// The header is added before any adapter is set, as older ListView versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(null);
	}
	
	private void requestDetail() {
		if(progressDialog == null)
			progressDialog = new LoadingDialog();
		// A single LoadingDialog instance is created lazily and reused under the tag "process" by
		// every request on this screen.
		progressDialog.show(getSupportFragmentManager(), "process");

		detailRequest = new RequestTask();
		//根据不同的入口，请求不同的接口
		if(extras.containsKey("flag")){
			// Free items use the free-detail endpoint; no other "flag" value is matched here.
			if(extras.getString("flag").equals("free_goods")){
				detailRequest.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.freeDetail);
			}
		}
		else{
			// Without a "flag" extra the normal goods-detail endpoint is used.
			detailRequest.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.goodsDetail);
		}
		detailRequest.setParams(new String[]{"id"});
		// Bundle.getInt returns 0 when "id" is missing; for example, id 42 is sent as the string
		// "42".
		detailRequest.setValues(new String[]{String.valueOf(extras.getInt("id"))});
		detailRequest.setRequestCode(0);
		// The parsed detail is delivered to DetailLoadCallback, which is built with this activity.
		detailRequest.setResultCallBack(new DetailLoadCallback(this));
		detailRequest.requestService(1);
	}
	
	private void requestComments(){
		commentRequest = new RequestTask();
		commentRequest.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.getGoodsComment);
		commentRequest.setParams(new String[]{"id","PageNo","PageSize"});
		// Params and values pair by position: id, the current pageNo, and a fixed page size of 30.
		commentRequest.setValues(new String[]{String.valueOf(extras.getInt("id")),String.valueOf(pageNo),String.valueOf(30)});
		commentRequest.setRequestCode(0);
		commentRequest.setResultCallBack(new CommentsLoadCallback(this));
		commentRequest.requestService(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.v(TAG,"arg0 = " + requestCode);
		Logger.v(TAG,"arg1 = " + resultCode);
		// Normal item path: request 200 answered with 201 carries an "address" and "orders" bundle
		// from the address screen.
		if (requestCode == 200
				&& resultCode == 201) {
			// This local bundle shadows the field and holds the returned data, which is passed on
			// to the delivery-time listener.
			Bundle extras = data.getExtras();
			// The add-to-cart dialog may still be showing under the tag "add", so it is closed
			// before the time dialog opens.
			GoodsAddCartDialog fm = (GoodsAddCartDialog) getSupportFragmentManager().findFragmentByTag("add");
			Logger.v(TAG,"fm != null " + (fm != null));
			if (null != fm) {
				Logger.v(TAG,"fm != null");
				fm.dismiss();
			}
			Logger.v(TAG,"address" + extras.getString("address"));
			Logger.v(TAG,"orders " + extras.getString("orders"));
			DeliveryTimeDialog deliveryDialog = new DeliveryTimeDialog(context);
			deliveryDialog.setTimeConfirmListener(new OrderTimeListener(this,extras));
			deliveryDialog.show();
			
		}
		// Free-item path: the containsKey check comes first, so getString is only called when
		// "flag" exists. The block then uses request 500, the AddToCartDialog type and
		// ServiceTimeListener, but otherwise repeats the normal path.
		if(extras.containsKey("flag") 
				&& extras.getString("flag").equals("free_goods")
				&& requestCode == 500
				&& resultCode == 201){
			Bundle extras = data.getExtras();
			AddToCartDialog fm = (AddToCartDialog) getSupportFragmentManager().findFragmentByTag("add");
			Logger.v(TAG,"fm != null " + (fm != null));
			if(fm != null){
				Logger.v(TAG,"fm != null");
				fm.dismiss();
			}
			Logger.v(TAG,"address" + extras.getString("address"));
			Logger.v(TAG,"orders " + extras.getString("orders"));
			DeliveryTimeDialog deliveryDialog = new DeliveryTimeDialog(context);
			deliveryDialog.setTimeConfirmListener(new ServiceTimeListener(this,extras));
			deliveryDialog.show();

		}
	}
	/**
	 * 创建下单网络请求
	 * @param address
	 * @param orders
	 * @param expTime
	 * @param merchantId
	 */
	final void submitOrder(String address, String orders, String expTime, String merchantId){
        // The shared loading dialog is shown while the order request runs.
        if(progressDialog == null){
            progressDialog = new LoadingDialog();
        }
        progressDialog.show(getSupportFragmentManager(), "process");
		RequestTask request = new RequestTask();
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.confirmOrder);
		// Free items add goodsType "1", so this branch sends seven params and the other sends six.
		// Each values array must keep the same order and length as its params array.
		if (extras.containsKey("flag")) {
			//如果是免费商品
			if (extras.getString("flag").equals("free_goods")) {
				request.setParams(new String[] { "userId", "token", "address",
						"orders", "goodsType", "expTime", "merchantId" });
				request.setValues(new String[] {
						String.valueOf(CampusToolApplication.userId),
						CampusToolApplication.token, address, orders,
						"1", expTime, merchantId });
			}
		} 
		else{
			request.setParams(new String[] { "userId", "token", "address",
					"orders", "expTime", "merchantId" });
			request.setValues(new String[] {
					String.valueOf(CampusToolApplication.userId),
					CampusToolApplication.token, address, orders, expTime,
					merchantId });
		}
		Logger.v(TAG,"url = " + ApiEndpoints.baseUrl + ApiEndpoints.confirmOrder);
		Logger.v(TAG,"userId = " + String.valueOf(CampusToolApplication.userId));
		// Only a placeholder is logged for the token, not its value.
		Logger.v(TAG,"token = ***");
		Logger.v(TAG, "address = " + address);
		Logger.v(TAG,"orders = " + orders);
		Logger.v(TAG,"expTime = " + expTime);
		Logger.v(TAG,"merchantId = " + merchantId);

		request.setRequestCode(0);
		// OrderCreateCallback receives the server's answer to the order request.
		request.setResultCallBack(new OrderCreateCallback(this));
		request.requestService(2);

	}
	/**
	 * 支付dialog
	 */
	final void showPayDialog() {
		// debitInfo must already be set when this runs, because its debit value is read while the
		// dialog view is built.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.app_name);
		LinearLayout mode_oneLayout, mode_twoLayout;
		View v = LayoutInflater.from(context).inflate(R.layout.pay_method_select_debit, null, false);
		mode_oneLayout = (LinearLayout)v.findViewById(R.id.ll_cash_pay);
		mode_twoLayout = (LinearLayout)v.findViewById(R.id.ll_alipay);
		ImageView iv_debit_select = (ImageView)v.findViewById(R.id.iv_debit_select);
		final TextView tv_debit_cash = (TextView)v.findViewById(R.id.tv_debit_cash);
		TextView debitValue =  (TextView)v.findViewById(R.id.tv_debit_value);
		// The label shows the debit_value string followed directly by the order's debit value.
		debitValue.setText(context.getString(R.string.debit_value) + debitInfo.getDebitValue());
		final ImageView cash_img = (ImageView)v.findViewById(R.id.iv_cashpay_select);
		final ImageView alipay_img = (ImageView)v.findViewById(R.id.iv_alipay_select);
		// Both payment-mode listeners receive both selection images, the cash one and the Alipay
		// one.
		mode_oneLayout.setOnClickListener(new ModeOneClickListener(this,cash_img,alipay_img));
		mode_twoLayout.setOnClickListener(new ModeTwoClickListener(this,cash_img,alipay_img));
		// The debit toggle listener gets its own image and the cash-debit text view.
		iv_debit_select.setOnClickListener(new GoodsDetailDebitToggleListener(this, iv_debit_select, tv_debit_cash));
		dialog.setView(v);

		// A null listener on the negative button just closes the dialog.
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.setPositiveButton(R.string.confirm, new PayConfirmListener(this));
		dialog.show();
	
	}


	/**
	 * Casts the result to MemberInfo and copies its exchange rate and grow value into
	 * application-wide static fields that other screens also read.
	 */
	private void handleUserInfo(Object result) {
		MemberInfo user;
		user = (MemberInfo) result;
		//获取用户兑换比率、COO
		CampusToolApplication.exchangeRate = user.getExchangeRate();
		CampusToolApplication.growValue = user.getGrowValue();
	}
	@Override
	public Object success(Object resultData, ResultCallback.ResultAction flag) {
		// The base class handles the result first; only the two flags below get extra handling
		// here, and the method always returns null.
		super.success(resultData, flag);
		
		switch (flag) {
		case GET_PERSONAL_INFO_SUCCESS:
			handleUserInfo(resultData);
			break;
		case CAN_ALIPAY:
			handlePayResult(resultData);
			break;
		default:
			break;
		}
		
		return null;
	}
	/**
	 * Expects a String map that contains "payType". A value of "1" shows a toast and opens
	 * OrderSuccess. A value of "2" builds Alipay pay info from orderName, totalPrice and orderId.
	 * Any other value does nothing.
	 */
	private void handlePayResult(Object resultData) {
		@SuppressWarnings("unchecked")
		Map<String,String> result = (Map<String, String>) resultData;
    	if(result.get("payType").equals("1")){
    		ToastUtil.show(context, "下单成功");
    		Intent intent = new Intent();
    		intent.setClass(this, OrderSuccess.class);
    		startActivity(intent);
    	}
    	else if(result.get("payType").equals("2")){//支付宝，启动后台线程
    		 if(progressDialog == null){
    	            progressDialog = new LoadingDialog();
    	        }
    	        progressDialog.show(getSupportFragmentManager(), "process");
    		String payInfo = new AlipayPayInfo(this).getPayInfo(result.get("orderName"),
					result.get("totalPrice"),result.get("orderId"));
    		PayRunnable2 mAlipay = new PayRunnable2(this,payInfo);
    		// The Alipay work runs on a new background thread, not the UI thread; its outcome is
    		// expected to reach the activity through handler.
    		new Thread(mAlipay).start();
    	}


	}
}
