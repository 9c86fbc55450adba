/*
 * When its option is tapped, records pay method 2 on the adapter and swaps the two icons so the
 * second one shows as selected.
 */
package com.calnedor.campustool.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;

/**
 * 支付方式点击
 *
 */
class PaymentOptionClickListener implements android.view.View.OnClickListener{

    final PayMethodClickListener payPanel;
    /**
     * Icons of the two options; this listener only ever marks the second one as selected.
     */
    final ImageView firstOptionIcon;
    final ImageView secondOptionIcon;

    PaymentOptionClickListener(PayMethodClickListener payMethodClickListener, ImageView cashSelectIcon, ImageView alipaySelectIcon)
    {
        payPanel = payMethodClickListener;
        firstOptionIcon= cashSelectIcon;
        secondOptionIcon = alipaySelectIcon;
    }

    @Override
    public void onClick(View v) {
        // 记录支付方式
        payPanel.adapter.payMethod = 2;
        // 更换图标
        firstOptionIcon.setImageResource(R.drawable.unselect);
        secondOptionIcon.setImageResource(R.drawable.select);
    }
}
