/*
 * Two-step pay: generate posts the order to the release server on a worker thread and, on a code-0
 * reply, calls the platform's pay with the server's orderId. The listener passed in is the single
 * channel for every outcome, both from the order request and from the platform. Nothing is
 * returned, and generate comes back before the reply arrives.
 */
package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.api.Url;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.net.JsonResponse;
import com.dralato.release.net.NetTask;
import com.dralato.release.net.StringRequest;
import com.dralato.release.platform.BasePlatform;
import com.dralato.release.util.SDKUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OrderGenerateService {
    public interface OrderGenerateListener {
        void onSuccess(String msg);
        void onFail(String msg);
    }

    /**
     * Makes the release order for the pay and hands its orderId to the platform's pay. A refused
     * or failed order request ends in onFail.
     */
    public static void generate(final BasePlatform platform, final Activity activity, final GameInfo gameInfo,
                                final GamePayInfo payInfo, final OrderGenerateListener listener) {
        // Seventeen params: the app and platform ids, all eight pay fields and all seven game
        // fields; null values go out empty.
        final Map<String, String> params = new HashMap<>();
        params.put("ygAppId", SDKUtils.getAppId(activity));
        params.put("platformId", platform.getPlatformId());
        params.put("money", payInfo.getMoney());
        params.put("productName", payInfo.getProductName());
        params.put("productId", payInfo.getProductId());
        params.put("productCount", String.valueOf(payInfo.getProductCount()));
        params.put("extInfo", payInfo.getExtInfo());
        params.put("notifyUrl", payInfo.getNotifyUrl());
        params.put("cpOrderId", payInfo.getCpOrderId());
        params.put("sign", payInfo.getSign());
        params.put("roleId", gameInfo.getRoleId());
        params.put("roleName", gameInfo.getRoleName());
        params.put("roleLevel", gameInfo.getRoleLevel());
        params.put("zoneId", gameInfo.getZoneId());
        params.put("zoneName", gameInfo.getZoneName());
        params.put("serverId", gameInfo.getServerId());
        params.put("vipLevel", gameInfo.getVipLevel());
        StringRequest request = StringRequest.post(Url.BASE_URL + "platform5/order", params);
        request.setResponse(new JsonResponse() {
            @Override
            public void requestSuccess(JSONObject json) {
                // optInt gives 0 when code is missing, so such a reply goes on to pay.
                if (json.optInt("code") != 0) {
                    listener.onFail(json.optString("msg"));
                } else {
                    // extInfo is passed again on its own, beside the payInfo that already holds
                    // it.
                    platform.pay(activity, payInfo, json.optString("orderId"), gameInfo, payInfo.getExtInfo(), listener);
                }
            }

            @Override
            public void requestError(String msg) {
                listener.onFail(msg);
            }
        });
        // The reply arrives on the main thread, so the platform's pay starts there.
        new NetTask().execute(request);
    }
}
