/*
 * Keeps per-locale string tables in one shared map keyed by "language-country" or by bare
 * language, and answers lookups from it. initLanguageMap records the current locale and then, on a
 * pool thread, parses every file in the localize update directory into that map. getStringFromJson
 * tries the region table, then the language table, and only on a miss reads the matching bundled
 * asset JSON, caching what it parsed so later lookups find it in the map. The locale fields must
 * be set by updateCurrentLanguage before lookups, or every key is built from "null".
 */
package com.heytap.nearx.dynamicui.internal.assist.data;

import android.content.res.Configuration;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.utils.Json2Map;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdate;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalizeLanguageManager {

    private static class SingleHolder {
        /**
         * Created on the first getInstance call; class initialization by the JVM makes that
         * creation happen once.
         */
        private static LocalizeLanguageManager INSTANCE = new LocalizeLanguageManager();
    }

    /**
     * Outer key is a locale such as "zh-cn" or "zh", inner map is string key to value; concurrent
     * because the pool thread writes while callers read.
     */
    private final Map<String, Map<String, Var>> languageMap = new ConcurrentHashMap<>();
    /**
     * Null until updateCurrentLanguage runs; country is stored lower-cased, so "CN" becomes "cn".
     */
    private String currentSystemLanguage = null;
    private String currentSystemCountry = null;

    private LocalizeLanguageManager() {

    }

    public static LocalizeLanguageManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    // 在后台线程中读取本地化文件目录下的所有语言文件
    public void initLanguageMap() {
        updateCurrentLanguage();
        // The directory path is resolved on the calling thread; only the file reading is deferred.
        String filePath = RapidUpdate.getInstance().getRapidUpdateEngine().getLocalizeFileUpdateDir();
        final File languageDirFile = new File(filePath);
        RapidThreadPool.get().execute(new Runnable() {
            @Override
            public void run() {
                if (languageDirFile.exists()) {
                    File[] files = languageDirFile.listFiles();
                    // listFiles gives null when the path is not a directory or cannot be read.
                    if(files == null){
                        return;
                    }
                    for (File file : files) {
                        translateLanguageMap(file);
                    }
                }
            }
        });
    }

    public void updateCurrentLanguage() {
        Configuration configuration = RapidEnv.getApplication().getResources().getConfiguration();
        // From API 24 the first entry of the locale list is the primary locale; older versions
        // expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentSystemLanguage = configuration.getLocales().get(0).getLanguage();
            currentSystemCountry = configuration.getLocales().get(0).getCountry().toLowerCase();
        } else {
            currentSystemLanguage = configuration.locale.getLanguage();
            currentSystemCountry = configuration.locale.getCountry().toLowerCase();
        }
    }

    // 读取单个语言文件，以文件名（去掉扩展名）为 key 放到 map
    private void translateLanguageMap(File file) {
        // Key is the name up to the first dot, so "zh-cn.json" gives "zh-cn" and "a.b.json" gives
        // "a"; names are not lower-cased, so they must already match the lower-cased country form.
        final String language = file.getName().split("\\.")[0];
        if (file.exists()) {
            FileReader fr = null;
            try {
                fr = new FileReader(file);
                StringBuilder newStr = new StringBuilder();

                char[] buf = new char[1024];//定义一次读取的一个字符数组的长度为1024
                int hasRead;
                // Reads up to 1024 chars per pass until read returns -1, appending only the
                // hasRead chars actually filled.
                while ((hasRead = fr.read(buf, 0, buf.length)) != -1) {
                    newStr.append(buf, 0, hasRead);
                }

                // put replaces any table already held under this key, including one cached earlier
                // from assets.
                languageMap.put(language,
                        Json2Map.translateMap(newStr.toString(), Json2Map.VarConvertFactory.INSTANCE));
            } catch (IOException e) {
                // A failed read leaves any previous table for this locale in place.
                XLog.d("Crash", "crash is : ", e);
            } finally {
                close(fr);
            }

        }
    }

    public Var getStringFromJson(String key) {
        Var result = null;
        final Var var = getStringFromCloud(key);

        if (var == null) {
            result = getStringFromAssets(key);
        } else {
            result = var;
        }

        return result;
    }

    private Var getStringFromCloud(String key) {
        // Region-specific table first, e.g. "zh-cn", then the bare language "zh" below.
        Map<String, Var> lang = languageMap.get(currentSystemLanguage + "-" + currentSystemCountry);
        Var result = null;
        if (lang != null) {
            result = lang.get(key);
        }

        // if lang-region == null get lang
        if( result == null){
            lang = languageMap.get(currentSystemLanguage);
            if(lang != null){
                result = lang.get(key);
            }
        }

        return result;
    }

    private Var getStringFromAssets(String key) {
        Map<String, Var> lang = null;
        Var result = null;
        // Asset name follows the same key form, e.g. "zh-cn.json".
        byte[] languageContent = RapidAssetsLoader.getInstance().
                get(RapidEnv.getApplication(),
                        currentSystemLanguage + "-" + currentSystemCountry + ".json");
        if (languageContent != null) {
            // Bytes are decoded with the platform default charset.
            lang = Json2Map.translateMap(new String(languageContent), Json2Map.VarConvertFactory.INSTANCE);
            if(lang != null){
                result =  lang.get(key);
            }
        }

        // The asset result, or an empty map if none, is cached under the region key unless a map is
        // already held there, so later calls hit the map and skip re-parsing the assets.
        if (!languageMap.containsKey(currentSystemLanguage + "-" + currentSystemCountry)) {
            languageMap.put(currentSystemLanguage + "-" + currentSystemCountry,
                    lang == null ? new ConcurrentHashMap<String, Var>() : lang);
        }

        // if result == null get <lang>.json
        if(result == null){
            // Falls back to "<language>.json" only when the region asset gave nothing for this
            // key.
            Map<String, Var> langOnly = null;
            byte[] languageContent2 = RapidAssetsLoader.getInstance().
                    get(RapidEnv.getApplication(),
                            currentSystemLanguage + ".json");
            if (languageContent2 != null) {
                langOnly = Json2Map.translateMap(new String(languageContent2), Json2Map.VarConvertFactory.INSTANCE);
                if(langOnly != null){
                    result =  langOnly.get(key);
                }
            }

            // The language-only asset map is stored under the bare language key unless a map is
            // already held there.
            if (!languageMap.containsKey(currentSystemLanguage)) {
                languageMap.put(currentSystemLanguage,
                        langOnly == null ? new ConcurrentHashMap<String, Var>() : langOnly);
            }
        }

        return result;
    }

    /**
     * Close failures are logged and swallowed so they never replace the outcome of the read.
     */
    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();

            } catch (IOException e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }
}
