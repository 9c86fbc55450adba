/*
 * Applies the quantity typed into the cart's count dialog. It writes the count to the row label,
 * recomputes the row total and stores the count on the CartItem. If the item is selected, it also
 * tells the cart listener.
 */
package com.calnedor.campustool.adapter;

import android.content.DialogInterface;
import android.widget.EditText;

import com.calnedor.campustool.R;

class CountConfirmListener implements android.content.DialogInterface.OnClickListener{
    final CountInputClickListener inputListener;
    final EditText input;

    CountConfirmListener(CountInputClickListener countInputClickListener, EditText editText)
    {
        inputListener = countInputClickListener;
        input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String count = input.getText().toString();
        // Any text that does not parse as an int, including empty input, falls back to a count of
        // 1.
        try {
            Integer.valueOf(count);
        } catch (Exception e) {
            count = "1";
        }
        inputListener.holder.countText.setText(count);
        // The total is the count times the unit price with two decimals, e.g. 4 at 2.5 gives
        // 10.00.
        inputListener.holder.totalText.setText(inputListener.adapter.context.getResources().getString(R.string.rmb) +
                String.format("%.2f", Float.valueOf(inputListener.holder.countText.getText().toString()) * inputListener.goods.getPrice()));
        inputListener.goods.setCount(Integer.valueOf(inputListener.holder.countText.getText().toString()));
        if (inputListener.goods.isSelected() && inputListener.adapter.selectListener != null)
            inputListener.adapter.selectListener.countChange(inputListener.position);
    }
}
