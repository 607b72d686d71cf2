/*
 * One bridge action, run by execute(). Each implementation reports its outcome through the
 * callback it holds.
 */
package com.platform.account.acwebview.executor.callmethod;

public interface IExecute {
    void execute();
}
