/*
 * Handler for the capture activity that drives the scan loop. The constructor starts a decode
 * thread. Preview frames are then requested from the camera manager and delivered to that thread's
 * handler. Messages coming back either restart the preview or carry a decoded result, which is run
 * through the parser list. Only a URI result becomes the activity's result and closes the screen.
 * The state field gates restartPreview, so a new frame is requested only when leaving SUCCESS.
 */
package com.platform.account.zxing;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;

import com.jalrovik.executor.AppExecutors;
import parsedresult.ParsedContent;
import resultholder.ContentHolder;
import resultparse.PlainTextResult;
import resultparse.ScanResultParser;
import scanner.CameraManager;

public final class CaptureActivityHandler extends Handler {
    public static final int INITIAL_VALUE = 0;
    public final AcCaptureActivity activity;
    public final DecodeThread decodeThread;
    public final CameraManager callback;
    /**
     * Set to SUCCESS in the constructor and by each decode success, and to PREVIEW whenever a
     * frame is requested.
     */
    public State state;


    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(AcCaptureActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        ViewfinderView viewfinderView = activity.viewfinderView;
        DecodeOptions decodeOptions = new DecodeOptions();
        decodeThread = new DecodeThread(activity, decodeOptions);
        decodeThread.start();
        // Starting in SUCCESS lets the first restartPreview call pass its state check and request
        // a frame.
        state = State.SUCCESS;
        this.callback = cameraManager;
        // Continue the camera setup on a background executor
        ((AppExecutors.Holder) null).instance.ioExecutor.execute(new com.heytap.cloudkit.libsync.io.scheduler.i_2(this, 7, cameraManager));
    }

    @Override
    public void handleMessage(final Message message) {
        // Message codes: 2 is a decoded Result, 3 forces a frame request, 6 restarts only from
        // SUCCESS, 7 carries an Intent to return.
        switch (message.what) {
            // Decoding succeeded
            case 2:
                state = State.SUCCESS;
                Result rawResult = (Result) message.obj;
		        activity.scanFeedback.onScanSuccess();
                activity.lastResult = rawResult;
                // Put up our own UI for how to handle the decoded contents.
                String text = rawResult.text;
                ContentHolder holder = null;
                ParsedContent virtualResult = null;
                // Parsers are tried in list order and the first non-null parse wins, so the order
                // of PARSERS decides which type a text is given.
                for (ScanResultParser mMultiFormatReader : ScanResultParser.PARSERS) {
                    virtualResult = mMultiFormatReader.parse(rawResult);
                    if (virtualResult != null) {
                        break;
                    }
                }

                if (virtualResult == null) {
                    // When no parser matches, the text is wrapped as plain text, so virtualResult
                    // is never null below.
                    virtualResult = new PlainTextResult(text);
                }
                // Only URI results get a holder. Any other type breaks out with the viewfinder
                // still shown, and no frame is requested here.
                if ((ParsedResultType) virtualResult.type == ParsedResultType.URI) {
                    ContentHolder p2Result = new ContentHolder();
                    p2Result.content = virtualResult;
                    holder = p2Result;
                }
                if (holder == null) {
                    break;
                }
                activity.viewfinderView.setVisibility(View.GONE);
                // Carriage returns are stripped. If nothing remains, the activity stays open.
                String result = ((ParsedContent) holder.content).getDisplayText().replace("\r", "");
                if (!TextUtils.isEmpty(result)) {
                    Intent intent = new Intent();
                    intent.putExtra("scan_result_string", result);
                    // -1 is Activity.RESULT_OK; the text goes back under the key
                    // "scan_result_string".
                    activity.setResult(-1, intent);
                    activity.finish();
                }
                break;
            // Restart the preview regardless of the current state
            case 3:
                state = State.PREVIEW;
                try {
                    // Blocks until the decode thread has created its handler, so the frame is not
                    // sent to a handler that does not exist yet.
                    decodeThread.handlerInitLatch.await();
                } catch (InterruptedException ignored) {
                }
                callback.requestPreviewFrame(decodeThread.handler);
                break;
            case 6:
                restartPreview();
                break;
            // Return the given intent as the activity result
            case 7:
                // Unlike case 2, no parsing or text check happens; the Intent is returned as is.
                Intent intent = (Intent) message.obj;
                activity.setResult(-1, intent);
                activity.finish();
                break;

            default:
                break;
        }
    }

    public final void restartPreview() {
        // Checking SUCCESS first means repeated calls while already in PREVIEW do not queue extra
        // frame requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            // Wait until the decode thread's handler is ready
            try {
                decodeThread.handlerInitLatch.await();
            } catch (InterruptedException ignored) {
            }
            callback.requestPreviewFrame(decodeThread.handler);
        }
    }
}
