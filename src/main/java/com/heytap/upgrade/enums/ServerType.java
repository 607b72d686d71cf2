package com.heytap.upgrade.enums;

/** Upgrade server to ask: the normal one or the test one. */
public enum ServerType {
    SERVER_NORMAL,
    SERVER_TEST
}
