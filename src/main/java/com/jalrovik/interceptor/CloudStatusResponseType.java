package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class CloudStatusResponseType extends com.jalrovik.sc.a_2<CloudBaseResponse<Object>> {
}
