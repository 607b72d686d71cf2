package com.jalrovik.sort;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gives a sorted copy of a list; the list passed in keeps its order.
 */
public interface ListSorter {

    List<?> sortList(CopyOnWriteArrayList<?> list);
}
