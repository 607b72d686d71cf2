package com.jalrovik.cloudtrack;

import com.jalrovik.httpcall.HttpCall;
import com.jalrovik.httpannotation.BodyParam;
import com.jalrovik.httpannotation.PostRequest;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudCheckToken;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.util.Map;

/**
 * Body is the map from TrackUtils.toTrackInfoMap; requests require a token check and encryption.
 */
public interface TrackReportApi {
    @PostRequest("/track/ocloudCommonReport/v1/public/report")
    @CloudCheckToken(true)
    @CloudNeedEncrypt
    HttpCall<CloudBaseResponse<Object>> reportTrack(@BodyParam Map<String, Object> map);
}
