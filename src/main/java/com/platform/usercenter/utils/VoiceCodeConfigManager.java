/*
 * Answers whether a region is in the country list saved through UCSPHelper as the last supported
 * voice-code countries. The list is stored as JSON and is read and parsed again with Gson on each
 * call. The class is a lazily created singleton.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.collection.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.cache.UCSPHelper;

import java.lang.reflect.Type;
import java.util.List;

public class VoiceCodeConfigManager {

    private VoiceCodeConfigManager() { }

    public static VoiceCodeConfigManager getInstance() {
        return SingleHolder.mVoiceCodeConfigManager;
    }

    private static class SingleHolder {
        private static VoiceCodeConfigManager mVoiceCodeConfigManager = new VoiceCodeConfigManager();
    }


    private List<String> loadDataFromSp(Context context) {
        String supportCountries = UCSPHelper.getLastSupportVoiceCodeCountries(context.getApplicationContext());
        // An empty stored value yields null rather than an empty list; malformed JSON makes Gson
        // throw, and that exception is not caught here.
        if (TextUtils.isEmpty(supportCountries)) {
            return null;
        }
        List<String> list = null;
        Type type = new TypeToken<List<String>>(){}.getType();
        list = new Gson().fromJson(supportCountries, type);
        return list;
    }

    public boolean isSupportCountry(Context context, String supportRegion) {

        List<String> supportCountries = loadDataFromSp(context.getApplicationContext());
        // A null or empty list means unsupported; matching is exact string equality, so case must
        // agree.
        if (CollectionUtils.isEmpty(supportCountries)) {
            return false;
        }
        return supportCountries.contains(supportRegion);
    }

}
