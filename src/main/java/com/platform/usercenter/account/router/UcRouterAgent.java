package com.platform.usercenter.account.router;

import com.jalrovik.le.AccountRouterService;

/**
 * Holds the router service of the app; each start step that sets it replaces the previous one.
 */
public final class UcRouterAgent {

    private static final UcRouterAgent INSTANCE = new UcRouterAgent();

    private volatile AccountRouterService routerService;

    private UcRouterAgent() {
    }

    public static UcRouterAgent getInstance() {
        return INSTANCE;
    }

    public void setRouterService(AccountRouterService routerService) {
        this.routerService = routerService;
    }
}
