package com.jalrovik.web;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.cloudsdk.web.CloudWebUrlProvider;
import com.jalrovik.config.BuildFlags;

import java.util.Locale;

/**
 * Addresses of the cloud web pages (user agreement, privacy policy, find-phone privacy) below the
 * web host that the cloud DNS answers, with the language and region parameters the pages read.
 */
public class WebUrlHelper {

    public static final int OPERATION_USER_AGREEMENT = 1;
    public static final int OPERATION_PRIVACY = 2;
    public static final int OPERATION_FIND_PRIVACY = 3;

    /**
     * The page of the operation below host, or "" when the host is blank or the operation unknown.
     */
    public String getUrl(int operation, String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String path;
        boolean atLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (operation == OPERATION_USER_AGREEMENT) {
            path = !atLeastQ ? CloudWebUrlProvider.userAgreementPath
                    : (BuildFlags.isExp ? CloudWebUrlProvider.userAgreementExportPath : CloudWebUrlProvider.userAgreementQPath);
        } else if (operation == OPERATION_PRIVACY) {
            path = atLeastQ ? CloudWebUrlProvider.privacyQPath : CloudWebUrlProvider.privacyPath + "?isCloud=false";
        } else if (operation == OPERATION_FIND_PRIVACY) {
            path = CloudWebUrlProvider.findPrivacyPath;
        } else {
            return "";
        }
        String pageUrl = host + path;
        Locale locale = Locale.getDefault();
        return pageUrl + (pageUrl.contains("?") ? "&" : "?")
                + "OCLOUD-LANG=" + locale.getLanguage() + "-" + locale.getCountry()
                + "&OCLOUD-LANGTAG=" + locale.toLanguageTag()
                + "&OCLOUD-EXP=" + BuildFlags.isExp
                + "&OCLOUD-BRAND=" + Build.BRAND
                + "&enter_id=1";
    }

    /**
     * url without its "new_open" flag, so the page opened for it loads in place.
     */
    public String getNewOpenUrl(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if ("new_open".equals(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }
}
