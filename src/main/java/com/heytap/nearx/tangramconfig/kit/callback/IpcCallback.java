package com.heytap.nearx.tangramconfig.kit.callback;

import android.os.Bundle;

/** Answer of the device's config kit to a call for one config; null when the kit gave none. */
public interface IpcCallback {

    void onResult(Bundle result);
}
