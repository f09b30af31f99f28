/*
 * Records which ad SDKs are present in the app and answers membership queries against that record.
 * Only detectSdks fills the singleton's sdkList, so isSupported returns false for every platform
 * until detectSdks has run. Each probe loads a marker class with Class.forName, adds one or more
 * platform tags on success and logs the SDK version. Versions come from each SDK's own API or from
 * reflection on a static field.
 */
package com.zj.zjsdk.utils;

import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.KsAdSDKImpl;
import com.qq.e.comm.managers.status.SDKStatus;
import com.xlx.speech.voicereadsdk.bean.req.AdStatusParams;

import java.lang.reflect.Field;
import java.util.ArrayList;

import mobi.oneway.export.Ad.OnewaySdk;

public enum PlatUtil {
    INSTANCE;
    private final String tag = "ZjPlatUtil";
    /**
     * Shared state read by isSupported. Calling detectSdks again appends duplicates, which do not
     * change what contains reports.
     */
    private final  ArrayList<String> sdkList = new ArrayList<>();

    /**
     * Reads the static SDK_VERSION field reflectively. Any failure, from a missing class to a
     * non-String field value, yields "error".
     */
    private String getSigmobVersion() {
        String version;
        try {
            Class<?> Constants = Class.forName("com.sigmob.sdk.common.Constants");
            Field field = Constants.getDeclaredField("SDK_VERSION");
             field.setAccessible(true);
             version = (String) field.get(null);
        } catch (Throwable e) {
            version = "error";
        }
        return version;
    }
    /**
     * Same reflective lookup as getSigmobVersion, on a different class.
     */
    private String getMtgVersion() {
        String version;
        try {
            Class<?> MBConfiguration = Class.forName("com.mbridge.msdk.out.MBConfiguration");
            Field field = MBConfiguration.getDeclaredField("SDK_VERSION");
            field.setAccessible(true);
            version = (String) field.get(null);
        } catch (Throwable e) {
            version = "error";
        }
        return version;
    }
    private String getVoiceVersion() {
        String version;
        try {
              // Builds an AdStatusParams from empty strings and zeros just to read its appVersion
              // field.
              version =new AdStatusParams("", "", "", "", "",
                      0, 0, 0, "", "","").appVersion;
        } catch (Throwable e) {
            version = "error";
        }
        return version;
    }


    private String getYwVersion() {
        // Starts as "error" and keeps that value on any failure, matching the other getters.
        String version = "error";
        try {
            Class<?> ywBuildConfig = Class.forName("com.component.dly.xzzq_ywsdk.BuildConfig");
            Field field = ywBuildConfig.getDeclaredField("VERSION_NAME");
            field.setAccessible(true);
            version = (String) field.get(null);
        } catch (Throwable e) {
        }
        return version;
    }



    public void detectSdks(){
        LogUtils.error(tag, "Support SDK Version = 2.3.24.1.0");

        // These four tags are added on every run, with no class probe behind them.
        sdkList.add("H5AD");
        sdkList.add("news");
        sdkList.add("mini");
        sdkList.add("dy");

        try {
            //GDTADManager
            try{
                Class.forName("com.qq.e.comm.managers.GDTADManager");
            }
            catch (Exception e){
                Class.forName("com.qq.e.comm.managers.GDTAdSdk");
            }
            // Here and in the later probes, tags are added before any version is read. If reading
            // the version throws, the tag stays in the list even though the catch logs "not
            // exist".
            sdkList.add("gdt");
            sdkList.add("GDT2");
            LogUtils.error(tag, "GDT Version = " + SDKStatus.getIntegrationSDKVersion());
        } catch (Throwable e) {
            LogUtils.error(tag, "GDTADManager not exist");
        }

        try {
            //TTAdSdk
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            sdkList.add("TT");
            LogUtils.error(tag,"TT Version = "+ TTAdSdk.getAdManager().getSDKVersion());
        } catch (Throwable e) {
            LogUtils.error(tag, "TTAdSdk not exist");
        }

        try {
            // The ZJ probe adds its tag but logs no version.
            Class.forName("com.zj.zjdsp.ZjDspSdk");
            sdkList.add("ZJ");
        }catch (Throwable e)
        {
            LogUtils.error(tag, "ZjDspSdk not exist");
        }

        try {
            //KsAdSDK
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            sdkList.add("ks");
            // ks_type only affects the log line: it is "all" when KsContentPage is also present,
            // otherwise "ad".
            String ks_type = "ad";
            try {
                Class.forName("com.kwad.sdk.api.KsContentPage");
                ks_type = "all";
            }catch (Throwable e){

            }
            LogUtils.error(tag, "KS-"+ks_type+" Version = " + KsAdSDKImpl.get().getSDKVersion());
        } catch (Throwable e) {
            LogUtils.error(tag, "KsAdSDK not exist");
        }

        try {
            //MBridgeSDK
            Class.forName("com.mbridge.msdk.MBridgeSDK");
            sdkList.add("MTG");
            LogUtils.error(tag, "MTG Version = " + getMtgVersion());
        } catch (Throwable e) {
            LogUtils.error(tag, "MBridgeSDK not exist");
        }

        try {

            /** OnewaySdk:mobi.oneway.export.Ad.OnewaySdk
             * getVersion获取版本信息
             * **/
            Class.forName("mobi.oneway.export.Ad.OnewaySdk");
            sdkList.add("ww");
            LogUtils.error(tag, "OW Version = " + OnewaySdk.getVersion());
        } catch (Throwable e) {
            LogUtils.error(tag, "OnewaySdk not exist");
        }

        try {
            /**
             *百度
             * BD
             */
            Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
            sdkList.add("BD");
            LogUtils.error(tag, "BD Version = " +AdSettings.getSDKVersion());
        } catch (Throwable e) {
            LogUtils.error(tag, "BD not exist");
        }
        try {
            /**
             *sigmob
             * sig
             */
            Class.forName("com.sigmob.sdk.common.Constants");
            sdkList.add("sig");
            LogUtils.error(tag, "sigmob Version = " +getSigmobVersion());
        } catch (Throwable e) {
            LogUtils.error(tag, "sigmob not exist");
        }
        try {
            /**
             *声音广告
             * volice
             */
            Class.forName("com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk");
            sdkList.add("volice");
            LogUtils.error(tag, "voice sdk version = " +getVoiceVersion());
        } catch (Throwable e) {
            LogUtils.error(tag, "voice sdk not exist");
        }

        try {
            /**
             * yw
             */
            Class.forName("com.component.dly.xzzq_ywsdk.YwSDK");
            sdkList.add("yw");
            LogUtils.error(tag, "yw sdk version = " +getYwVersion());
        } catch (Throwable e) {
            LogUtils.error(tag, "yw sdk not exist");
        }
    }

    /**
     * Negation of isSupported, so it also logs every unknown platform.
     */
    public boolean isUnsupported(String plat){
       return  !isSupported(plat);
    }
    /**
     * Exact, case-sensitive match against the detected tags, e.g. "TT" matches but "tt" does not.
     * A null plat also returns false, and each miss is logged at error level.
     */
    public boolean isSupported(String plat){
         try {
             if (sdkList.contains(plat)) {
                 return true;
             }
         }catch (Exception e){

         }
        LogUtils.error(tag, "Unknown plat "+plat);
        return false;
     }
}
