/*
 * Handles taps on the check-in calendar. A tap on today's date shows a loading dialog and sends a
 * check-in request with the stored user id and token. A tap on any other date only shows a toast.
 * The request object and the dialog are created on the activity the first time they are needed and
 * reused after that.
 */
package com.calnedor.campustool.personal;

import android.view.View;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.request.CheckinRequest;
import com.roomorama.caldroid.CaldroidListener;
import com.telribex.net.ToastUtil;

import java.util.Date;

class CheckinCalendarListener extends CaldroidListener {
    final Checkin checkin;


    CheckinCalendarListener(Checkin checkin) {
        this.checkin = checkin;
    }


    @Override
    public void onSelectDate(Date date, View view) {
        checkin.todayDate = checkin.getCurrentDate();

        // Dates are compared as strings: the tapped date goes through the activity's dateFormat
        // and is matched against getCurrentDate(), so both must produce the same pattern.
        if (checkin.getCurrentDate().equals(checkin.dateFormat.format(date))) {
            if (checkin.checkinRequest == null) {
                checkin.checkinRequest = new CheckinRequest(checkin);
            }

            if (checkin.loadingDialog == null) {
                checkin.loadingDialog = new LoadingDialog();
            }

            checkin.loadingDialog.show(checkin.getSupportFragmentManager(), "process");
            // The user id is sent as a string, in the form the request's checkin method takes,
            // together with the application-wide token.
            checkin.checkinRequest.checkin(String.valueOf(CampusToolApplication.userId),
                    CampusToolApplication.token);
        } else {
            ToastUtil.show(checkin, "只能签到当天");
        }

    }

    @Override
    public void onCaldroidViewCreated() {
    }

    @Override
    public void onChangeMonth(int month, int year) {
    }

    @Override
    public void onLongClickDate(Date date, View view) {
    }
}
