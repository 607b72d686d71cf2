/*
 * Keeps a map from XML view names to native view names, loaded lazily from SharedPreferences and
 * replaced by updateXmlAlign. The replacement data comes from the bundled asset file, or from the
 * update directory unless local UI files are forced. getMapView and updateXmlAlign are
 * synchronized on the singleton, so the lazy load and a replacement never interleave. Each
 * successful replacement also stores the raw JSON, which the next instance reads back through
 * ensureInitMapViewNative.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.assist.utils.FileUtil;
import com.heytap.nearx.dynamicui.internal.assist.utils.Json2Map;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdate;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description 记录xml与原生控件的对应关系
 */

public class RapidNetXmlAlign {

  private static final String TAG = "RapidNetXmlAlign";

  private final Map<String, String> mMapViewNative;

  private final SharedPreferences.Editor mEditor;

  private final SharedPreferences mSharedPreferences;

  private boolean mHasInit;

  private static final String XML_ALIGN_SP_TABLE = "table_dynamic_xml_align";

  private static final String XML_ALIGN_KEY = "key_dynamic_xml";

  private static final String XML_ALIGN_MAP_FILE = "xml_align_map.json";

  /**
   * Runs at most once per instance. mHasInit is set in finally, so a parse failure is logged and
   * not retried, and the map stays empty.
   */
  private void ensureInitMapViewNative() {
    if (!mHasInit) {
      try {
        String json = mSharedPreferences.getString(XML_ALIGN_KEY, "");
        if (!TextUtils.isEmpty(json)) {
          Map<String, String> map = Json2Map.translateMap(json, Json2Map.StringConvertFactory.INSTANCE);
          mMapViewNative.putAll(map);
        }
      } catch (Exception e) {
        XLog.e(TAG, "ensureInitMapViewNative error", e);
      } finally {
        mHasInit = true;
      }
    }
  }

  private static class Holder {

    private static final RapidNetXmlAlign INSTANCE = new RapidNetXmlAlign();
  }

  public static RapidNetXmlAlign getInstance() {
    return Holder.INSTANCE;
  }

  /**
   * Null data leaves both the map and the stored JSON unchanged.
   */
  private void updateNativeView(byte[] data) {
    if (data == null) {
      return;
    }
    try {
      // Decodes with the platform default charset.
      String json = new String(data);
      Map<String, String> map = Json2Map.translateMap(json, Json2Map.StringConvertFactory.INSTANCE);
      // Parsing happens before clear, so malformed JSON throws first and keeps the old map and
      // stored value intact.
      mMapViewNative.clear();
      mMapViewNative.putAll(map);
      mEditor.putString(XML_ALIGN_KEY, json);
      mEditor.apply();
      // Marks the map loaded so a later getMapView does not merge the older stored JSON over the
      // new entries.
      mHasInit = true;
    } catch (Exception e) {
      XLog.e(TAG, "updateNativeView error", e);
    }
  }

  private RapidNetXmlAlign() {
    mMapViewNative = new ConcurrentHashMap<>();
    // Needs RapidEnv.setApplication to have run before the first getInstance.
    mSharedPreferences =
        RapidEnv.getApplication().getSharedPreferences(XML_ALIGN_SP_TABLE, Context.MODE_PRIVATE);
    mEditor = mSharedPreferences.edit();
    mHasInit = false;
  }

  public synchronized Map<String, String> getMapView() {
    ensureInitMapViewNative();
    // Returns the live map, so callers observe later replacements.
    return mMapViewNative;
  }

  public synchronized void updateXmlAlign() {
    try {
      byte[] defaultData = RapidAssetsLoader
          .getInstance()
          .get(RapidEnv.getApplication(), XML_ALIGN_MAP_FILE);
      byte[] data = defaultData;
      if (!RapidManager.getInstance().isForceUseLocalUIFile()) {
        // The directory string and file name are concatenated directly, with no separator
        // inserted. A missing or unreadable update file (null) keeps the asset bytes.
        byte[] updateData = FileUtil.readFromFile(
            new File(RapidUpdate.getInstance().getRapidUpdateEngine().getFileUpdateDir()
                + XML_ALIGN_MAP_FILE));
        if (updateData != null) {
          data = updateData;
        }
      }
      updateNativeView(data);
    } catch (Exception e) {
      XLog.e(TAG, "updateXmlAlign error", e);
    }
  }
}
