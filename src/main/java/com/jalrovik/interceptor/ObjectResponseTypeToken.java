package com.jalrovik.interceptor;

import com.jalrovik.json.TypeTokenBase;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class ObjectResponseTypeToken extends TypeTokenBase<CloudBaseResponse<Object>> {
    public ObjectResponseTypeToken() {
    }
}
