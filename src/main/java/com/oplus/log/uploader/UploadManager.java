/*
 * Each public call queues one task on a single worker thread, so checks and uploads run one at a
 * time in call order. Every task first reads the delegate from Settings and checks the server URL,
 * then builds its request URL with baseUrl, which adds the query parameters shared by all actions.
 * An upload either reports CODE_NO_LOG_FILE when it has no files, or builds an archive in workDir
 * with zip, sends it and deletes it afterwards. Outcomes reach the listeners through failed,
 * dontNeed or their success methods, and delegate exceptions are turned into those calls.
 */
package com.oplus.log.uploader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.log.Settings;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sends log files to the log server through the app's {@link IHttpDelegate}: asks the server
 * whether logs are wanted, and zips the files of a trace into one archive and uploads it. All
 * requests run on one background thread; results go to the listeners on that thread.
 */
public class UploadManager {
    private static final String TAG = "HLog.Upload";
    private static final String ACTION_CHECK = "check";
    private static final String ACTION_UPLOAD = "upload";
    private static final String ACTION_CODE = "code";
    /** Reported with {@link IHttpDelegate#uploadCode(String)} when no log file matches a trace. */
    public static final int CODE_NO_LOG_FILE = 1;

    /**
     * The outcome of one {@link #upload} call.
     */
    public interface UploaderListener {
        void onUploaderSuccess();

        void onUploaderFailed(String msg);
    }

    /**
     * The server's answer to {@link #checkUpload}.
     */
    public interface UploadCheckerListener {
        void onNeedUpload(UserTraceConfigDto userTraceConfigDto);

        void onDontNeedUpload(String msg);
    }

    private final Context context;
    private final Settings settings;
    private final String serverUrl;
    private final File workDir;
    /**
     * One daemon thread serializes all requests, so a slow request delays later ones, and the
     * thread does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "HLog-upload");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Written by setUploaderListener and read by upload on caller threads; volatile makes the
     * latest value visible to the next upload call.
     */
    private volatile UploaderListener uploaderListener;

    /**
     * @param serverUrl base URL of the log server; the action ("check", "upload", "code") is
     *                  appended as a path segment and the parameters as query parameters
     * @param workDir   where the upload archives are built; each is deleted after its request
     */
    public UploadManager(Context context, Settings settings, String serverUrl, File workDir) {
        this.context = context;
        this.settings = settings;
        // A null URL becomes "", so the isEmpty checks in the tasks reject it instead of Uri.parse
        // failing.
        this.serverUrl = serverUrl == null ? "" : serverUrl;
        this.workDir = workDir;
    }

    public void setUploaderListener(UploaderListener uploaderListener) {
        this.uploaderListener = uploaderListener;
    }

    /**
     * Asks the server whether it wants the logs of this business; the answer goes to the listener.
     */
    public void checkUpload(final String business, final String subType, final UploadCheckerListener listener) {
        executor.execute(() -> {
            // The delegate is read when the task runs, not when checkUpload is called, so one set
            // in between is still used.
            IHttpDelegate delegate = settings.getHttpDelegate();
            if (delegate == null) {
                dontNeed(listener, "no http delegate");
                return;
            }
            if (TextUtils.isEmpty(serverUrl)) {
                dontNeed(listener, "no upload url");
                return;
            }
            Uri.Builder url = baseUrl(ACTION_CHECK, business);
            url.appendQueryParameter("subType", subType == null ? "" : subType);
            UserTraceConfigDto config;
            try {
                config = delegate.checkUpload(url.build().toString());
            } catch (IOException | RuntimeException e) {
                dontNeed(listener, "check failed: " + e);
                return;
            }
            // The delegate returns null when the server has no upload task for this business.
            if (config == null) {
                dontNeed(listener, "no upload task");
                return;
            }
            if (listener != null) {
                listener.onNeedUpload(config);
            }
        });
    }

    /**
     * Zips the given log files and uploads the archive for the trace. Without useWifiOrForce the
     * upload only goes out on an unmetered network. The result goes to the listener set last
     * before this call.
     */
    public void upload(final String business, final String traceId, final long beginTime, final long endTime,
            final boolean useWifiOrForce, final String extra, final List<File> files) {
        // Taken at call time, so a later setUploaderListener does not redirect the result of an
        // upload already queued.
        final UploaderListener listener = uploaderListener;
        // The task works on its own copy, so changes the caller makes to the list after this call
        // do not affect it.
        final List<File> toSend = files == null ? new ArrayList<>() : new ArrayList<>(files);
        executor.execute(() -> {
            IHttpDelegate delegate = settings.getHttpDelegate();
            if (delegate == null) {
                failed(listener, "no http delegate");
                return;
            }
            if (TextUtils.isEmpty(serverUrl)) {
                failed(listener, "no upload url");
                return;
            }
            // When useWifiOrForce is true the network check is skipped entirely.
            if (!useWifiOrForce && !isUnmeteredNetwork()) {
                failed(listener, "not on an unmetered network");
                return;
            }
            // With no files the server is told CODE_NO_LOG_FILE, the reply is ignored, and the
            // listener still gets a failure; with beginTime 1000 and endTime 2000 the message is
            // "no log file between 1000 and 2000".
            if (toSend.isEmpty()) {
                Uri.Builder url = baseUrl(ACTION_CODE, business)
                        .appendQueryParameter("traceId", nonNull(traceId))
                        .appendQueryParameter("code", String.valueOf(CODE_NO_LOG_FILE));
                try {
                    delegate.uploadCode(url.build().toString());
                } catch (RuntimeException e) {
                    Log.w(TAG, "uploadCode failed: " + e);
                }
                failed(listener, "no log file between " + beginTime + " and " + endTime);
                return;
            }
            // Stays null until zip returns, so the finally block only deletes an archive that zip
            // handed back.
            File zip = null;
            try {
                zip = zip(business, traceId, toSend);
                Uri.Builder url = baseUrl(ACTION_UPLOAD, business)
                        .appendQueryParameter("traceId", nonNull(traceId))
                        .appendQueryParameter("beginTime", String.valueOf(beginTime))
                        .appendQueryParameter("endTime", String.valueOf(endTime))
                        .appendQueryParameter("fileName", zip.getName());
                if (!TextUtils.isEmpty(extra)) {
                    url.appendQueryParameter("extra", extra);
                }
                ResponseWrapper response = delegate.uploadFile(url.build().toString(), zip);
                // A null response means the delegate could not make the request at all, as
                // distinct from a non-2xx status.
                if (response == null) {
                    failed(listener, "upload request failed");
                } else if (!response.isSuccessful()) {
                    failed(listener, "upload status " + response.getStatusCode() + " " + response.getMessage());
                } else if (listener != null) {
                    listener.onUploaderSuccess();
                }
            } catch (IOException | RuntimeException e) {
                failed(listener, "upload failed: " + e);
            } finally {
                // The archive is removed after success and failure alike; a failed delete is only
                // logged.
                if (zip != null && zip.exists() && !zip.delete()) {
                    Log.w(TAG, "cannot delete " + zip);
                }
            }
        });
    }

    /**
     * The action becomes a path segment after serverUrl's path, and Uri.Builder encodes each query
     * value; provider ids are added only when a provider is set, with null ids sent as "".
     */
    private Uri.Builder baseUrl(String action, String business) {
        Uri.Builder builder = Uri.parse(serverUrl).buildUpon().appendPath(action)
                .appendQueryParameter("business", business == null ? "" : business)
                .appendQueryParameter("tracePkg", settings.getTracePkg());
        Settings.IOpenIdProvider ids = settings.getOpenIdProvider();
        if (ids != null) {
            builder.appendQueryParameter("ouid", nonNull(ids.getOuid()))
                    .appendQueryParameter("duid", nonNull(ids.getDuid()))
                    .appendQueryParameter("guid", nonNull(ids.getGuid()));
        }
        Settings.IImeiProvider imei = settings.getImeiProvider();
        if (imei != null) {
            builder.appendQueryParameter("imei", nonNull(imei.getImei()));
        }
        return builder;
    }

    private File zip(String business, String traceId, List<File> files) throws IOException {
        // Creating workDir on demand keeps the first upload working on a fresh install; if it
        // cannot be made, the IOException reaches upload as a failure.
        if (!workDir.exists() && !workDir.mkdirs()) {
            throw new IOException("cannot create " + workDir);
        }
        // The name mixes sanitized business and trace id with the current time; business "a b" and
        // a null traceId give "a_b___" followed by the milliseconds and ".zip".
        File zip = new File(workDir, safeName(business) + "_" + safeName(traceId) + "_"
                + System.currentTimeMillis() + ".zip");
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                // Missing files and directories are skipped, so an archive may end up with fewer
                // entries than files given, or none.
                if (!file.isFile()) {
                    continue;
                }
                // Entries use only the file name, so two files with the same name in different
                // directories make putNextEntry throw a ZipException, which upload reports as a
                // failure.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                    int read;
                    // Copies in 8 KiB chunks with one buffer reused for every file.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    private boolean isUnmeteredNetwork() {
        try {
            // Requires a connected active network that Android does not mark as metered; with no
            // active network the result is false.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager != null && manager.getActiveNetworkInfo() != null
                    && manager.getActiveNetworkInfo().isConnected() && !manager.isActiveNetworkMetered();
        } catch (RuntimeException e) {
            Log.w(TAG, "network state unknown: " + e);
            return false;
        }
    }

    /**
     * Logs every failure even when no listener is set, so failures of fire-and-forget uploads
     * still appear in logcat.
     */
    private static void failed(UploaderListener listener, String msg) {
        Log.w(TAG, "upload failed: " + msg);
        if (listener != null) {
            listener.onUploaderFailed(msg);
        }
    }

    private static void dontNeed(UploadCheckerListener listener, String msg) {
        Log.i(TAG, "checkUpload: " + msg);
        if (listener != null) {
            listener.onDontNeedUpload(msg);
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String safeName(String value) {
        // Every character outside letters, digits, dot, underscore and hyphen becomes "_", so
        // "id/7:x" turns into "id_7_x"; null or empty gives "_".
        return value == null || value.isEmpty() ? "_" : value.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
