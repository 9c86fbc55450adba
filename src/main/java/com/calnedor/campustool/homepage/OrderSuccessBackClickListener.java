/*
 * Forwards a click on its view to the OrderSuccess screen's onBackPressed, so the tap acts as that
 * screen's back action.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

class OrderSuccessBackClickListener implements View.OnClickListener {
    
    final OrderSuccess orderSuccess;
    
    OrderSuccessBackClickListener(OrderSuccess orderSuccess) {
        this.orderSuccess = orderSuccess;
    }

    @Override
    public void onClick(View view) {
        this.orderSuccess.onBackPressed();
    }
}
