/*
 * Closes the comment dialog on click by dismissing the dialog fragment itself.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

class CommentCloseListener implements View.OnClickListener {
    final OrderCommentDialog dialog;

    CommentCloseListener(OrderCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
