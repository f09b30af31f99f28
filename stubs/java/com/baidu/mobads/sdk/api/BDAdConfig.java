/*
 * Stand-in for the Baidu ad SDK com.baidu.mobads (an ad service that cannot be had here): it loads
 * a plain ad for any position id and calls back in the documented order; an empty position id gets
 * the error callback. Only the members the project calls.
 */
package com.baidu.mobads.sdk.api;

/** The SDK's start configuration; the stand-in needs no start, its presence marks the SDK. */
public final class BDAdConfig {
    private BDAdConfig() {
    }
}
