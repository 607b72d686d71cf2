package com.heytap.weaknetdetect;

import java.util.Map;

/**
 * Stands in for the HeyTap weak-network detection SDK's report sink: the host app supplies one and
 * the detector hands it each report as a map of fields.
 */
public abstract class WeakNetDetectTrack {

    public abstract void sendMessage(Map<String, Object> data);
}
