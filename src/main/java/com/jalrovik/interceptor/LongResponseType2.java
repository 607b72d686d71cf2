package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class LongResponseType2 extends com.jalrovik.sc.a_2<CloudBaseResponse<Long>> {
}
