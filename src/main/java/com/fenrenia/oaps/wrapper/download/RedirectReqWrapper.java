package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.OapsKey;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

/** Wrapper of a redirect request: the download url to resolve, its referrer and channel. */
public class RedirectReqWrapper extends BaseWrapper {
    public static final String KEY_CHANNEL = "channel";

    public RedirectReqWrapper(Map<String, Object> map) {
        super(map);
    }

    public static RedirectReqWrapper wrapper(Map<String, Object> map) {
        return new RedirectReqWrapper(map);
    }

    public RedirectReqWrapper setUrl(String url) {
        set(OapsKey.KEY_URL, url);
        return this;
    }

    public RedirectReqWrapper setRefer(String refer) {
        set(OapsKey.KEY_REF, refer);
        return this;
    }

    public RedirectReqWrapper setChannel(String channel) {
        set(KEY_CHANNEL, channel);
        return this;
    }
}
