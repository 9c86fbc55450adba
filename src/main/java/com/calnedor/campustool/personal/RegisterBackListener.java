/*
 * Sends a click on the registration screen's back control to that activity's onBackPressed, just
 * as the system back key would.
 */
package com.calnedor.campustool.personal;

import android.view.View;

/**
 * <p> Title:RegisterBackListener</p>
 * <p> Description: 返回按钮点击监听器类</p>
 */
class RegisterBackListener implements View.OnClickListener {
    final Register register;

    RegisterBackListener(Register register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        register.onBackPressed();
    }
}
