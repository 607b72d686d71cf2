/*
 * Helpers for track reporting: one turns stored track rows into the request body, and the other
 * builds the content Uri of the public CloudTrackEntity table.
 */
package com.jalrovik.cloudtrack;

import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.heytap.cloudkit.libcommon.db.track.CloudTrackEntity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackUtils {
    public static Uri providerUri;

    /**
     * Each non-empty track_content is parsed as a JSON object, and its top-level keys are copied
     * as strings by optString. For example, {"a":1,"b":"x"} becomes {a="1", b="x"}. Rows that are
     * null or empty are skipped, and malformed JSON throws JSONException. The result always has
     * the single key eventTrackInfoList, which may hold an empty list.
     */
    public static ArrayMap toTrackInfoMap(ArrayList<CloudTrackEntity> arrayList) throws JSONException {
        ArrayMap arrayMap = new ArrayMap();
        ArrayList arrayList3 = new ArrayList();
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            String trackContent = arrayList.get(i2).getTrackContent();
            if (!TextUtils.isEmpty(trackContent)) {
                ArrayMap arrayMap2 = new ArrayMap();
                JSONObject jSONObject = new JSONObject(trackContent);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    arrayMap2.put(next, jSONObject.optString(next));
                }
                arrayList3.add(arrayMap2);
            }
        }
        arrayMap.put("eventTrackInfoList", arrayList3);
        return arrayMap;
    }

    /**
     * Built on first call and cached in a static field. The authority comes from
     * FindPhoneCallbacks.appendPackageName with the app context and the provider suffix, and the
     * path is /public/CloudTrackEntity.
     */
    public static Uri getProviderUri() {
        if (providerUri == null) {
            providerUri = Uri.parse("content://" + FindPhoneCallbacks.appendPackageName(CommonHelper.appContext, new StringBuilder(), ".CloudAcrossProcDataProvider")
                    + "/public/CloudTrackEntity");
        }
        return providerUri;
    }
}
