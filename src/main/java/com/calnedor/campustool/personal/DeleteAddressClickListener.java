package com.calnedor.campustool.personal;

import android.content.DialogInterface;

import com.calnedor.campustool.bean.AddressInfo;

/**
 * Deletes the address chosen in the confirmation dialog, looked up by its list position.
 */
class DeleteAddressClickListener implements DialogInterface.OnClickListener {
    final DeliveryAddressLongClickListener listener;
   final int position;

   DeleteAddressClickListener(DeliveryAddressLongClickListener listener, int position) {
      this.listener = listener;
      this.position = position;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Position is one ahead of the addressList index, so position 1 maps to index 0.
      this.listener.activity.deleteAddress(((AddressInfo)this.listener.activity.addressList.get(this.position - 1)).getId());
   }
}
