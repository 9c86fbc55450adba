package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;

class ModeOneClickListener implements View.OnClickListener {

    final GoodsDetail detail;
    final ImageView unselectIcon;
    final ImageView selectIcon;

    ModeOneClickListener(GoodsDetail detail, ImageView unselectIcon, ImageView selectIcon) {
        this.detail = detail;
        this.unselectIcon = unselectIcon;
        this.selectIcon = selectIcon;
    }

    /**
     * pageIndex 1 is passed as the last pay argument. The first option's icon shows as selected
     * and the other is cleared.
     */
    @Override
    public void onClick(View v) {
        detail.pageIndex = 1;
        unselectIcon.setImageResource(R.drawable.select);
        selectIcon.setImageResource(R.drawable.unselect);
    }
}
