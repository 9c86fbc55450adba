/*
 * Opens a GoodsAddCartDialog for one goods-list item, passing the bean as the "data" parcelable
 * and showing the dialog under the tag "add".
 */
package com.calnedor.campustool.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calnedor.campustool.bean.GoodsListBean;
import com.calnedor.campustool.dialog.GoodsAddCartDialog;

class GoodsCartListener implements View.OnClickListener {

	 final GoodsListAdapter adapter;
	final GoodsListBean bean;

	GoodsCartListener(GoodsListAdapter adapter, GoodsListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		GoodsAddCartDialog addCartLayout = new GoodsAddCartDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", bean);
		addCartLayout.setArguments(bundle);
		// The adapter's context must be a FragmentActivity; any other context fails this cast with
		// ClassCastException.
		addCartLayout.show(((FragmentActivity) this.adapter.context).getSupportFragmentManager(), "add");
	}

}
