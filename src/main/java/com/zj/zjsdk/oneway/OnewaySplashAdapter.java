/*
 * Adapts Oneway splash ads to this SDK's splash base class. Both showAd and fetchAndShowIn create
 * a new OWSplashAd with fetchTimeOut multiplied by 1000 and start loading it. onAdReady then
 * reports the load and shows the splash in the inherited container right away. The class also
 * requests missing runtime permissions with request code 1024 and checks the grant results for
 * that code.
 */
package com.zj.zjsdk.oneway;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.base.BaseSplash;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OnewaySplashAdapter extends BaseSplash implements OWSplashAdListener {

    private OWSplashAd splashAd;
    boolean pendingShow = false;

    public OnewaySplashAdapter(Activity activity, ZjSplashAdListener listener, String posId, int fetchTimeOut) {
        super(activity, listener, posId, fetchTimeOut);
    }

    @Override
    public void showAd(ViewGroup container) {
        super.showAd(container);
        pendingShow = false;
        // A new instance is made on every call and replaces the previous reference. The timeout is
        // scaled by 1000, so 5 becomes 5000.
        splashAd = new OWSplashAd(getActivity(), posId, this, fetchTimeOut * 1000);
        splashAd.loadSplashAd();
    }

    @Override
    public void fetchAdOnly() {
        // Only the base class runs; no Oneway load starts from this path.
        super.fetchAdOnly();
    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        Log.d("test", "ZjSplashAd.fetchAndShowIn");

        // Same load sequence as showAd, but without clearing pendingShow.
        splashAd = new OWSplashAd(getActivity(), posId, this, fetchTimeOut * 1000);
        splashAd.loadSplashAd();
    }

    @Override
    public boolean checkAndRequestPermission() {
        List<String> permissions = new ArrayList<>();

        // Only permissions that are not yet granted are collected, so an app that has all three
        // requests nothing.
        if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Returns true when nothing is missing. Otherwise it requests the missing permissions and
        // returns false, and the result is later checked by hasAllPermissionsGranted.
        if (permissions.size() == 0) {
            return true;
        }

        String[] PERMISSIONS = new String[permissions.size()];
        permissions.toArray(PERMISSIONS);
        getActivity().requestPermissions(PERMISSIONS, 1024);
        return false;
    }

    @Override
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        // Results for any other request code count as not granted.
        return requestCode == 1024 && allGranted(grantResults);
    }

    private boolean allGranted(int[] grantResults) {
        // An empty array, which Android delivers when the request is interrupted, makes the loop
        // skip and the method return true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAdShow() {
        super.onZjAdShow();
    }

    @Override
    public void onAdReady() {
        super.onZjAdLoaded();
        // Loading and showing form one step: the splash goes into the inherited container as soon
        // as it is ready.
        splashAd.showSplashAd(container);
    }

    @Override
    public void onAdClick() {
        super.onZjAdClicked();
    }

    @Override
    public void onAdFinish() {
        // The SDK's finish event is reported as the countdown ending.
        super.onZjAdTickOver();
    }

    @Override
    public void onAdError(OnewaySdkError error, String msg) {
        // Errors get the fixed code 77777, with the message "<error>: <msg>".
        super.onZjAdError(new ZjAdError(77777, error + ": " + msg));
    }
}
