/*
 * Share SDK callback for the order success screen. Only a completed share does anything: it
 * reports the share to the server through ShareRequest with the logged-in user's id and token.
 * Cancel and error callbacks are ignored.
 */
package com.calnedor.campustool.homepage;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.request.ShareRequest;

import java.util.HashMap;

class OrderSuccessShareListener implements PlatformActionListener {
    
    final OrderSuccess orderSuccess;
    
    OrderSuccessShareListener(OrderSuccess orderSuccess) {
        this.orderSuccess = orderSuccess;
    }

    @Override
    public void onCancel(Platform platform, int action) {}

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        // Skipped when no user is logged in, since the report needs the stored user id and token.
        if (CampusToolApplication.isLoggedIn) {
            ShareRequest shareRequest = new ShareRequest(this.orderSuccess);
            shareRequest.shareSuccess(String.valueOf(CampusToolApplication.userId),
                    CampusToolApplication.token);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {}
}
