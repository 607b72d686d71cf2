package com.jalrovik.oaps;

import android.content.Context;

import com.platform.account.deeplink.linkinfo.RouterOapsWrapper;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Starts an "oaps://" link (market / store page) from a web page's request.
 */
public final class OapsLauncher {

    private OapsLauncher() {
    }

    /**
     * Checks that the link is a well-formed URI, then starts it through the OAPS client.
     *
     * @throws URISyntaxException when the link is not a valid URI
     */
    public static void launch(Context context, String oapsUrl) throws URISyntaxException {
        new URI(oapsUrl);
        RouterOapsWrapper.openOapsWithException(context, oapsUrl, "");
    }
}
