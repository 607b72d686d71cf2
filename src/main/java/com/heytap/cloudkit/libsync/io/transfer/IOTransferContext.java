/*
 * Holds an application Context field that nothing in this class sets.
 */
package com.heytap.cloudkit.libsync.io.transfer;

import android.content.Context;

class IOTransferContext {
    private Context applicationContext;

    public IOTransferContext() {
    }
}
