package com.jalrovik.sort;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gives a new list made from a list (sorted, or filtered to the entries wanted); the list passed
 * in keeps its order.
 */
public interface ListSorter {

    List<?> sortList(CopyOnWriteArrayList<?> list);
}
