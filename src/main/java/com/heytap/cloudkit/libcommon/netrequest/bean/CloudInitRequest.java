package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

import com.jalrovik.nc.b;

@Keep
public class CloudInitRequest {
    /**
     * Pins the serialized name, so renaming the field leaves the wire key unchanged.
     */
    @b("pushRegId")
    public String pushRegId;
}
