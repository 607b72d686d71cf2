package com.heytap.log.core;

/**
 * One request to the Logan log core: write an entry, or flush what is buffered.
 */
public final class LoganModel {

    public enum Action {
        WRITE,
        FLUSH
    }

    public Action action;
    public Entry entry;
    public FlushParams flushParams;

    public static LoganModel write(Entry entry) {
        LoganModel model = new LoganModel();
        model.action = Action.WRITE;
        model.entry = entry;
        return model;
    }

    public static LoganModel flush(FlushParams params) {
        LoganModel model = new LoganModel();
        model.action = Action.FLUSH;
        model.flushParams = params;
        return model;
    }

    /** A log line to be written: tag, message, level and where and when it was logged. */
    public static final class Entry {
        public String tag;
        public String msg;
        public byte level;
        public long time;
        public String threadName;
        public long threadId;
        public boolean isMainThread;

        public Entry(String tag, String msg, byte level) {
            this.tag = tag;
            this.msg = msg;
            this.level = level;
            this.time = System.currentTimeMillis();
            Thread thread = Thread.currentThread();
            this.threadName = thread.getName();
            this.threadId = thread.getId();
            this.isMainThread = "main".equals(threadName);
        }
    }

    /** How a flush runs: on the caller's thread or queued behind pending writes. */
    public static final class FlushParams {
        public boolean sync;

        public FlushParams(boolean sync) {
            this.sync = sync;
        }
    }
}
