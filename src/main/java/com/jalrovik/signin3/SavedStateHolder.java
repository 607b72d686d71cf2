/*
 * Lets an object hand out its state as a Bundle and take it back.
 */
package com.jalrovik.signin3;

import android.os.Bundle;

public interface SavedStateHolder {
    Bundle getSavedState();

    void restoreState(Bundle bundle);
}
