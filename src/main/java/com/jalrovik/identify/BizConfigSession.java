/*
 * Holds a mutable ListItem list in mList, null until assigned.
 */
package com.jalrovik.identify;

import com.jalrovik.model.ListItem;

import java.util.ArrayList;

public final class BizConfigSession {
    public ArrayList<ListItem> mList;
}
