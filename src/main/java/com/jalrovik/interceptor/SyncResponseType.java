package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class SyncResponseType extends com.jalrovik.sc.a_2<CloudBaseResponse<Object>> {
}
