/*
 * Hosts the shopping cart screen: it loads the user's cart pages, shows either the item list or an
 * empty-cart view, keeps a total of the selected items and starts checkout. Its package-private
 * fields are shared with the helper classes beside it. ResultCallback fills goods and builds the
 * adapter, CartSelectListener and toggleSelectAll keep allSelected and the total label in step,
 * and RefreshListener moves pageNo. Checkout runs from OrderClickListener to the address screen,
 * then onActivityResult, a delivery-time dialog, TimeConfirmListener and submitOrder.
 * OrderResultCallback handles the reply.
 */
package com.calnedor.campustool.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.ShoppingCartAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.CartItem;
import com.calnedor.campustool.d.LoginClickListener;
import com.calnedor.campustool.dialog.DeliveryTimeDialog;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.homepage.DistributionRange;
import com.calnedor.campustool.e.FlagListener;
import com.calnedor.campustool.e.UpdateListener;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面
 */
public class Shopping extends Fragment implements UpdateListener, FlagListener {
	protected static final String TAG = Shopping.class.getSimpleName();

	View rootView; // 根布局
	
	/**
	 * Each ViewStub inflates once, into vNoGoods or vGoodsOrder; after that the show methods only
	 * switch those views' visibility.
	 */
	private ViewStub vsNoGoods;
	private ViewStub vsGoods;
	private View vNoGoods;
	private View vGoodsOrder;
	private TextView tvEmpty;
	/**
	 * Set while the view exists so other screens can reach the fragment through getInstance; null
	 * after onDestroyView.
	 */
	private static Shopping instance;
	
	/**
	 * Cart rows shown by the adapter; ResultCallback clears and refills this same list object on
	 * the UI thread, and the selection and order code read it.
	 */
	List<CartItem> goods = new ArrayList<CartItem>();
	ShoppingCartAdapter adapter;
	/**
	 * True only while every item is selected; cleared by any unselect, reload or reset.
	 */
	boolean allSelected = false;
	Context context;
	/**
	 * Built by requestGoods and reused by RefreshListener for pull requests.
	 */
	RequestTask requestTask;
    
	PullToRefreshListView listView;
    ListView actualListView;
    SimpleDateFormat dateFormat;
	/**
	 * The first page is 1. A pull-up increments it, and rollbackPage undoes that when the page
	 * fails, is refused or comes back empty.
	 */
	int pageNo = 1;
    int pageSize = 20;
    
    private TextView tvTotal; // 应付总额
    private TextView tvSelectAll;
    ImageView ivSelectAll;
    private TextView tvOrder;
    LoadingDialog progressDialog;
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Used for toasts, dialogs and intents by every helper class here; OrderResultCallback
		// casts it to MainActivity.
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.shopping, container, false);
		instance = this;
		// Without a login the stubs are not looked up and no request is sent; update(true) does
		// both later.
		if(CampusToolApplication.isLoggedIn){
			initStubs();
			requestGoods();
		} else {
			//弹出登录对话框
			new LoginClickListener(context).showDialog();
		}
		return rootView;
	}
	
	/**
	 * 初始化stub
	 */
	private void initStubs() {
		vsNoGoods = (ViewStub) rootView.findViewById(R.id.vs_shopping_cart_no_goods);
		vsGoods = (ViewStub) rootView.findViewById(R.id.vs_shopping_cart_goods);
	}
	
	/**
	 * 获取实例
	 */
	public static Shopping getInstance() {
		return instance;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared with the view so getInstance does not hand out a fragment whose views are gone.
		instance = null;
	}
	
	/**
	 * 设置刷新监听
	 */
	private void setRefreshListener() {
		// 设置刷新监听
		listView.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * 获取数据
	 */
	final void requestGoods() {
		// Request code 0 marks the first load and asks for page 1. RefreshListener reuses this
		// task with codes 1 and 2, so this method must run before any pull.
		pageNo = 1;
		requestTask = new RequestTask();
		requestTask.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.shoppingCart);
		requestTask.setParams(new String[] { "UserId", "Token", "PageNo",  
				"PageSize" });
		requestTask.setValues(new String[] { String.valueOf(CampusToolApplication.userId), 
				CampusToolApplication.token, String.valueOf(pageNo), String.valueOf(pageSize)});
		requestTask.setRequestCode(0);
		requestTask.setResultCallBack(new ResultCallback(this));
		requestTask.requestService(2);
	}

	/**
	 * 返回上一页
	 * 
	 * @param requestCode
	 */
	void rollbackPage(int requestCode) {
		// Only a pull-up moved the page forward; codes 0 and 1 already request page 1.
		if (requestCode == 2) { // 请求下一页数据
			--pageNo;
		}
	}

	/**
	 * 显示商品列表
	 */
	final void showGoodsList() {
		// A ViewStub can inflate only once, so the inflated view is kept. Later calls reset the
		// select-all icon, the flag and the total, and show it again in place of the empty view.
		if (vGoodsOrder == null) {
			Logger.v(TAG, "vGoodsOrder == null");
			vGoodsOrder = vsGoods.inflate();
			listView = (PullToRefreshListView) vGoodsOrder.findViewById(R.id.ptrlv_shopping_cart);
			// The refresh listener reuses requestTask, which requestGoods has built before this
			// view can be shown.
			setRefreshListener();
			actualListView = listView.getRefreshableView();
			tvTotal = (TextView) vGoodsOrder.findViewById(R.id.tv_shopping_cart_total);
			// showTotal writes to tvTotal, so this call must follow the lookup above.
			showTotal(getString(R.string.total_colon) + getString(R.string.rmb) + "0.00");
			tvSelectAll = (TextView) vGoodsOrder.findViewById(R.id.tv_shopping_cart_select_all);
			ivSelectAll = (ImageView) vGoodsOrder.findViewById(R.id.iv_shopping_cart_select_all);
			tvOrder = (TextView) vGoodsOrder.findViewById(R.id.tv_shopping_cart_order);
			
			tvSelectAll.setOnClickListener(new SelectAllTextListener(this));
			
			ivSelectAll.setOnClickListener(new SelectAllIconListener(this));
			
			//点击确认下单
			tvOrder.setOnClickListener(new OrderClickListener(this));
			
		} else {
			ivSelectAll.setImageResource(R.drawable.unselect);
			allSelected = false;
			showTotal(getString(R.string.total_colon) + getString(R.string.rmb) + "0.00");
			vGoodsOrder.setVisibility(View.VISIBLE);
			if (vNoGoods != null) {
				vNoGoods.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.v(TAG, "requestCode" + requestCode);
		// 300 is the code OrderClickListener started the address screen with, and 201 is the
		// result accepted from it; its extras go to TimeConfirmListener.
		if(requestCode == 300 && resultCode == 201) {
			Bundle bundle = data.getExtras();
			//选择送达时间
			DeliveryTimeDialog timeDialog = new DeliveryTimeDialog(context);
			timeDialog.setTimeConfirmListener(new TimeConfirmListener(this, bundle));
			timeDialog.show();
		}
	}
	
	/**
	 * 提交订单
	 * @param address
	 * @param merchantOrders
	 * @param expTime
	 */
	void submitOrder(String address, String merchantOrders, String expTime) {
		//显示进度条
		if(progressDialog == null){
			progressDialog = new LoadingDialog();
		}
		// The loading dialog object is reused across submits; OrderResultCallback dismisses it
		// when the reply arrives.
		progressDialog.show(getActivity().getSupportFragmentManager(), "process");
		RequestTask submitTask = new RequestTask();
		submitTask.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.shoppingCartConfirmOrder);
		// Parameter names pair by position with the values below.
		submitTask.setParams(new String[] { "userId", "token", "address", "orders",  "expTime"});
		submitTask.setValues(new String[] { String.valueOf(CampusToolApplication.userId), CampusToolApplication.token, address,
				merchantOrders, expTime });
		Logger.v(TAG, "url = " + ApiEndpoints.baseUrl + ApiEndpoints.confirmOrder);
		Logger.v(TAG, "userId = " + String.valueOf(CampusToolApplication.userId));
		Logger.v(TAG, "address = " + address);
		Logger.v(TAG, "orders = " + merchantOrders);
		Logger.v(TAG, "expTime = " + expTime);
	    // Each submit gets its own task and OrderResultCallback, leaving requestTask for the cart
	    // pages untouched.
	    submitTask.setRequestCode(0);
	    submitTask.setResultCallBack(new OrderResultCallback(this));
	    submitTask.requestService(2);
	}
	
	/**
	 * 全选或取消全选
	 */
	final void toggleSelectAll() {
		if (allSelected) {
			for (int i = 0; i < goods.size(); ++i) {
				goods.get(i).setSelected(false);
			}
			allSelected = false;
			ivSelectAll.setImageResource(R.drawable.unselect);
			showTotal(getString(R.string.total_colon) + getString(R.string.rmb) + "0.00");
		} else {
			// The total is price times count summed over all items. For example, 2.5 × 3 + 4 × 1 =
			// 11.5, shown with two decimals as "11.50".
			double totalPrice = 0;
			for (int i = 0; i < goods.size(); ++i) {
				goods.get(i).setSelected(true);
				float price = goods.get(i).getPrice();
				totalPrice += price * goods.get(i).getCount();
			}
			allSelected = true;
			ivSelectAll.setImageResource(R.drawable.select);
			showTotal(getString(R.string.total_colon) + getString(R.string.rmb) + String.format("%.2f", totalPrice));
		}
		// Needs the adapter, which ResultCallback creates in the same pass that first shows the
		// goods view and attaches this toggle's listeners.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 显示总额
	 * @param text
	 */
	void showTotal(String text) {
		Logger.v(TAG, "text = " + text);
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.9f);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				getResources().getColor(R.color.orange_title));
		SpannableString spannable = new SpannableString(text);
		// Both spans cover everything from index 3 to the end, leaving the first three characters
		// in the default style; text must be at least three characters long or setSpan throws.
		spannable.setSpan(sizeSpan, 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(colorSpan, 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvTotal.setText(spannable);
	}

	/**
	 * 没有商品时显示
	 */
	final void showNoGoods() {
		// The first call inflates the empty-cart stub, later calls reuse it. Either way the goods
		// view, if it exists, is hidden.
		if (vNoGoods == null) {
			vNoGoods = vsNoGoods.inflate();
			tvEmpty = (TextView) vNoGoods.findViewById(R.id.tv_no_shopping);
			tvEmpty.setOnClickListener(new NoGoodsClickListener(this));
		} else {
			vNoGoods.setVisibility(View.VISIBLE);
		}
		if (vGoodsOrder != null) {
			vGoodsOrder.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the DistributionRange activity from the attached context.
	 */
	protected void openDistributionRange() {
		Intent intent = new Intent();
		intent.setClass(context, DistributionRange.class);
		context.startActivity(intent);
	}

	/**
	 * 可见时加载数据，不可见时隐藏界面
	 */
	@Override
	public void update(boolean isLoggedIn) {
		// A login looks up the stubs and reloads, and a logout hides whichever views exist with
		// INVISIBLE so they keep their layout space.
		if(isLoggedIn){
			initStubs();
			requestGoods();
		} else {
			//进行隐藏处理
			if(vNoGoods != null){
				vNoGoods.setVisibility(View.INVISIBLE);
			}
			if(vGoodsOrder != null){
				vGoodsOrder.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void update() {
		//没有商品时刷新
		if(vNoGoods != null){
			Logger.v(TAG, "vNoGoods != null");
			vNoGoods.setVisibility(View.GONE);
		}
		//重置全选状态
		Logger.v(TAG, "vGoodsOrder != null" + (vGoodsOrder != null));
		// These resets match the reload below, whose rows all arrive deselected.
		if(vGoodsOrder != null){
			vGoodsOrder.setVisibility(View.VISIBLE);
			showTotal(getString(R.string.total_colon) + getString(R.string.rmb) + "0.00");
			ivSelectAll.setImageResource(R.drawable.unselect);
			allSelected = false;
		}
		//请求购物车数据
		requestGoods();
	}
}
