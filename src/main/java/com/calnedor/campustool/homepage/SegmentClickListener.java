/*
 * Maps the tapped segment to a dialog: 0 opens price, 1 category and 2 sort; other positions and
 * the text are ignored.
 */
package com.calnedor.campustool.homepage;

class SegmentClickListener implements com.telribex.segmentbutton.listener.OnSegmentItemClickListener {

	final Goods goods;

	SegmentClickListener(Goods goods) {

		this.goods = goods;
	}

	@Override
	public void onClick(int position, String text) {
		switch (position) {
		case 0:
			goods.showPriceDialog();
			break;

		case 1:
			goods.showCategoryDialog();
			break;

		case 2:
			goods.showSortDialog();
			break;

		default:
			break;
		}
	}
}
