package com.ralnonia.baselibrary.frame.net.request;

import com.ralnonia.baselibrary.frame.net.exception.ApiException;
import com.zchu.rxcache.data.CacheResult;

/**
 * What a screen hears of its requests, each told apart by the request id and trigger method it
 * was made with.
 */
public interface NetCallback {
    /** No network: the request was not sent. */
    void onNetworkFail(int requestId, int triggerMethod);

    void onLoadStart(int requestId, int triggerMethod);

    /**
     * cacheResult holds the parsed answer along with whether it came from the cache or the
     * network.
     */
    void onLoadSuccess(int requestId, int triggerMethod, CacheResult<NetResult> cacheResult);

    /** The server refused the request (its code and message are in e). */
    void onLoadFail(int requestId, int triggerMethod, ApiException e);

    /** Connecting failed or timed out. */
    void onConnectFail(int requestId, int triggerMethod, ApiException e);

    /** The answer could not be read, or handling it failed. */
    void onServerFail(int requestId, int triggerMethod, ApiException e);

    /**
     * For failures that fit none of the cases above.
     */
    void onUnknownError(int requestId, int triggerMethod, ApiException e);

    /**
     * Lets a screen end its loading state whatever the outcome was.
     */
    void onLoadComplete(int requestId, int triggerMethod);
}
