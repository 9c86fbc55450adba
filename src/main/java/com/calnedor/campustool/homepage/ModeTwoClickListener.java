/*
 * Selects payment mode 2 on the GoodsDetail screen by setting detail.pageIndex to 2 and swapping
 * the two icons to show alipay as selected; PayConfirmListener later passes pageIndex to
 * PayRequest.pay.
 */
package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;

class ModeTwoClickListener implements View.OnClickListener {

    final GoodsDetail detail;
    final ImageView cashIcon;
    final ImageView alipayIcon;

    ModeTwoClickListener(GoodsDetail detail, ImageView cashIcon, ImageView alipayIcon) {
        this.detail = detail;
        this.cashIcon = cashIcon;
        this.alipayIcon = alipayIcon;
    }

    @Override
    public void onClick(View v) {
        detail.pageIndex = 2;
        cashIcon.setImageResource(R.drawable.unselect);
        alipayIcon.setImageResource(R.drawable.select);
    }
}
