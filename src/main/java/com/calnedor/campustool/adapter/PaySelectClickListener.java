/*
 * Handles the cash row in the payment chooser: it records cash (1) as the adapter's payMethod and
 * marks only the cash icon selected.
 */
package com.calnedor.campustool.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;

class PaySelectClickListener implements View.OnClickListener {
	final PayMethodClickListener parentListener;
	final ImageView cashSelectIcon;
	final ImageView alipaySelectIcon;

	PaySelectClickListener(PayMethodClickListener parentListener, ImageView cashSelectIcon,
			ImageView alipaySelectIcon) {
		this.parentListener = parentListener;
		this.cashSelectIcon = cashSelectIcon;
		this.alipaySelectIcon = alipaySelectIcon;
	}

	@Override
	public void onClick(View v) {
		// It writes through the parent listener, so the choice is stored on the adapter that all
		// rows share.
		parentListener.adapter.payMethod = 1;
		cashSelectIcon.setImageResource(R.drawable.select);
		alipaySelectIcon.setImageResource(R.drawable.unselect);
	}
}
