package com.calnedor.campustool.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnedor.campustool.bean.AddressInfo;

/**
 * Returns the tapped address to the caller, but only when the screen was opened with an "orders"
 * extra.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
   final DeliveryAddress activity;

   AddressItemClickListener(DeliveryAddress activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Bundle extras = this.activity.getIntent().getExtras();
      // only return the chosen address when opened to pick one for an order
      if(extras != null && extras.containsKey("orders")) {
         Bundle bundle = new Bundle();
         bundle.putString("orders", extras.getString("orders"));
         // Bundle.getInt gives 0 when "merchantId" is absent.
         bundle.putInt("merchantId", extras.getInt("merchantId"));
         // Position is one ahead of the addressList index, as in the delete dialog.
         bundle.putString("address", ((AddressInfo)this.activity.addressList.get(position - 1)).getAddress());
         Intent intent = new Intent();
         intent.putExtras(bundle);
         // The caller reads result code 201 together with the orders, merchantId and address
         // extras.
         this.activity.setResult(201, intent);
         this.activity.finish();
      }
   }
}
