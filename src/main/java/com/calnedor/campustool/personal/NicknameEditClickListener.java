/*
 * Builds and shows a dialog with a single text field for a new nickname. The confirm button hands
 * that field to NicknameConfirmClickListener, which reads and applies the text.
 */
package com.calnedor.campustool.personal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.calnedor.campustool.R;
import com.telribex.net.DensityUtils;

class NicknameEditClickListener implements View.OnClickListener {
    final EditInfo activity;

    NicknameEditClickListener(EditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
        builder.setTitle("修改昵称");
        EditText editText = new EditText(this.activity.context);
        editText.setHint(R.string.input_update_name);
        // The 8 dp padding is converted to pixels, so it has the same physical size on every
        // screen density.
        int padding = DensityUtils.dp2pxInt(this.activity.context, 8.0F);
        editText.setPadding(padding, padding, padding, padding);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 15 sp and follows the user's font
        // scale.
        editText.setTextSize(2, 15.0F);
        builder.setView(editText);
        builder.setNegativeButton(R.string.cancel, null);
        // The EditText is passed along so the confirm handler can read what was typed.
        builder.setPositiveButton("确定", new NicknameConfirmClickListener(this, editText));
        builder.show();
    }
}
