package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.Scope;

/**
 * Stands in for the LINE SDK's com.linecorp.linesdk.auth.LineLoginApi. The LINE SDK and its
 * login screen are not present, so no one is ever signed in: the login intent only shows LINE's
 * web login page, and every returned result reads as canceled.
 */
public final class LineLoginApi {
    private static final String AUTHORIZE_URL = "https://access.line.me/oauth2/v2.1/authorize";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return getLoginIntentWithoutLineAppAuth(context, channelId, params);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId,
            LineAuthenticationParams params) {
        StringBuilder scope = new StringBuilder();
        for (Scope item : params.getScopes()) {
            if (scope.length() > 0) {
                scope.append(' ');
            }
            scope.append(item.getCode());
        }
        Uri uri = Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", channelId)
                .appendQueryParameter("scope", scope.toString())
                .build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return LineLoginResult.canceled();
    }
}
