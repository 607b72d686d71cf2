package com.jalrovik.le;

/**
 * The account app's router service, which the old start hands to UcRouterAgent.
 */
public class AccountRouterService {
}
