/*
 * Defines an init request body with one field, which Gson serializes under the JSON key pushRegId.
 */
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CloudInitRequest {
    @SerializedName("pushRegId")
    public String pushRegId;
}
