package com.jalrovik.netwrapper;

import com.jalrovik.netconfig.NetConfig;

/**
 * The account network client as configured at init: the setup it is built from (context,
 * interceptors, client settings).
 */
public final class NetClientWrapper {

    public final int kind;

    public final boolean flag;

    public NetConfig config;

    public NetClientWrapper(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
