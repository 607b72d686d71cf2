/*
 * Supplies switch state as a close flag and a name-to-integer map; SwitchCodec reads only the map.
 */
package com.jalrovik.switches;

import android.util.ArrayMap;

public interface SwitchProvider {

    boolean isSwitchClose();

    ArrayMap<String, Integer> getSwitchMap();
}
