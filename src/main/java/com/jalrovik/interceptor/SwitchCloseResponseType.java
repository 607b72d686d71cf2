package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class SwitchCloseResponseType extends com.jalrovik.sc.a_2<CloudBaseResponse<Object>> {
}
