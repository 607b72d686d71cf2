package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class GenericResponseType extends com.jalrovik.sc.a_2<CloudBaseResponse<Object>> {
}
