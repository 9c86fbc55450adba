package com.calnedor.campustool.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.Order;
import com.telribex.net.ToastUtil;

/**
 * 抵扣开关
 *
 */
class GrowValueToggleListener implements android.view.View.OnClickListener {
    final OrderPaidAdapter adapter;
    final Order order;
    final int growValue;
    final OrderPaidAdapter.ViewHolder holder;

    GrowValueToggleListener(OrderPaidAdapter orderPaidAdapter, Order order, int growValue, OrderPaidAdapter.ViewHolder viewHolder)
    {
        adapter = orderPaidAdapter;
        this.order = order;
        this.growValue = growValue;
        holder = viewHolder;
    }

    /**
     * adapter.remainingGrowValue holds the grow value still unspent, shared by every order in the
     * adapter. -1 means it is not loaded yet, so the first click fills it from the user's grow
     * value.
     */
    @Override
    public void onClick(View v) {
        // 未经初始化就直接赋值
        if (adapter.remainingGrowValue == -1) {
            // 记录成长值
            adapter.remainingGrowValue = CampusToolApplication.growValue;
        }
        // 选中变为未选中
        if (order.isUserGrowValue()) {
            // Deselecting returns this order's grow value to the pool and clears the deduction, so
            // the total falls back to the full money.
            adapter.remainingGrowValue += growValue;
            order.setIsUserGrowValue(false);
            order.setDebitCash(0.00f);
            order.setDebitValue(0);
            holder.selectImage.setImageResource(R.drawable.unselect);
            holder.debitCashText.setVisibility(View.GONE);
            // 修改对应订单总价
            order.setTotalPrice(order.getMoney() - order.getDebitCash());
            SpannableString totalMoneyText =
                    new SpannableString(String.format(adapter.context.getString(R.string.order_money), order.getTotalPrice()));
            // Characters before index 3 of the formatted order_money string stay uncoloured; the
            // span covers the rest.
            totalMoneyText.setSpan(adapter.colorSpan, 3, totalMoneyText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.moneyText.setText(totalMoneyText);
        }
        // 成长值为0或成员值小于订单需要消耗的成长值，无法选中
        else if (adapter.remainingGrowValue == 0 || adapter.remainingGrowValue < growValue) {
            ToastUtil.show(adapter.context, adapter.context.getString(R.string.lack_grow_value));
        }
        // 未选中变为选中
        else {
            adapter.remainingGrowValue -= growValue;
            order.setIsUserGrowValue(true);
            holder.selectImage.setImageResource(R.drawable.select);
            holder.debitCashText.setVisibility(View.VISIBLE);
            // 记录抵现额度           记录抵现成长值
            order.setDebitCash(CampusToolApplication.exchangeRate == 0 ? 0.0F : (float) growValue / CampusToolApplication.exchangeRate);
            // The cash just set is growValue divided by exchangeRate, e.g. 500 at ratio 100
            // gives 5.0. A ratio of 0 gives no deduction rather than Infinity.
            order.setDebitValue(growValue);
            holder.debitCashText.setText("可抵扣：¥" + order.getDebitCash());
            // 修改对应订单总价
            order.setTotalPrice(order.getMoney() - order.getDebitCash());
            // Example: money 20.0 with a 5.0 deduction gives a total of 15.0.
            SpannableString totalMoneyText =
                    new SpannableString(String.format(adapter.context.getString(R.string.order_money), order.getTotalPrice()));
            totalMoneyText.setSpan(adapter.colorSpan, 3, totalMoneyText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.moneyText.setText(totalMoneyText);
        }
    }
}
