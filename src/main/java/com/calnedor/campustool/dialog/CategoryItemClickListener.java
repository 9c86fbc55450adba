/*
 * Passes the tapped row's position, and the id and name of the category at that index, to the
 * popup's listener if one is set. The popup closes either way.
 */
package com.calnedor.campustool.dialog;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsCategoryPopup popup;

    CategoryItemClickListener(GoodsCategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (popup.itemClickListener != null) {
            popup.itemClickListener.itemClick(position, popup.categories.get(position).getId(), popup.categories.get(position).getName());

        }
        popup.dismiss();
    }
}
