/*
 * Mutable record for one backup item, converted to and from a JSON object with eight fixed keys
 * and carried inside a Bundle under extra_key_app_list. toBundle serialises the record through
 * toJsonString, and bundleToBean reads that string back through jsonStringToBean, so the two form
 * a round trip. Setters return this, so calls can be chained.
 */
package com.heytap.cloud.sdk.backup;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DataItemBean {

    private static final String ID_KEY = "id";
    private static final String MODEL_KEY = "model";
    private static final String PACKAGE_NAME_KEY = "packageName";
    private static final String CHECKED_KEY = "checked";
    private static final String UPLOAD_URI_KEY = "uploadUri";
    private static final String DOWNLOAD_URI_KEY = "downloadUri";
    private static final String RESULT_KEY = "result";
    private static final String FILE_SIZE_KEY = "fileSize";

    private String id;
    private String model;
    private String packageName;
    private boolean checked;
    private String uploadUri;
    private String downloadUri;
    private int result;
    private long fileSize;

    /**
     * bundle must be non-null; a bundle without the key yields a null string, so the result is
     * null.
     */
    public static DataItemBean bundleToBean(Bundle bundle) {
        String s = bundle.getString("extra_key_app_list");
        return jsonStringToBean(s);
    }

    /**
     * Returns null for a null or empty string, or for text that does not parse as a JSON object.
     * Each key is read on its own, so a missing key, or one whose value cannot be converted,
     * leaves only that field at its default (null, false or 0). For example,
     * {"id":"a","result":"x"} gives id "a" and result 0.
     */
    public static DataItemBean jsonStringToBean(String appListStr) {
        if (TextUtils.isEmpty(appListStr)) {
            return null;
        }

        DataItemBean appListBean = new DataItemBean();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(appListStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return null;
        }

        if (jsonObject.has(ID_KEY)) {
            try {
                appListBean.setId(jsonObject.getString(ID_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has(MODEL_KEY)) {
            try {
                appListBean.setModel(jsonObject.getString(MODEL_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has(PACKAGE_NAME_KEY)) {
            try {
                appListBean.setPackageName(jsonObject.getString(PACKAGE_NAME_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case; any
        // other value throws, and checked stays false.
        if (jsonObject.has(CHECKED_KEY)) {
            try {
                appListBean.setChecked(jsonObject.getBoolean(CHECKED_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has(UPLOAD_URI_KEY)) {
            try {
                appListBean.setUploadUri(jsonObject.getString(UPLOAD_URI_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has(DOWNLOAD_URI_KEY)) {
            try {
                appListBean.setDownloadUri(jsonObject.getString(DOWNLOAD_URI_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has(RESULT_KEY)) {
            // getInt also accepts numeric strings and truncates fractions, so "result":"7" and
            // "result":7.9 both give 7.
            try {
                appListBean.setResult(jsonObject.getInt(RESULT_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has(FILE_SIZE_KEY)) {
            try {
                // getLong converts values the same way, and fileSize stays 0 when the value is not
                // numeric.
                appListBean.setFileSize(jsonObject.getLong(FILE_SIZE_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return appListBean;
    }

    /**
     * equipmentBean must be non-null; the stored string is exactly toJsonString's output, which is
     * the form bundleToBean expects.
     */
    public static Bundle toBundle(DataItemBean equipmentBean) {
        Bundle result = new Bundle();
        String fromStatus = equipmentBean.toJsonString();
        result.putString("extra_key_app_list", fromStatus);
        return result;
    }

    public String getDownloadUri() {
        return downloadUri;
    }

    public long getFileSize() {
        return fileSize;
    }


    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getResult() {
        return result;
    }

    public String getUploadUri() {
        return uploadUri;
    }

    public boolean isChecked() {
        return checked;
    }

    public DataItemBean setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public DataItemBean setDownloadUri(String downloadUri) {
        this.downloadUri = downloadUri;
        return this;
    }

    public DataItemBean setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public DataItemBean setId(String id) {
        this.id = id;
        return this;
    }

    public DataItemBean setModel(String model) {
        this.model = model;
        return this;
    }

    public DataItemBean setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public DataItemBean setResult(int result) {
        this.result = result;
        return this;
    }

    public DataItemBean setUploadUri(String uploadUri) {
        this.uploadUri = uploadUri;
        return this;
    }

    /**
     * Null string fields are left out because JSONObject.put with a null value removes the key, so
     * they come back null from jsonStringToBean; checked, result and fileSize are always written.
     */
    public String toJsonString() {
        JSONObject objToJson = new JSONObject();
        try {
            objToJson.put(ID_KEY, id);
            objToJson.put(MODEL_KEY, model);
            objToJson.put(PACKAGE_NAME_KEY, packageName);
            objToJson.put(CHECKED_KEY, checked);
            objToJson.put(UPLOAD_URI_KEY, uploadUri);
            objToJson.put(DOWNLOAD_URI_KEY, downloadUri);
            objToJson.put(RESULT_KEY, result);
            objToJson.put(FILE_SIZE_KEY, fileSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the keys after it are missing, but the partial object is still
        // serialised and no exception escapes.
        return objToJson.toString();
    }

    @Override
    public String toString() {
        // Delegates to toJsonString, so logging a bean prints its JSON form.
        return toJsonString();
    }

}
