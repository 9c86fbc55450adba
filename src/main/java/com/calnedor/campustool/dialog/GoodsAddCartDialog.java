/*
 * Shows one goods item, taken from the "data" argument, in a dialog anchored to the bottom of the
 * screen. The dialog has a count field and buttons to add that count to the cart or to order it
 * now. onCreateView reads the argument, fills the views and binds this package's listener classes.
 * Those listeners reach back into the package-visible fields countEdit, context, processDialog and
 * cartChangeSubject. Both actions first require a logged-in user; otherwise a login prompt is
 * shown. Adding posts the item to the server behind a loading dialog, and ordering opens the
 * address screen for a result.
 */
package com.calnedor.campustool.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.GoodsListBean;
import com.calnedor.campustool.bean.QuantityItem;
import com.calnedor.campustool.personal.DeliveryAddress;
import com.calnedor.campustool.e.ChangeSubject;
import com.telribex.net.ImageLoaderHelper;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsAddCartDialog extends android.support.v4.app.DialogFragment {
	protected static final String TAG = GoodsAddCartDialog.class
			.getSimpleName();

	private View rootView;
	private Dialog dialog;
	private TextView nameText;
	private TextView categoryText;
	private TextView priceText;
	Context context;
	private ImageLoaderHelper imageLoader;
	private ImageView minusButton;
	private ImageView plusButton;
	EditText countEdit;
	private TextView orderNowButton;
	private TextView addCartButton;
	LoadingDialog processDialog;
	ChangeSubject cartChangeSubject;
	private ImageView closeButton;
	private GoodsListBean goods;
	private ImageView goodsImage;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog is kept so isShowing can report on it; touching outside closes it.
		dialog = new Dialog(getActivity(), R.style.NoTitleDialog);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The window is set up in onResume, once it exists: pinned to the bottom, full width, as
		// tall as its content, on a transparent background.
		Window dialogWindow = getDialog().getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setBackgroundDrawableResource(R.drawable.transparent);
		dialogWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.goods_add_cart_dialog, container,
				false);
		// The arguments must hold the goods bean under "data"; initViews reads from it without a
		// null check.
		goods = (GoodsListBean) getArguments().get("data");
		// context must be set before initViews, which builds the image loader and reads resources
		// through it.
		context = getActivity();
		// initViews must run before bindListeners, because the listeners attach to the views it
		// finds.
		initViews();
		bindListeners();
		return rootView;
	}

	private void initViews() {
		imageLoader = new ImageLoaderHelper(context);
		closeButton = (ImageView) rootView
				.findViewById(R.id.iv_goods_add_cart_close);
		goodsImage = (ImageView) rootView.findViewById(R.id.iv_goods_add_cart);
		imageLoader
				.displayImage(goods.getImg(), goodsImage);
		Logger.v(TAG, "imgUrl-->"+ goods.getImg());
		nameText = (TextView) rootView.findViewById(R.id.tv_goods_add_cart_name);
		categoryText = (TextView) rootView.findViewById(R.id.tv_goods_add_cart_category);
		priceText = (TextView) rootView.findViewById(R.id.tv_goods_add_cart_price);
		nameText.setText(goods.getName());
		categoryText.setText(context.getResources().getString(R.string.category_colon) + goods.getCategory());
		SpannableString spanPrice = new SpannableString(getString(R.string.price_colon) + getString(R.string.rmb) + goods.getPrice());
		// Both spans run from index 3 to the end of the text. The first three characters keep the
		// default style, and the rest is drawn 1.3 times larger in the orange_title color.
		spanPrice.setSpan(new RelativeSizeSpan(1.3f), 3, spanPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_title)), 3, spanPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceText.setText(spanPrice);
		minusButton = (ImageView) rootView
				.findViewById(R.id.iv_goods_add_cart_minus);
		plusButton = (ImageView) rootView
				.findViewById(R.id.iv_goods_add_cart_plus);
		countEdit = (EditText) rootView.findViewById(R.id.et_goods_add_cart_count);
		orderNowButton = (TextView) rootView
				.findViewById(R.id.tv_goods_add_cart_order_now);
		addCartButton = (TextView) rootView
				.findViewById(R.id.tv_goods_add_shopping_cart);
	}

	private void bindListeners() {
		closeButton.setOnClickListener(new AddCartCloseListener(this));
		minusButton.setOnClickListener(new AddCartMinusListener(this));
		plusButton.setOnClickListener(new AddCartPlusListener(this));
		orderNowButton.setOnClickListener(new OrderNowListener(this));
		addCartButton.setOnClickListener(new AddToCartListener(this));
	}

	/**
	 * The loading dialog is created once and reused. It is shown on the activity's fragment
	 * manager before the request goes out, and AddCartResultCallback hides it. The count is sent
	 * exactly as typed.
	 */
	protected void addToCart() {
		if (processDialog == null) {
			processDialog = new LoadingDialog();
		}
		processDialog.show(getActivity().getSupportFragmentManager(), "process");
		RequestTask request = new RequestTask();
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.addShoppingCart);
		request.setParams(new String[] { "userId", "token", "goodsId",
				"count", "merchantId" });
		// Values pair with the parameter names by position, so both arrays must keep the same
		// five-entry order.
		request.setValues(new String[] {
				String.valueOf(CampusToolApplication.userId),
				CampusToolApplication.token, String.valueOf(goods.getId()),
				countEdit.getText().toString(),
				String.valueOf(goods.getMerchantId()) });
		// Request code 0 is what AddCartResultCallback.taskCompleted checks alongside the result
		// code.
		request.setRequestCode(0);
		request.setResultCallBack(new AddCartResultCallback(this));
		request.requestService(2);
	}

	/**
	 * Builds a one-element order list holding the goods id and the count, e.g. count "3" becomes
	 * 3. The list is stored as JSON under "orders", with the merchant id alongside. The address
	 * screen is started for a result with request code 200 from the host activity, so context must
	 * be a FragmentActivity.
	 */
	protected void orderNow(String count) {
		QuantityItem item = new QuantityItem();
		item.setId(goods.getId());
		item.setCount(Integer.valueOf(count));
		List<QuantityItem> orders = new ArrayList<QuantityItem>();
		orders.add(item);
		Bundle reqData = new Bundle();
		reqData.putString("orders", JSON.toJSONString(orders));
		reqData.putInt("merchantId", goods.getMerchantId());
		Intent intent = new Intent();
		intent.setClass(context, DeliveryAddress.class);
		intent.putExtras(reqData);
		ToastUtil.show(context, R.string.select_address_first);
		((FragmentActivity) context).startActivityForResult(intent, 200);
	}

	/**
	 * Returns false until onCreateDialog has built the dialog.
	 */
	public boolean isShowing() {
		if (dialog == null)
			return false;
		return dialog.isShowing();
	}

	/**
	 * Cancel only closes the prompt; the login button opens the login screen through
	 * LoginDialogListener.
	 */
	public void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.login_tip);
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.login, new LoginDialogListener(this));
		builder.show();
	}

}
