/*
 * Decides region-based registration behaviour from a JSON config. getRegisterConfig prefers the
 * JSON saved in preferences and falls back to the bundled asset register_config.json, then parses
 * it with Gson into RegisterConfigResult. isEU and isMinorRestriction both require the open client
 * to report exp mode. They then test the current region against the parsed lists. Any read or
 * parse failure yields a null config, which makes both checks false.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.app.AppContext;
import com.jalrovik.file.FileUtils2;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.open.OpenClient;
import com.platform.usercenter.basic.annotation.Keep;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class EUConfigurations {

    private static final String TAG = "EUConfigurations";

    /**
     * 获取注册相关动态配置 包括说明提示 未成年限制
     */
    public static RegisterConfigResult getRegisterConfig() {
        String registerConfigJson = UCSPHelper.getRegisterConfig(AppContext.context);
        if (TextUtils.isEmpty(registerConfigJson)) {  //读取pref里面的value 如果为空 就用assert的value
            // Only an empty or null saved value triggers the asset read; a non-empty but malformed
            // saved value is parsed as is and yields null.
            registerConfigJson = readAssertConfig();
        }
        return RegisterConfigResult.fromGson(registerConfigJson);
    }

    /**
     * 判断当前区域注册时是否需要展示说明提示
     */
    public static boolean isEU() {
        RegisterConfigResult result = getRegisterConfig();
        // True only when exp mode is on and the current region appears in the instructions list;
        // for example region "FR" with list ["FR","DE"] gives true.
        return OpenClient.get().getOpen().isExp() && result != null && result.needInstructionsTips(OpenClient.get().getOpen().getCurRegion());
    }

    /**
     * 判断当前区域是否有未成年限制
     */
    public static boolean isMinorRestriction() {
        RegisterConfigResult result = getRegisterConfig();
        if (OpenClient.get().getOpen().isExp() && result != null) {
            // Only the presence of the region as a map key matters; the integer value stored for
            // it is not consulted here.
            return result.checkCurAreaAgeMinorRestriction(OpenClient.get().getOpen().getCurRegion());
        }
        return false;
    }

    /**
     * 读取assert中的配置文件内容
     */
    private static String readAssertConfig() {
        try {
            return FileUtils2.readAssetToString(AppContext.context, "register_config.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException; Gson returns null for a null string, so the config
        // then counts as absent.
        return null;
    }

    /**
     * 注册相关的 动态配置表
     */
    @Keep
    public static class RegisterConfigResult {

        private static final String TAG = "RegisterConfigResult";

        /**
         * 需要展示说明提示的区域
         */
        private List<String> instructionsCountryList;
        /**
         * 未成年限制
         */
        private HashMap<String, Integer> minorRestrictionMap;

        /**
         * Returns null for unparseable JSON, logging the exception instead of throwing.
         */
        public static RegisterConfigResult fromGson(String json) {
            RegisterConfigResult result = null;
            try {
                result = new Gson().fromJson(json, RegisterConfigResult.class);
            } catch (Exception e) {
                Logger2.e(TAG, e);
            }
            return result;
        }

        public boolean checkCurAreaAgeMinorRestriction(String curArea) {
            return minorRestrictionMap != null && minorRestrictionMap.containsKey(curArea);
        }

        public boolean needInstructionsTips(String curArea) {
            // An absent or empty list means no region needs the instructions tip.
            return !CollectionUtils.isEmpty(instructionsCountryList) && instructionsCountryList.contains(curArea);
        }
    }
}
