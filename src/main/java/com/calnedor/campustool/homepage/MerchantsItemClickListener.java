/*
 * Opens the Goods screen for the tapped merchant, passing its name and id as the "name" and
 * "merchant_id" extras.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telribex.net.Logger;

class MerchantsItemClickListener implements AdapterView.OnItemClickListener {
	
	final Merchants merchants;
	
	MerchantsItemClickListener(Merchants merchants) {
		this.merchants = merchants;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Each list index is the view position minus one; for example, a tap at position 3 reads
		// merchants.get(2).
		Logger.v(Merchants.TAG, "arg2 = " + position);
		// position 0 is the pull-to-refresh header
		bundle.putString("name", this.merchants.merchants.get(position - 1).getName());
		bundle.putInt("merchant_id", this.merchants.merchants.get(position - 1).getId());
		intent.putExtras(bundle);
		intent.setClass(this.merchants, Goods.class);
		this.merchants.startActivity(intent);
	}
}
