/*
 * Runs when the user confirms payment. It shows a loading dialog over the adapter's activity, then
 * sends a PayRequest for payPanel's order. The request carries the user's id and token, the
 * order's total price, debit value and debit cash, the row's thingText and the adapter's
 * payMethod.
 */
package com.calnedor.campustool.adapter;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.calnedor.campustool.BaseFragment;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.request.PayRequest;
import com.calnedor.campustool.dialog.LoadingDialog;

/**
 * 确认支付
 *
 */
class PayConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PayMethodClickListener payPanel;

    PayConfirmListener(PayMethodClickListener payPanel)
    {
        this.payPanel = payPanel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        LoadingDialog loadingDialog = new LoadingDialog();
        // The adapter's context must be a FragmentActivity, or this cast throws.
        loadingDialog.show(((FragmentActivity)payPanel.adapter.context).getSupportFragmentManager(), "process");
        // The adapter's fragment must likewise be a BaseFragment.
        PayRequest payRequest = new PayRequest((BaseFragment)payPanel.adapter.fragment);
        // 获取用户基本信息并发送支付请求
        payRequest.pay(String.valueOf(CampusToolApplication.userId),
                        CampusToolApplication.token,
                        payPanel.order.getOrderId(),
                        payPanel.order.getTotalPrice(),
                        payPanel.order.getDebitValue(),
                        payPanel.order.getDebitCash(),
                        payPanel.holder.thingText.getText().toString(),
                        payPanel.adapter.payMethod);
    }
}
