package com.jalrovik.userinfo;

import androidx.lifecycle.ComputableLiveData;

import com.jalrovik.charset.CharsetUtil;
import com.platform.account.base.utils.app.EnvInfoHelper;

/**
 * Gathers the device environment info for the verification system off the main thread; the
 * result is read from {@link #getLiveData()}.
 */
public final class UserInfoRequest extends ComputableLiveData<String> {
    /** Device info larger than 1 MB (in encoded bytes) is dropped. */
    private static final long MAX_INFO_BYTES = 1048576L;

    private final int type;

    public UserInfoRequest(int type) {
        this.type = type;
    }

    @Override
    protected String compute() {
        String info = EnvInfoHelper.getDeviceEnvInfo();
        byte[] bytes = info == null ? null : info.getBytes(CharsetUtil.CHARSET);
        if ((bytes == null ? 0 : bytes.length) > MAX_INFO_BYTES) {
            return "";
        }
        return info == null ? "" : info;
    }
}
