/*
 * Copies the five string settings of one config entry; the constructor reads a null entry as an
 * empty object and leaves no field null. optString also turns a non-string value into text, so
 * "appId": 123 gives "123".
 */
package com.ixdaro.ad.adapter;

import org.json.JSONObject;

/**
 * One adapter's entry of ad_config.json; a missing entry or key reads as "".
 */
public class AdConfigValue {
    public String appId;
    public String bannerKey;
    public String interKey;
    public String videoKey;
    public String splashKey;

    public AdConfigValue(JSONObject entry) {
        JSONObject jo = entry == null ? new JSONObject() : entry;
        appId = jo.optString("appId");
        bannerKey = jo.optString("bannerKey");
        interKey = jo.optString("interKey");
        videoKey = jo.optString("videoKey");
        splashKey = jo.optString("splashKey");
    }

    @Override
    public String toString() {
        return "appId=" + appId + ", bannerKey=" + bannerKey + ", interKey=" + interKey
                + ", videoKey=" + videoKey + ", splashKey=" + splashKey;
    }
}
