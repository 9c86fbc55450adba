/*
 * Shows one goods item from the "data" argument in a full-width sheet at the bottom of the screen,
 * and leads to ordering it. onCreateView reads the goods and context. initViews then fills the
 * name, image and price, hides the category, plus, minus and add-to-cart views, and fixes the
 * quantity at "1份" in a disabled field. bindListeners wires the clicks. OrderNowClickListener then
 * calls either showLoginDialog or goToDeliveryAddress.
 */
package com.calnedor.campustool.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.FreeGoodsBean;
import com.calnedor.campustool.bean.QuantityItem;
import com.calnedor.campustool.personal.DeliveryAddress;
import com.telribex.net.ImageLoaderHelper;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddToCartDialog extends DialogFragment {
	// logcat tag
	protected static final String TAG = AddToCartDialog.class.getSimpleName();

	/**
	 * Set in onCreateView, so it is null until the view exists. The listeners read it directly.
	 */
	Context context;
	private View rootView;
	private ImageView closeButton;
	private ImageView goodsImage;
	private TextView nameText;
	private TextView categoryText;
	private TextView priceText;
	private ImageView minusButton;
	private ImageView plusButton;
	EditText countEdit;
	private Dialog dialog;
	private ImageLoaderHelper imageLoader;
	private FreeGoodsBean goods;
	private TextView orderNowText;
	private TextView addCartText;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Kept in a field so isShowing can query it.
		dialog = new Dialog(getActivity(), R.style.NoTitleDialog);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs in onResume because the dialog's window exists only after onCreateDialog. It
		// pins the sheet to the bottom at full width on a transparent background.
		Window window = getDialog().getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.drawable.transparent);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.goods_add_cart_dialog, container,
				false);
		// The arguments must hold a FreeGoodsBean under "data", or the cast and the later field
		// reads fail.
		goods = (FreeGoodsBean)getArguments().get("data");
		context = getActivity();
		// initViews must run before bindListeners, which attaches listeners to the views that
		// initViews finds.
		initViews();
		bindListeners();
		return rootView;
	}

	private void initViews() {
		imageLoader = new ImageLoaderHelper(context);

		closeButton = (ImageView) rootView.findViewById(R.id.iv_goods_add_cart_close);
		goodsImage = (ImageView) rootView.findViewById(R.id.iv_goods_add_cart);
		imageLoader.displayImage(goods.getImg(), goodsImage);
		
		nameText = (TextView) rootView.findViewById(R.id.tv_goods_add_cart_name);
		categoryText = (TextView) rootView.findViewById(R.id.tv_goods_add_cart_category);
		priceText = (TextView) rootView.findViewById(R.id.tv_goods_add_cart_price);
		nameText.setText(goods.getName());
		categoryText.setVisibility(View.GONE);
		// For a price of 12.5 the text is price_colon, rmb and "12.5". Both spans run from index 3
		// to the end, which enlarges that part 1.3 times and colours it, while the first three
		// characters stay plain.
		SpannableString spanPrice = new SpannableString(getString(R.string.price_colon) + getString(R.string.rmb) + goods.getCurrentPrice());
		spanPrice.setSpan(new RelativeSizeSpan(1.3f), 3, spanPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_title)), 3, spanPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceText.setText(spanPrice);
		
		minusButton = (ImageView) rootView.findViewById(R.id.iv_goods_add_cart_minus);
		plusButton = (ImageView) rootView.findViewById(R.id.iv_goods_add_cart_plus);
		minusButton.setVisibility(View.GONE);
		plusButton.setVisibility(View.GONE);
		
		countEdit = (EditText) rootView.findViewById(R.id.et_goods_add_cart_count);
		countEdit.setEnabled(false);
		countEdit.setText("1份");
		
		orderNowText = (TextView) rootView.findViewById(R.id.tv_goods_add_cart_order_now);
		addCartText = (TextView) rootView.findViewById(R.id.tv_goods_add_shopping_cart);
		addCartText.setVisibility(View.GONE);
	}

	private void bindListeners() {
		closeButton.setOnClickListener(new CloseClickListener(this));
		minusButton.setOnClickListener(new MinusClickListener(this));
		plusButton.setOnClickListener(new PlusClickListener(this));
		orderNowText.setOnClickListener(new OrderNowClickListener(this));
	}

	/**
	 * Wraps the goods id and count in a one-item QuantityItem list and sends it as JSON under
	 * "orders", with merchantId. It then starts DeliveryAddress with request code 500 on the
	 * hosting FragmentActivity. editCount must be a plain integer string, since Integer.valueOf
	 * throws NumberFormatException otherwise.
	 */
	protected void goToDeliveryAddress(String editCount) {
		QuantityItem goodsAndCount = new QuantityItem();
		goodsAndCount.setId(goods.getId());
		goodsAndCount.setCount(Integer.valueOf(editCount));
		List<QuantityItem> orders = new ArrayList<QuantityItem>();
		orders.add(goodsAndCount);
		Bundle send = new Bundle();
		send.putString("orders", JSON.toJSONString(orders));
		send.putInt("merchantId", goods.getMerchantId());
		Intent intent = new Intent();
		intent.setClass(context, DeliveryAddress.class);
		intent.putExtras(send);
		ToastUtil.show(context, R.string.select_address_first);
		((FragmentActivity) context).startActivityForResult(intent,
				500);
	}

	public boolean isShowing() {
		// Returns false until onCreateDialog has run.
		return dialog == null ? false : dialog.isShowing();
	}

	public void showLoginDialog() {
		AlertDialog.Builder loginDialog = new AlertDialog.Builder(context);
		loginDialog.setTitle(R.string.app_name);
		loginDialog.setMessage(R.string.login_tip);
		loginDialog.setNegativeButton(R.string.cancel, null);
		// Confirming opens the Login activity through LoginDialogClickListener. Cancelling only
		// closes the prompt.
		loginDialog.setPositiveButton(R.string.login, new LoginDialogClickListener(this));
		loginDialog.show();
	}
}
