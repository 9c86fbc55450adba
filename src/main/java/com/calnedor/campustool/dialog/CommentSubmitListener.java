/*
 * Forwards a click to the comment dialog's submitComment, which checks the text before anything is
 * sent.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

class CommentSubmitListener implements View.OnClickListener {

    final OrderCommentDialog dialog;

    CommentSubmitListener(OrderCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitComment();
    }
}
