/*
 * Checks the add-address form and, when both text fields hold text, joins the chosen province,
 * city and district with the school name and detailed address into one string. That string is
 * handed back to the calling activity as its result. If either field is empty, a toast is shown,
 * nothing is returned and the screen stays open.
 */
package com.calnedor.campustool.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telribex.net.Logger;

class AddAddressSaveListener implements View.OnClickListener {
    final AddAddress addAddress;


    AddAddressSaveListener(AddAddress addAddress) {
        this.addAddress = addAddress;
    }


    @Override
    public void onClick(View v) {
        String schoolName = addAddress.schoolAddressEdit.getText().toString().trim();

        // The text is trimmed first, so a school name made only of spaces counts as empty.
        if (TextUtils.isEmpty(schoolName)) {
            Toast.makeText(addAddress.context, "学校名称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String detailedAddress = addAddress.detailedAddressEdit.getText().toString().trim();

            if (TextUtils.isEmpty(detailedAddress)) {
                Toast.makeText(addAddress.context, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            } else {

                String presentProvince = addAddress.getProvinceName();
                String presentCity = addAddress.getCityName();
                String presentRegion = addAddress.getDistrictName();
                // The parts are appended with no separator, so province A, city B, district C,
                // school D and address E give "ABCDE".
                StringBuffer addressBuffer = new StringBuffer();
                addressBuffer.append(presentProvince);
                addressBuffer.append(presentCity);
                addressBuffer.append(presentRegion);
                addressBuffer.append(schoolName);
                addressBuffer.append(detailedAddress);
                Logger.v("AddAddress", "address-->" + addressBuffer.toString());
                Intent address_intent = new Intent();
                address_intent.putExtra("address", addressBuffer.toString());
                // The caller reads result code 1111 and the "address" extra; setResult must run
                // before finish() or the result is lost.
                addAddress.setResult(1111, address_intent);
                addAddress.finish();
            }
        }
    }
}
