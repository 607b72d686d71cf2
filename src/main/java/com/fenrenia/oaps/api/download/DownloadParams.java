package com.fenrenia.oaps.api.download;

import com.fenrenia.oaps.wrapper.download.DownloadReqWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one download request (package and request type), kept in the request map that
 * DownloadRequests.fillRequestParams completes with route and credentials.
 */
public class DownloadParams {
    private final Map<String, Object> params;

    private DownloadParams(Map<String, Object> params) {
        this.params = params;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public static class Builder {
        private final Map<String, Object> params = new HashMap<>();

        public Builder setPkgName(String pkgName) {
            DownloadReqWrapper.wrapper(params).setPkgName(pkgName);
            return this;
        }

        /** The download request type (1 start, 2 pause, 3 cancel, 4 query, ...). */
        public Builder setType(int type) {
            DownloadReqWrapper.wrapper(params).setDownloadType(type);
            return this;
        }

        public DownloadParams build() {
            return new DownloadParams(new HashMap<>(params));
        }
    }
}
