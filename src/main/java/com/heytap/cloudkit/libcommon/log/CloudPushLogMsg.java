/*
 * Wraps a single CloudLogConfigMsg under content, readable only through its getter.
 */
package com.heytap.cloudkit.libcommon.log;

import androidx.annotation.Keep;

@Keep
public class CloudPushLogMsg {

    private CloudLogConfigMsg content;

    public CloudLogConfigMsg getContent() {
        return content;
    }
}
