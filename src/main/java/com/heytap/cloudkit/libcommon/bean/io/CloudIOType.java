/*
 * Integer codes telling whether a cloud IO transfer is an upload (1) or a download (2).
 */
package com.heytap.cloudkit.libcommon.bean.io;

import androidx.annotation.Keep;

@Keep
public enum CloudIOType {
    UPLOAD(1),
    DOWNLOAD(2);
    
    private final int type;

    CloudIOType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
