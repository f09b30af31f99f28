/*
 * Configures the Oneway SDK with the "appId" string from the JSON config. It returns true only
 * when the config and context exist and the configure call returns without an exception; in every
 * other case it returns false.
 */
package com.zj.zjsdk.oneway;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.base.BaseSdkInit;

import mobi.oneway.export.Ad.OnewaySdk;

import org.json.JSONObject;

public class OnewayInitAdapter extends BaseSdkInit {

    private static final String TAG = OnewayInitAdapter.class.getSimpleName();

    public OnewayInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean initSdk() {

        if (this.config != null && this.getContext() != null) {
            try {
                // If "appId" is missing, JSONObject.getString throws JSONException, which the
                // catch below turns into a false result.
                String objAppId  = this.config.getString("appId");
                if (objAppId != null) {
                    Log.d("test", "init.oneway.objAppId=" + objAppId);
                    OnewaySdk.configure(this.getContext(), objAppId);
                    return true;
                }
            } catch (Exception e) {
            }

        }
        return  false;
    }

}
