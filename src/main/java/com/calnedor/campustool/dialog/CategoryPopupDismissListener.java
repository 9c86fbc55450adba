/*
 * Closes the category popup's window on click; GoodsCategoryPopup attaches this listener to the
 * popup's root view.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

class CategoryPopupDismissListener implements View.OnClickListener {
    final GoodsCategoryPopup popup;

    CategoryPopupDismissListener(GoodsCategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}
