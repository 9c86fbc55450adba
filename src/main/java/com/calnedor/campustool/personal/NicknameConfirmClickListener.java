/*
 * Applies the nickname typed into the edit dialog. An empty entry shows a prompt instead of
 * changing the name.
 */
package com.calnedor.campustool.personal;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.calnedor.campustool.R;
import com.telribex.net.ToastUtil;

class NicknameConfirmClickListener implements DialogInterface.OnClickListener {
   final NicknameEditClickListener listener;
   final EditText editText;

   NicknameConfirmClickListener(NicknameEditClickListener listener, EditText editText) {
      this.listener = listener;
      this.editText = editText;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Empty text leaves the name as it was and reuses the hint string as the prompt. The dialog
      // still closes, as AlertDialog buttons do by default.
      if(TextUtils.isEmpty(this.editText.getText().toString())) {
         ToastUtil.show(this.listener.activity.context, R.string.input_update_name);
      } else {
         // Only the shown nameView changes here, and no request is sent.
         this.listener.activity.nameView.setText(this.editText.getText().toString());
      }

   }
}
