package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;

class ModeTwoClickListener implements View.OnClickListener {

    final GoodsDetail detail;
    final ImageView unselectIcon;
    final ImageView selectIcon;

    ModeTwoClickListener(GoodsDetail detail, ImageView unselectIcon, ImageView selectIcon) {
        this.detail = detail;
        this.unselectIcon = unselectIcon;
        this.selectIcon = selectIcon;
    }

    /**
     * pageIndex 2 is passed as the last argument of the pay request, and the icons show the second
     * option as chosen.
     */
    @Override
    public void onClick(View v) {
        detail.pageIndex = 2;
        unselectIcon.setImageResource(R.drawable.unselect);
        selectIcon.setImageResource(R.drawable.select);
    }
}
