/*
 * Logs the user out when a dialog button is pressed. It clears the in-memory login flag, saves
 * isLogin as false in the "setting" preferences, and then sends false through a FlagNotifier.
 */
package com.calnedor.campustool.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.e.FlagNotifier;

/**
 * <p> Title:PersonalLogoutListener</p>
 * <p> Description: 注销按钮点击监听器类</p>
 */
class PersonalLogoutListener implements
        android.content.DialogInterface.OnClickListener {
    final Personal personal;

    PersonalLogoutListener(Personal personal) {
        this.personal = personal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CampusToolApplication.isLoggedIn = false;
        SharedPreferences settings = personal.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isLogin", false);
        // commit() writes to storage before it returns, so the saved flag is already false when
        // the notifier fires.
        editor.commit();
        // The notifier is created and attached only once and kept on the personal screen for later
        // logouts.
        if (personal.flagNotifier == null) {
            personal.flagNotifier = new FlagNotifier();
            personal.flagNotifier.attach();
        }
        personal.flagNotifier.change(false);
    }
}
