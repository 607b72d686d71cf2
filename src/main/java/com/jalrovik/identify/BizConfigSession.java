/*
 * Holds a public list of config listeners, which stays null until assigned.
 */
package com.jalrovik.identify;

import com.jalrovik.config.ConfigListener;

import java.util.ArrayList;

public final class BizConfigSession {
    public ArrayList<ConfigListener> mList;
}
