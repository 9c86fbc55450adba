/*
 * Forwards a tapped star entry to the popup's listener if one is set. It dismisses the popup
 * whether or not a listener exists.
 */
package com.calnedor.campustool.dialog;

import android.view.View;
import android.widget.AdapterView;

class StarItemClickListener implements AdapterView.OnItemClickListener {
	final StarFilterPopup owner;

	StarItemClickListener(StarFilterPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.itemClickListener != null) {
			owner.itemClickListener.itemClick(position, owner.starList.get(position)
					.get("star"),null);
		}
		owner.dismiss();
	}

}
