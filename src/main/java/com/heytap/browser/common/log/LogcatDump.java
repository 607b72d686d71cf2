/*
 * Runs logcat as a child process on a single worker thread, reading main-buffer entries at warning
 * level and above in time format. Each chunk of text read is passed to Log.captureConsoleLog.
 * start and stop steer the read loop through mRunning, mPause and mRestart, all changed under
 * mLock. stop sets mPause so the loop exits. If start is called before that exit, it sets
 * mRestart, and the finally block resubmits the runnable instead of clearing mRunning.
 */
package com.heytap.browser.common.log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Logcat 抓取信息模块
 */
/* package */class LogcatDump {
    /**
     * Flags are plain fields; start, stop and the end of a dump update them under mLock, but the
     * loop reads them without volatile or locking, so changes are not guaranteed to be seen promptly.
     */
    private boolean mRunning = false;
    private boolean mPause = false;
    private boolean mRestart = false;
    private final Object mLock = new Object();
    private final Runnable mDumpRunnable = new Runnable() {
        private void execute() {
            mRunning = true;
            Process process = null;
            BufferedReader reader = null;
            try {
                process = Runtime.getRuntime().exec("logcat -v time -b main *:W");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                boolean exit = false;
                final char[] buf = new char[4096];
                // mPause is checked on every pass, so a stop takes effect after the current chunk
                // or after a wait of up to one second.
                while (!exit && !mPause) {
                    // Checking ready() avoids a blocking read that could keep the loop from seeing
                    // mPause. The shown code never notifies mLock, so the wait ends on its timeout
                    // or on interruption.
                    if (reader.ready()) {
                        int got = reader.read(buf);
                        if (got >= 0) {
                            Log.captureConsoleLog(new String(buf, 0, got));
                        } else {
                            // A return of -1 means the logcat output stream has ended, so the loop
                            // finishes even without a stop.
                            exit = true;
                        }
                    } else {
                        synchronized (mLock) {
                            try {
                                mLock.wait(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                LogUtil.closeQuietly(reader);
                if (process != null) {
                    process.destroy();
                }
                // mRunning stays true while a restart is queued, so a start call in between does
                // not submit a second run. mPause is cleared in both branches so the next run
                // starts unpaused.
                synchronized (mLock) {
                    if (mRestart) {
                        mRestart = false;
                        // With one worker thread and an unbounded queue, the resubmitted runnable
                        // waits in the queue and runs after this one returns.
                        mExecutor.execute(mDumpRunnable);
                    } else {
                        mRunning = false;
                    }
                    mPause = false;
                }
            }
        }

        @Override
        public void run() {
            // The thread is renamed only while the dump runs and gets its old name back
            // afterwards, even on failure.
            final Thread t = Thread.currentThread();
            final String oldName = t.getName();
            t.setName("LogcatDump");
            try {
                execute();
            } finally {
                t.setName(oldName);
            }
        }
    };
    /**
     * One core thread, one maximum thread and an unbounded queue, so dump runs are executed one at
     * a time in submission order.
     */
    private final Executor mExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * 启动信息抓取
     *
     * @return 当前抓取对象
     */
    /* package */ LogcatDump start() {
        synchronized (mLock) {
            // There are three cases: when idle, submit a run; when a stop is pending, request a
            // restart; when already running and not paused, do nothing.
            if (!mRunning) {
                mRunning = true;
                mExecutor.execute(mDumpRunnable);
            } else if (mPause) {
                mRestart = true;
            }
        }
        return this;
    }

    /**
     * 停止数据抓取
     */
    /* package */ void stop() {
        synchronized (mLock) {
            // Clearing mRestart here means a start followed by a stop before the loop exits still
            // ends the dump.
            if (mRunning) {
                mPause = true;
                mRestart = false;
            }
        }
    }
}
