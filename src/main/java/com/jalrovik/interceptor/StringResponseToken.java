package com.jalrovik.interceptor;

import com.jalrovik.json.TypeTokenBase;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class StringResponseToken extends TypeTokenBase<CloudBaseResponse<String>> {
    public StringResponseToken() {
    }
}
