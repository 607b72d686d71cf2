package com.jalrovik.constant;

import com.platform.account.base.constant.BroadCastInfo;

import kotlin.Pair;

/**
 * Result codes (code, message) of the "queryPkgInfo" provider call that tells a caller whether a
 * removed member app can be recovered; they are the codes of the package recovery flow.
 */
public final class QueryPkgResultCodes {

    public static final Pair<Integer, String> SUCCESS = BroadCastInfo.getSUCCESS_1000();

    /** A member app is already installed, so it is started instead of recovered. */
    public static final Pair<Integer, String> PKG_NOT_ALLOWED = BroadCastInfo.getPKG_ALREADY_2002();

    /** None of the asked packages is in the configured recovery list. */
    public static final Pair<Integer, String> PKG_NOT_FOUND = BroadCastInfo.getPKG_NOT_FOUND_2006();

    /** The device has no removable copy of the package. */
    public static final Pair<Integer, String> QUERY_FAILED = BroadCastInfo.getDP_NOT_PKG_2003();

    public static final Pair<Integer, String> NO_RECOVERY_PKG = BroadCastInfo.getPKG_NOT_CONFIG_2001();

    public static final Pair<Integer, String> PACKAGE_NAME_NULL = BroadCastInfo.getQUERY_BKG_NULL_2009();

    private QueryPkgResultCodes() {
    }
}
