package com.oplus.log;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.log.uploader.IHttpDelegate;
import com.oplus.log.uploader.UploadManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File logger: every line of {@link #getSimpleLog()} is appended, with time, process/thread,
 * level and tag, to a daily file in the log folder ({@code <prefix>_<process>_<yyyyMMdd>.log}),
 * and printed to logcat when it reaches the console level. Levels are the {@link Log} constants;
 * a negative level turns that output off. Files older than the expiry are deleted on create, and
 * the files of a time range can be zipped and uploaded through the {@link IHttpDelegate}.
 * Writing happens on one background thread, so callers never wait on the disk.
 */
public final class Logger {
    private static final String TAG = "HLog";
    private static final String DEFAULT_PREFIX = "hlog";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final long FORCE_FLUSH_TIMEOUT_MS = 3000L;
    private static final int OFF = -1;

    private static volatile boolean debug;

    private final Settings settings;
    private final String processName;
    private final File logDir;
    private final String filePrefix;
    private final Pattern fileNamePattern;
    private final UploadManager uploadManager;
    private final ISimpleLog simpleLog = new SimpleLog();
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor writer;
    private volatile int consoleLogLevel;
    private volatile int fileLogLevel;

    // Only touched on the writer thread.
    private final SimpleDateFormat lineTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private BufferedWriter out;
    private String outDay;
    private boolean writeErrorReported;

    private Logger(Context context, Settings settings, String processName, String uploadUrl) {
        this.settings = settings;
        this.processName = processName;
        this.logDir = new File(settings.getPath());
        this.filePrefix = TextUtils.isEmpty(settings.getNamePrefix()) ? DEFAULT_PREFIX : settings.getNamePrefix();
        this.fileNamePattern = Pattern.compile(Pattern.quote(filePrefix) + "_.*_(\\d{8})\\.log");
        this.consoleLogLevel = settings.getConsoleLogLevel();
        this.fileLogLevel = settings.getFileLogLevel();
        File workDir = TextUtils.isEmpty(settings.getCacheDir())
                ? new File(context.getCacheDir(), "hlog_upload") : new File(settings.getCacheDir(), "upload");
        this.uploadManager = new UploadManager(context, settings, uploadUrl, workDir);
        this.writer = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue, runnable -> {
            Thread thread = new Thread(runnable, "HLog-writer");
            thread.setDaemon(true);
            return thread;
        });
        updateDebug(consoleLogLevel);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * True while a logger prints debug lines to the console.
     */
    public static boolean isDebug() {
        return debug;
    }

    private static void updateDebug(int consoleLevel) {
        debug = consoleLevel >= 0 && consoleLevel <= Log.DEBUG;
    }

    public ISimpleLog getSimpleLog() {
        return simpleLog;
    }

    public void setConsoleLogLevel(int level) {
        consoleLogLevel = level;
        settings.setConsoleLogLevel(level);
        updateDebug(level);
    }

    public void setFileLogLevel(int level) {
        fileLogLevel = level;
        settings.setFileLogLevel(level);
    }

    /**
     * Writes out the buffered lines; with force, waits (briefly) until they are on disk.
     */
    public void flush(boolean force) {
        Future<?> done = writer.submit(this::flushFile);
        if (!force) {
            return;
        }
        try {
            done.get(FORCE_FLUSH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Log.w(TAG, "flush: " + e);
        }
    }

    public void setUploaderListener(UploadManager.UploaderListener listener) {
        uploadManager.setUploaderListener(listener);
    }

    /**
     * Asks the log server whether it wants logs of the business.
     */
    public void checkUpload(String business, String subType, UploadManager.UploadCheckerListener listener) {
        uploadManager.checkUpload(business, subType, listener);
    }

    /**
     * Zips the log files of the days from beginTime to endTime (epoch millis; endTime 0 means now)
     * and uploads them for the trace; the result goes to the uploader listener. Without
     * useWifiOrForce the upload only goes out on an unmetered network (Wi-Fi) and otherwise
     * reports failure.
     */
    public void upload(final String business, final String traceId, final long beginTime, final long endTime,
            final boolean useWifiOrForce, final String extra) {
        final long end = endTime > 0 ? endTime : System.currentTimeMillis();
        writer.execute(() -> {
            flushFile();
            List<File> files = filesBetween(beginTime, end);
            uploadManager.upload(business, traceId, beginTime, end, useWifiOrForce, extra, files);
        });
    }

    private void log(int level, String tag, String msg, boolean force) {
        final String text = msg == null ? "null" : msg;
        int console = consoleLogLevel;
        if (force || (console >= 0 && level >= console)) {
            Log.println(level, tag == null ? TAG : tag, text);
        }
        int file = fileLogLevel;
        if (!force && (file < 0 || level < file)) {
            return;
        }
        final long time = System.currentTimeMillis();
        final int pid = Process.myPid();
        final int tid = Process.myTid();
        final String lineTag = tag;
        try {
            writer.execute(() -> writeLine(time, pid, tid, level, lineTag, text));
        } catch (RuntimeException e) {
            Log.w(TAG, "log line dropped: " + e);
        }
    }

    private void writeLine(long time, int pid, int tid, int level, String tag, String msg) {
        try {
            BufferedWriter w = writerFor(time);
            w.write(lineTimeFormat.format(new Date(time)));
            w.write(' ');
            w.write(pid + "-" + tid);
            w.write(' ');
            w.write(levelChar(level));
            w.write('/');
            w.write(tag == null ? TAG : tag);
            w.write(": ");
            w.write(msg);
            w.newLine();
            if (level >= Log.ERROR || queue.isEmpty()) {
                w.flush();
            }
        } catch (IOException e) {
            closeFile();
            if (!writeErrorReported) {
                writeErrorReported = true;
                Log.w(TAG, "cannot write log file in " + logDir + ": " + e);
            }
        }
    }

    private BufferedWriter writerFor(long time) throws IOException {
        String day = dayFormat.format(new Date(time));
        if (out != null && day.equals(outDay)) {
            return out;
        }
        closeFile();
        if (!logDir.exists() && !logDir.mkdirs()) {
            throw new IOException("cannot create " + logDir);
        }
        File file = new File(logDir, filePrefix + "_" + safeName(processName) + "_" + day + ".log");
        out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8));
        outDay = day;
        writeErrorReported = false;
        out.write(header());
        out.newLine();
        return out;
    }

    private String header() {
        StringBuilder sb = new StringBuilder("---- process:").append(processName)
                .append(", pkg:").append(settings.getTracePkg());
        Settings.IOpenIdProvider ids = settings.getOpenIdProvider();
        if (ids != null) {
            try {
                sb.append(", ouid:").append(ids.getOuid())
                        .append(", duid:").append(ids.getDuid())
                        .append(", guid:").append(ids.getGuid());
            } catch (RuntimeException e) {
                sb.append(", ids unavailable: ").append(e);
            }
        }
        return sb.append(" ----").toString();
    }

    private void flushFile() {
        if (out == null) {
            return;
        }
        try {
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "flush failed: " + e);
            closeFile();
        }
    }

    private void closeFile() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed: " + e);
            }
        }
        out = null;
        outDay = null;
    }

    /** Log files (of every process) whose day overlaps [begin, end]. */
    private List<File> filesBetween(long begin, long end) {
        List<File> result = new ArrayList<>();
        File[] files = logDir.listFiles();
        if (files == null || begin > end) {
            return result;
        }
        for (File file : files) {
            long dayStart = dayOf(file);
            if (dayStart >= 0 && dayStart <= end && dayStart + DAY_MILLIS > begin) {
                result.add(file);
            }
        }
        return result;
    }

    /** Deletes the log files of days before today minus the expiry days. */
    private void deleteExpiredFiles() {
        int expireDays = settings.getFileExpireDays();
        File[] files = logDir.listFiles();
        if (expireDays <= 0 || files == null) {
            return;
        }
        Calendar cutoff = Calendar.getInstance();
        cutoff.set(Calendar.HOUR_OF_DAY, 0);
        cutoff.set(Calendar.MINUTE, 0);
        cutoff.set(Calendar.SECOND, 0);
        cutoff.set(Calendar.MILLISECOND, 0);
        cutoff.add(Calendar.DAY_OF_MONTH, -expireDays);
        long cutoffMillis = cutoff.getTimeInMillis();
        for (File file : files) {
            long dayStart = dayOf(file);
            if (dayStart >= 0 && dayStart < cutoffMillis && !file.delete()) {
                Log.w(TAG, "cannot delete expired " + file);
            }
        }
    }

    /** Start of the day in the name of one of our log files, or -1 for other files. */
    private long dayOf(File file) {
        if (!file.isFile()) {
            return -1;
        }
        Matcher matcher = fileNamePattern.matcher(file.getName());
        if (!matcher.matches()) {
            return -1;
        }
        try {
            Date date = dayFormat.parse(matcher.group(1));
            return date == null ? -1 : date.getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static char levelChar(int level) {
        switch (level) {
            case Log.VERBOSE:
                return 'V';
            case Log.DEBUG:
                return 'D';
            case Log.INFO:
                return 'I';
            case Log.WARN:
                return 'W';
            case Log.ERROR:
                return 'E';
            default:
                return 'A';
        }
    }

    private static String safeName(String value) {
        return TextUtils.isEmpty(value) ? "main" : value.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private final class SimpleLog implements ISimpleLog {
        @Override
        public void v(String tag, String msg) {
            log(Log.VERBOSE, tag, msg, false);
        }

        @Override
        public void v(String tag, String msg, boolean force) {
            log(Log.VERBOSE, tag, msg, force);
        }

        @Override
        public void d(String tag, String msg) {
            log(Log.DEBUG, tag, msg, false);
        }

        @Override
        public void d(String tag, String msg, boolean force) {
            log(Log.DEBUG, tag, msg, force);
        }

        @Override
        public void i(String tag, String msg) {
            log(Log.INFO, tag, msg, false);
        }

        @Override
        public void i(String tag, String msg, boolean force) {
            log(Log.INFO, tag, msg, force);
        }

        @Override
        public void w(String tag, String msg) {
            log(Log.WARN, tag, msg, false);
        }

        @Override
        public void w(String tag, String msg, boolean force) {
            log(Log.WARN, tag, msg, force);
        }

        @Override
        public void e(String tag, String msg) {
            log(Log.ERROR, tag, msg, false);
        }

        @Override
        public void e(String tag, String msg, boolean force) {
            log(Log.ERROR, tag, msg, force);
        }
    }

    /**
     * Collects the options of a {@link Logger}; {@link #create(Context)} builds it.
     */
    public static final class Builder {
        private final Settings settings = new Settings();
        private String processName = "";
        private String uploadUrl = "";

        private Builder() {
        }

        /** The folder of the daily log files. */
        public Builder logFilePath(String path) {
            settings.setPath(path == null ? "" : path);
            return this;
        }

        /** Lowest level written to the file; negative for none. */
        public Builder fileLogLevel(int level) {
            settings.setFileLogLevel(level);
            return this;
        }

        /** Lowest level printed to logcat; negative for none. */
        public Builder consoleLogLevel(int level) {
            settings.setConsoleLogLevel(level);
            return this;
        }

        /** Log files of days older than this many days are deleted on create; 0 keeps all. */
        public Builder fileExpireDays(int days) {
            settings.setFileExpireDays(days);
            return this;
        }

        /** Cache folder of the logger; the upload archives are built under it. */
        public Builder mmapCacheDir(String dir) {
            settings.setCacheDir(dir == null ? "" : dir);
            return this;
        }

        /** Start of the log file names (default "hlog"). */
        public Builder namePrefix(String prefix) {
            settings.setNamePrefix(prefix == null ? "" : prefix);
            return this;
        }

        public Builder setTracePkg(String pkg) {
            settings.setTracePkg(pkg == null ? "" : pkg);
            return this;
        }

        /** Names this process's log files, so processes never share a file. */
        public Builder setProcessName(String name) {
            processName = name == null ? "" : name;
            return this;
        }

        public Builder setOpenIdProvider(Settings.IOpenIdProvider provider) {
            settings.setOpenIdProvider(provider);
            return this;
        }

        public Builder setImeiProvider(Settings.IImeiProvider provider) {
            settings.setImeiProvider(provider);
            return this;
        }

        /** Performs the upload requests; without one every upload reports failure. */
        public Builder withHttpDelegate(IHttpDelegate delegate) {
            settings.setHttpDelegate(delegate);
            return this;
        }

        /** Base URL of the log server that checks and uploads go to. */
        public Builder uploadUrl(String url) {
            uploadUrl = url == null ? "" : url;
            return this;
        }

        /**
         * Builds the logger and deletes the expired log files; null without a context.
         */
        public Logger create(Context context) {
            if (context == null) {
                Log.e(TAG, "create: context is null");
                return null;
            }
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (TextUtils.isEmpty(settings.getPath())) {
                settings.setPath(new File(appContext.getFilesDir(), "hlog").getAbsolutePath());
            }
            String process = processName;
            if (TextUtils.isEmpty(process)) {
                process = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? Application.getProcessName() : appContext.getPackageName();
            }
            Logger logger = new Logger(appContext, settings, process, uploadUrl);
            logger.writer.execute(logger::deleteExpiredFiles);
            return logger;
        }
    }
}
