package com.jalrovik.lifecycle;

import android.os.Bundle;

/**
 * How far a lifecycle host has come (0 none, 1 created, 2 started, 3 resumed, 4 stopped) and the
 * state it was created with, so late callbacks can be brought up to the same point.
 */
public final class LifecycleState {

    public int state;

    public Bundle savedState;
}
