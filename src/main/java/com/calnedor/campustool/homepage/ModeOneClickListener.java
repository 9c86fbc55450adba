/*
 * Selects payment mode 1 on the GoodsDetail screen by setting detail.pageIndex to 1 and swapping
 * the two icons to show cash as selected; PayConfirmListener later passes pageIndex to
 * PayRequest.pay.
 */
package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;

class ModeOneClickListener implements View.OnClickListener {

    final GoodsDetail detail;
    final ImageView cashIcon;
    final ImageView alipayIcon;

    ModeOneClickListener(GoodsDetail detail, ImageView cashIcon, ImageView alipayIcon) {
        this.detail = detail;
        this.cashIcon = cashIcon;
        this.alipayIcon = alipayIcon;
    }

    @Override
    public void onClick(View v) {
        detail.pageIndex = 1;
        cashIcon.setImageResource(R.drawable.select);
        alipayIcon.setImageResource(R.drawable.unselect);
    }
}
