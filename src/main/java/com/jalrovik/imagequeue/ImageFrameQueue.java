/*
 * One class with four constructors, each giving its three Object fields different contents, so
 * every method only works on an instance built by the matching constructor. With a pool and two
 * transcoders, transcode sends bitmap drawables to the bitmap transcoder, sends GIF drawables to
 * the GIF transcoder, and returns null for anything else. With a FrameAnalyzer it holds up to
 * three camera frames: onImageAvailable admits only focused frames with converged exposure and
 * white balance, and enqueue adds to the front and evicts and closes the oldest. With a camera
 * view, key list and control handle, it serves as a future callback that clears the view's field
 * and unregisters pending keys on failure.
 */
package com.jalrovik.imagequeue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.camera.core.impl.CameraCaptureMetaData$AeState;
import androidx.camera.core.impl.CameraCaptureMetaData$AfState;
import androidx.camera.core.impl.CameraCaptureMetaData$AwbState;
import androidx.camera.core.ImageProxy;

import com.jalrovik.analysis.FrameAnalyzer;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.jalrovik.cameraimpl.CameraControlHandle;
import androidx.camera.core.ImageInfo;
import com.jalrovik.capture.AcExecutorKey;
import com.jalrovik.capture.CaptureCallbackHost;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.internal.CameraCaptureResultImageInfo;
import com.jalrovik.cloudslice.CloudFileTrackInsertAdapter;
import com.jalrovik.cloudslice.CloudIOFileMixedQuery;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.heytap.cloudkit.libcommon.db.CloudPublicBase;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * 各构造器对应不同用途：Drawable 转码、图像帧队列、Future 回调以及云端存储组件
 */
public final class ImageFrameQueue implements ResourceTranscoder, FutureCallback {
    /**
     * Holds the GIF transcoder, the camera view, the FrameAnalyzer, or a CloudIOFileMixedQuery,
     * depending on the constructor.
     */
    public final Object delegate;
    /**
     * Holds the BitmapPool, the list of pending keys, the ArrayDeque of frames, or the
     * CloudPublicBase.
     */
    public final Object bitmapPool;
    /**
     * Holds the bitmap transcoder, the CameraControlHandle, the insert adapter, or a plain monitor
     * object.
     */
    public final Object lock;

    public ImageFrameQueue(BitmapPool bitmapCache, BitmapBytesTranscoder bitmapConverter, GifDrawableBytesTranscoder gifConverter) {
        this.bitmapPool = bitmapCache;
        this.lock = bitmapConverter;
        this.delegate = gifConverter;
    }

    /**
     * Removes from the back, where the oldest frame sits. Java monitors are reentrant, so enqueue
     * can call this while already holding lock.
     */
    public Object removeLastItem() {
        synchronized(this.lock) {
            return ((ArrayDeque)this.bitmapPool).removeLast();
        }
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            // Wraps the bitmap with the pool so the bitmap transcoder receives a Resource.
            return ((ResourceTranscoder) this.lock).transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) this.delegate).transcode(resource, options);
        } else {
            return null;
        }
    }

    public void enqueue(Object obj) {
        try {
            Object remove;
            synchronized (lock) {
                // With A, B, C queued (front to back), enqueuing D removes C and leaves D, A, B,
                // so the size never exceeds three.
                remove = (((ArrayDeque<Object>) bitmapPool).size() >= 3) ? removeLastItem() : null;
                ((ArrayDeque<Object>) bitmapPool).addFirst(obj);
            }
            // The evicted frame is closed after the lock is released, so closing does not block
            // other callers.
            if (((FrameAnalyzer) delegate) != null && remove != null) {
                ((m) remove).close();
            }
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw statement exists only so this compiles.
            throw sneakyThrow(th);
        }
    }

    public void onImageAvailable(ImageProxy image) {
        try {
            ImageInfo tagBundle = image.getImageInfo();
            CameraCaptureResult cameraCaptureResult = null;
            if (tagBundle instanceof CameraCaptureResultImageInfo) {
                cameraCaptureResult = ((CameraCaptureResultImageInfo) tagBundle).getCameraCaptureResult();
            }
            // A frame passes only with a capture result, AF LOCKED_FOCUSED or PASSIVE_FOCUSED, and
            // both AE and AWB CONVERGED; AF PASSIVE_FOCUSED with AE SEARCHING is rejected.
            if (cameraCaptureResult == null || (cameraCaptureResult.getAfState() != CameraCaptureMetaData$AfState.LOCKED_FOCUSED && cameraCaptureResult.getAfState() != CameraCaptureMetaData$AfState.PASSIVE_FOCUSED) || cameraCaptureResult.getAeState() != CameraCaptureMetaData$AeState.CONVERGED || cameraCaptureResult.getAwbState() != CameraCaptureMetaData$AwbState.CONVERGED) {
                ((FrameAnalyzer) delegate).getClass();
                // Rejected frames are closed here; accepted ones are closed only when a later
                // enqueue evicts them.
                image.close();
                return;
            }
            enqueue(image);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public ImageFrameQueue(androidx.camera.view.a_2 cameraView, ArrayList pendingKeys, CameraControlHandle cameraControl) {
        this.delegate = cameraView;
        this.bitmapPool = pendingKeys;
        this.lock = cameraControl;
    }

    @Override
    public void onSuccess(Object obj) {
        ((androidx.camera.view.a_2) this.delegate).e = null;
    }

    @Override
    public void onFailure(Throwable th) {
        ((androidx.camera.view.a_2) this.delegate).e = null;
        // Each pending key is unregistered, then the list is cleared so a second failure does not
        // unregister the same keys again.
        if (!((List) this.bitmapPool).isEmpty()) {
            for (AcExecutorKey key : (List<AcExecutorKey>) this.bitmapPool) {
                ((CaptureCallbackHost) ((CameraControlHandle) this.lock)).unregister(key);
            }
            ((List) this.bitmapPool).clear();
        }
    }

    public ImageFrameQueue(CloudPublicBase cloudPublicBase) {
        this.bitmapPool = cloudPublicBase;
        // Both helpers are built over the same CloudPublicBase that bitmapPool holds.
        this.lock = new CloudFileTrackInsertAdapter(cloudPublicBase, 1);
        this.delegate = new CloudIOFileMixedQuery(cloudPublicBase, 19);
    }

    public ImageFrameQueue(FrameAnalyzer analyzer) {
        this.lock = new Object();
        // Three is only the initial capacity; enqueue enforces the limit.
        this.bitmapPool = new ArrayDeque(3);
        this.delegate = analyzer;
    }

    /**
     * 不声明即原样抛出任意异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }
}
