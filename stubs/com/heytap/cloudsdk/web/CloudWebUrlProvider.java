package com.heytap.cloudsdk.web;

/**
 * Stand-in for the cloud SDK's paths of the cloud web pages (agreement, privacy, find-phone
 * privacy) below the web host of the server configuration. The paths are not in this tree; they
 * read as blank.
 */
public final class CloudWebUrlProvider {

    public static final String userAgreementPath = "";
    public static final String userAgreementQPath = "";
    public static final String userAgreementExportPath = "";
    public static final String privacyPath = "";
    public static final String privacyQPath = "";
    public static final String findPrivacyPath = "";

    private CloudWebUrlProvider() {
    }
}
