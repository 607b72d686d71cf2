/*
 * Holds a public list of config listeners; it has no other state and stays null until assigned.
 */
package com.jalrovik.identify;

import com.jalrovik.config.ConfigListener;

import java.util.ArrayList;

public final class DomainConfigSession {
    public ArrayList<ConfigListener> mDomains;
}
