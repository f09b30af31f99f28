/*
 * Builds a WeChat launch request from a link: the query's userName and path name the mini program,
 * the WeChat app id comes from the saved configuration, and the result is what sendReq returns for
 * that request.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.net.Uri;

import com.drabevia.sdk.mduisdk.Constants;
import com.drabevia.sdk.mduisdk.utils.ConfigReader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Opens the WeChat mini program a page's link names (its "userName" and "path"). */
public final class MiniProgramOpener {
    private MiniProgramOpener() {
    }

    public static boolean open(String url, Context context) {
        Uri uri = Uri.parse(url);
        // A new API object is made on each call, keyed by the WeChat app id stored under
        // Constants.KEY_WX_APP_ID.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ConfigReader.getInstance(context).getString(Constants.KEY_WX_APP_ID));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = uri.getQueryParameter("userName");
        req.path = uri.getQueryParameter("path");
        // Always the released build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}
