/*
 * Opens an add-to-cart dialog for the goods shown in GoodsDetail once both goods beans have been
 * filled. With a flag extra of free_goods, it shows AddToCartDialog over freeGoods; with no flag,
 * it shows GoodsAddCartDialog over goodsList.
 */
package com.calnedor.campustool.homepage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calnedor.campustool.dialog.AddToCartDialog;
import com.calnedor.campustool.dialog.GoodsAddCartDialog;

class OrderDialogListener implements View.OnClickListener {

    final GoodsDetail detail;

    OrderDialogListener(GoodsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Both ids are set by DetailLoadCallback on a successful detail load; while either id is
        // 0, the click does nothing.
        if (detail.goodsList.getId() != 0) {
            if (detail.freeGoods.getId() != 0) {
                if (detail.extras.containsKey("flag")) {
                    // A flag extra with any other value shows no dialog.
                    if (detail.extras.getString("flag").equals("free_goods")) {
                        AddToCartDialog addCartDialog = new AddToCartDialog();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", detail.freeGoods);
                        addCartDialog.setArguments(bundle);
                        addCartDialog.show(((FragmentActivity) detail.context)
                                .getSupportFragmentManager(), "add");
                    }
                } else {
                    GoodsAddCartDialog addCartDialog = new GoodsAddCartDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", detail.goodsList);
                    addCartDialog.setArguments(bundle);
                    addCartDialog.show(((FragmentActivity) detail.context)
                            .getSupportFragmentManager(), "add");
                }
            }
        }
    }
}
