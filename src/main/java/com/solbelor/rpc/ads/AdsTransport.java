/*
 * A singleton client of the ads server. It sends the package, device and gift id to the gift
 * method and copies the reply's integer count and type into a Gift. A missing or non-integer field
 * is thrown as an RpcException.
 */
package com.solbelor.rpc.ads;

import com.solbelor.rpc.Transport;
import com.solbelor.rpc.ads.model.Gift;
import com.solbelor.rpc.config.AdsTransportConfig;
import com.solbelor.rpc.exception.RpcException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsTransport extends Transport {
    /**
     * This is the only instance, because the constructor is private.
     */
    public static final AdsTransport INSTANCE = new AdsTransport();

    private AdsTransport() {
        super(new AdsTransportConfig());
    }

    public Gift getGift(String packageName, String deviceId, String giftId) throws RpcException {
        try {
            JSONObject reply = call("gift", new JSONObject().put("packageName", packageName)
                    .put("deviceId", deviceId).put("giftId", giftId));
            Gift gift = new Gift();
            gift.count = reply.getInt("count");
            gift.type = reply.getInt("type");
            return gift;
        } catch (JSONException e) {
            throw new RpcException("bad gift reply", e);
        }
    }
}
