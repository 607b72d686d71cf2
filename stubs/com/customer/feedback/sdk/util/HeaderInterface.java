// Stand-in for the host callbacks of the vendor's customer-feedback SDK (not served by any registry). This host
// registers none, so both getters report none.
package com.customer.feedback.sdk.util;

public final class HeaderInterface {

    private HeaderInterface() {
    }

    public static UploadListener getUploadListener() {
        return null;
    }

    public static H5Callback getH5Callback() {
        return null;
    }

    public interface UploadListener {
        void onUploaded(boolean success);
    }

    public interface H5Callback {
        void callback(int code, String msg, String data);
    }
}
