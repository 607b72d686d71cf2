/*
 * Runnable that ends the current process by killing its own pid.
 */
package com.jalrovik.process;

import android.os.Process;

public final class ProcessKiller implements Runnable {

    @Override
    public final void run() {
        Process.killProcess(Process.myPid());
    }
}
