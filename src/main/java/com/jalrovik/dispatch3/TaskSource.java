/*
 * Declares a source that reports a count and a list of names.
 */
package com.jalrovik.dispatch3;

import java.util.List;

public interface TaskSource {
    int getCount();
    List<String> getNames();
}
