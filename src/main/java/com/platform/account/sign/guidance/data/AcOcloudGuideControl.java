package com.platform.account.sign.guidance.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Server-side control of the cloud service guide, read from the "CloudGuideControl" config as
 * JSON, for example
 * {"showInterval":604800000,"allowOverseaClient":false,"supportPackage":["com.android.settings"]}.
 */
@Keep
public class AcOcloudGuideControl {
    /** Least time in milliseconds between two showings of the guide for one account. */
    public long showInterval;
    /** Whether export (oversea) builds may show the guide too. */
    public boolean allowOverseaClient;
    /** Packages whose sign-in may lead to the guide; null or empty allows none. */
    public List<String> supportPackage;
}
