/*
 * Holds a mutable ListItem list in mDomains, null until assigned.
 */
package com.jalrovik.identify;

import com.jalrovik.model.ListItem;

import java.util.ArrayList;

public final class DomainConfigSession {
    public ArrayList<ListItem> mDomains;
}
