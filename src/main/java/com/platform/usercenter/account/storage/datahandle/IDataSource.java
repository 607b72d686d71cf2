/*
 * Contract for each backup source; only restore and name must be implemented. A source that does
 * not override backUp gets a failed BackResult with DO_NOT_BACK_UP, and one that does not override
 * clean gets the DO_NOT_CLEAN string.
 */
package com.platform.usercenter.account.storage.datahandle;

import androidx.annotation.WorkerThread;

public interface IDataSource {
    /**
     * backup
     *
     * @param data
     */
    @WorkerThread
    default BackResult backUp(String data) {
        return DefaultImpls.backUp(this, data);
    }

    /**
     * restore
     *
     * @return RestoreResult
     */
    @WorkerThread
    RestoreResult restore();

    /**
     * clean
     */
    @WorkerThread
    default String clean() {
        return DefaultImpls.clean(this);
    }

    String name();

    /**
     * Static forms of the defaults; the source argument is ignored.
     */
    final class DefaultImpls {
        @WorkerThread
        public static BackResult backUp(IDataSource source, String data) {
            return new BackResult(false, DataSourceDispatchKt.DO_NOT_BACK_UP);
        }

        @WorkerThread
        public static String clean(IDataSource source) {
            return DataSourceDispatchKt.DO_NOT_CLEAN;
        }
    }
}
