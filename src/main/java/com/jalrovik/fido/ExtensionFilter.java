package com.jalrovik.fido;

import java.util.Map;

/**
 * Drops the authenticators whose aaguid the service lists as lacking a supported certificate.
 */
public final class ExtensionFilter {

    private ExtensionFilter() {
    }

    public static void filter(Map<String, Integer> gmSupports, String[] nonSupportCert) {
        if (gmSupports == null || nonSupportCert == null) {
            return;
        }
        for (String aaguid : nonSupportCert) {
            gmSupports.remove(aaguid);
        }
    }
}
