/*
 * Either-style result of a URI operation: createSuccess sets only uri and createFail sets only
 * failResult, so the other field stays null. A null getUri marks a failure, though
 * createSuccess(null) also produces one.
 */
package com.platform.account.backup.restore.bean;

import android.net.Uri;

import androidx.annotation.Keep;

@Keep
public class AcUriResult {
    private Uri uri = null;
    private String failResult;

    public static AcUriResult createFail(String res) {
        AcUriResult bean = new AcUriResult();
        bean.failResult = res;
        return bean;
    }

    public static AcUriResult createSuccess(Uri uri) {
        AcUriResult result = new AcUriResult();
        result.uri = uri;
        return result;
    }

    public Uri getUri() {
        return this.uri;
    }

    public String getFailResult() {
        return this.failResult;
    }
}
