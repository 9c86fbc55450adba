/*
 * Opens a confirm dialog when an address row is long-pressed, and only deletes the address once
 * the user confirms.
 */
package com.calnedor.campustool.personal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.calnedor.campustool.R;

class DeliveryAddressLongClickListener implements AdapterView.OnItemLongClickListener {
    final DeliveryAddress activity;

    DeliveryAddressLongClickListener(DeliveryAddress activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
        builder.setTitle(R.string.delivery_address);
        builder.setMessage(R.string.confirm_delete_address);
        builder.setNegativeButton(R.string.cancel, null);
        // Hands over this listener and the pressed row, so the delete button acts on the right
        // row. The cancel button has no listener and only closes the dialog.
        builder.setPositiveButton(R.string.delete, new DeleteAddressClickListener(this, position));
        builder.show();
        // Consumed, so releasing the press does not also pick the address (AddressItemClickListener).
        return true;
    }
}
