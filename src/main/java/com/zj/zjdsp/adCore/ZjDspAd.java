/*
 * Asks the "dsp/ad" endpoint for ads and hands the result to a subclass. The query joins the
 * caller's parameters with the place ids, adType and the device id. The callback then calls either
 * loadAdDataComplete with the parsed items or loadAdDataError. adType must be set before loading,
 * because it is read when the query is built.
 */
package com.zj.zjdsp.adCore;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjsdk.core.DeviceId.DeviceIdProvider;
import com.zj.zjsdk.core.net.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to the ZJ DSP for ads of one kind (adType) at a place: the ads come back with the
 * request's trade id, or an error.
 */
public abstract class ZjDspAd {
    /**
     * Reported for every failed load: another response code, no data, or an empty ads list.
     */
    public static final int ERROR_NO_AD = 40000;
    protected final WeakReference<Activity> reference;
    protected final String zjPlaceId;
    protected final String placeId;
    protected String adType;
    protected String tradeId;

    public ZjDspAd(Activity activity, String zjPlaceId, String placeId) {
        this.reference = new WeakReference<>(activity);
        this.zjPlaceId = zjPlaceId;
        this.placeId = placeId;
    }

    protected Activity getActivity() {
        return reference.get();
    }

    protected void loadAdDataFromServer() {
        loadAdDataFromServer(new HashMap<>());
    }

    protected void loadAdDataFromServer(Map<String, String> params) {
        // Copies the caller's map so that it stays unchanged; the keys put below replace any the
        // caller gave under the same names.
        Map<String, String> query = new HashMap<>(params);
        query.put("place_id", placeId);
        query.put("zj_place_id", zjPlaceId);
        query.put("ad_type", adType);
        query.put("device_id", DeviceIdProvider.getInstance().getDeviceId(getActivity()));
        new ApiRequest("dsp/ad", query, (answer, msg) -> {
            // Only a code of 200 yields data; a null answer or any other code takes the no-ad
            // path.
            JSONObject data = answer != null && answer.optInt("code") == 200 ? answer.optJSONObject("data") : null;
            JSONArray ads = data != null ? data.optJSONArray("ads") : null;
            if (ads == null || ads.length() == 0) {
                // When an answer came, the message is its msg, or a default if msg is absent;
                // otherwise it is the request's own msg.
                loadAdDataError(new ZjDspAdError(ERROR_NO_AD, answer != null ? answer.optString("msg", "没有广告") : msg));
                return;
            }
            // Stored before the items are built so that each item and the subclass see the same
            // trade id.
            tradeId = data.optString("trade_id");
            List<ZjDspAdItemData> items = new ArrayList<>();
            for (int i = 0; i < ads.length(); i++) {
                items.add(new ZjDspAdItemData(ads.optJSONObject(i), tradeId));
            }
            loadAdDataComplete(items);
        }).send();
    }

    protected abstract void loadAdDataComplete(List<ZjDspAdItemData> adItemDataList);

    protected abstract void loadAdDataError(ZjDspAdError error);
}
