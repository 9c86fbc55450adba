/*
 * Toggles whether the current GoodsDetail order uses its grow-value debit, keeping the check icon,
 * the debit label and the debitInfo fields in step. Each click flips isUserGrowValue and rewrites
 * debit cash, debit value and total price, so the price always follows the checkbox.
 */
package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;

class GoodsDetailDebitToggleListener implements View.OnClickListener {

    final GoodsDetail detail;
    final ImageView checkIcon;
    final TextView debitText;
    /** The order's debit value as the dialog opened, given back when the debit is checked again. */
    final int debitValue;

    GoodsDetailDebitToggleListener(GoodsDetail detail, ImageView checkIcon, TextView debitText) {
        this.detail = detail;
        this.checkIcon = checkIcon;
        this.debitText = debitText;
        // Read here, before any click can zero it in debitInfo; a listener built after an uncheck
        // would capture 0, and checking again would then give no debit.
        this.debitValue = detail.debitInfo.getDebitValue();
    }

    /**
     * Toggles debit use on the current order. After either branch, totalPrice is money minus
     * debitCash.
     */
    @Override
    public void onClick(View v) {
        if (detail.debitInfo.isUserGrowValue()) {
            detail.debitInfo.setIsUserGrowValue(false);
            // With cash and value cleared, totalPrice falls back to the full money: money 20 gives
            // totalPrice 20.
            detail.debitInfo.setDebitCash(0);
            detail.debitInfo.setDebitValue(0);
            checkIcon.setImageResource(R.drawable.unselect);
            debitText.setVisibility(View.GONE);
            detail.debitInfo.setTotalPrice(detail.debitInfo.getMoney() - detail.debitInfo.getDebitCash());
        } else {
            detail.debitInfo.setIsUserGrowValue(true);
            checkIcon.setImageResource(R.drawable.select);
            debitText.setVisibility(View.VISIBLE);
            // convert debit value to cash, guarding against a zero rate
            detail.debitInfo.setDebitCash(CampusToolApplication.exchangeRate == 0 ? 0 : (float) debitValue / CampusToolApplication.exchangeRate);
            detail.debitInfo.setDebitValue(debitValue);
            // The label shows the float as it is, so a debitCash of 1.5 is displayed as 可抵扣：¥1.5.
            debitText.setText("可抵扣：¥" + detail.debitInfo.getDebitCash());
            // Example: debitValue 150 with exchangeRate 100 gives debitCash 1.5, so money 20 makes
            // totalPrice 18.5.
            detail.debitInfo.setTotalPrice(detail.debitInfo.getMoney() - detail.debitInfo.getDebitCash());
        }
    }
}
