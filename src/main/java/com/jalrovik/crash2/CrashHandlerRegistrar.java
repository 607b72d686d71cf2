/*
 * Registers a module's CrashFilter with the shared CrashHandler. register() wraps moduleId and the
 * filter in a new ExceptionRecord kept on this registrar. It creates CrashHandler.instance lazily,
 * checking it again under the class lock, then adds this registrar to the handler's records while
 * holding the handler's lock. moduleId must be set before register() is called, because it is
 * copied at that moment.
 */
package com.jalrovik.crash2;

import com.jalrovik.crash3.CrashHandler;
import com.jalrovik.crash3.ExceptionRecord;

/**
 * 注册审计点模块以及对应此模块的崩溃回调。
 */
public final class CrashHandlerRegistrar {

    /**
     * 所在模块的模块Id
     */
    public long moduleId;

    public ExceptionRecord record;

    public final void register(CrashFilter filter){
        final long id = moduleId;
        ExceptionRecord record = new ExceptionRecord();
        record.moduleId = id;
        record.filter = filter;
        this.record = record;
        if (CrashHandler.instance == null) {
            synchronized (CrashHandler.class) {
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = new CrashHandler();
                }
            }
        }
        CrashHandler handler = CrashHandler.instance;
        synchronized (handler) {
            handler.records.add(this);
        }
    }
}
