package com.jalrovik.location;

import com.platform.usercenter.support.location.LocationInfoEntity;

/**
 * Told when a location request has finished, with the location that was found.
 */
public interface LocationCompleteListener {

    void onLocationComplete(LocationInfoEntity infoEntity);
}
