/*
 * Creates one SurfaceView for a player and sizes it inside a container. setContainer wraps the
 * surface in a new FrameLayout that fills the container, taking the surface out of any earlier
 * parent. The surface is built lazily with the application context, and the player is registered
 * as its holder callback when it implements one. Size and mode notifications store their values
 * and call resizeVideoView, which computes centred layout params from the container size, video
 * size and mode. removeContainer detaches the surface and drops the container references, so
 * resizing does nothing until a container is set again.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.media.video;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.heytap.nearx.dynamicui.deobfuscated.media.IVideoPlayer;

class VideoView implements IDisplayView {
    private IVideoPlayer mPlayer;
    private ViewGroup mContainer;
    private SurfaceView mSurfaceView;
    private FrameLayout mVideoContainer;
    /**
     * Width and height of the video; -1 means no size is known yet, and resizing is skipped.
     */
    private final int[] mVideoSize = {-1, -1};
    /**
     * 显示模式：0 按比例铺满容器，1 按比例完整显示在容器内，2 宽度不超过视频宽度，3 宽度铺满并调整容器高度;
     */
    private int mDisplayMode = 1;
    /**
     * Application context captured when the surface is first created; resizing requires it.
     */
    private Context mContext;

    /**
     * Instantiates a new Video view.
     *
     * @param player the player
     */
    VideoView(@NonNull IVideoPlayer player) {
        mPlayer = player;
    }

    @NonNull
    private SurfaceView getSurfaceView(@NonNull Context context) {
        // The surface is created only once, so the context of any later call is ignored.
        if (mSurfaceView == null) {
            mContext = context.getApplicationContext();
            mSurfaceView = new SurfaceView(mContext);
            if (mPlayer instanceof SurfaceHolder.Callback) {
                mSurfaceView.getHolder().addCallback((SurfaceHolder.Callback) mPlayer);
            }
        }

        return mSurfaceView;
    }

    private void resizeVideoView() {
        // A size reported before a container is bound is stored but not applied until the mode or
        // a different size is notified.
        if (mContext == null || mContainer == null || mVideoContainer == null) {
            return;
        }

        if (mVideoSize[0] == -1 || mVideoSize[1] == -1) {
            return;
        }

        int containerWidth = mContainer.getWidth();
        int containerHeight = mContainer.getHeight();
        int outWidth;
        int outHeight;
        // Height over width of the video; a 1920x1080 video gives 0.5625.
        float videoHeightRatio = mVideoSize[1] * 1.0f / mVideoSize[0];

        // Mode 0 fills the container and lets the other axis overflow, centred. For a 1080x1080
        // container and a 1080x1920 video (ratio 1.78 > 1), the surface becomes 1080x1920.
        if (mDisplayMode == 0) {
            if (videoHeightRatio > containerHeight * 1.0f / containerWidth) {
                outWidth = containerWidth;
                outHeight = (int) (containerWidth * 1.0f * mVideoSize[1] / mVideoSize[0]);
            } else {
                outWidth = (int) (containerHeight * 1.0f * mVideoSize[0] / mVideoSize[1]);
                outHeight = containerHeight;
            }
        } else if (mDisplayMode == 2) {
            // Mode 2 never scales the width beyond the video's own. A 640x360 video in a 1080-wide
            // container stays 640x360.
            outWidth = Math.min(containerWidth, mVideoSize[0]);
            outHeight = (int) (outWidth * 1.0f * mVideoSize[1] / mVideoSize[0]);

        } else if (mDisplayMode == 3) {
            // Mode 3 uses the full width and writes the computed height into the container's
            // layout params. A width of 1080 with a 1920x1080 video gives a height of 607.
            outWidth = containerWidth;
            outHeight = (int) (outWidth * 1.0f * mVideoSize[1] / mVideoSize[0]);
            ViewGroup.LayoutParams containerLp = mContainer.getLayoutParams();
            containerLp.height = outHeight;

        } else {
            // Mode 1 and any unknown mode fit the video inside. For a 1080x1920 container (ratio
            // 1.78) and a 1920x1080 video (0.5625), the surface becomes 1080x607.
            if (videoHeightRatio > containerHeight * 1.0f / containerWidth) {
                outWidth = (int) (containerHeight * 1.0f * mVideoSize[0] / mVideoSize[1]);
                outHeight = containerHeight;
            } else {
                outWidth = containerWidth;
                outHeight = (int) (containerWidth * 1.0f * mVideoSize[1] / mVideoSize[0]);
            }
        }

        // New params are built each time, centring the surface inside the wrapper FrameLayout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(outWidth, outHeight);
        lp.gravity = Gravity.CENTER;
        getSurfaceView(mContext).setLayoutParams(lp);
    }

    @Override
    public int getDisplayMode() {
        return mDisplayMode;
    }

    @Override
    public void notifyDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
        resizeVideoView();
    }

    @Override
    public void notifyVideoSizeChange(int width, int height) {
        // A repeated size is ignored, so no resize happens.
        if (mVideoSize[0] == width && mVideoSize[1] == height) {
            return;
        }
        mVideoSize[0] = width;
        mVideoSize[1] = height;
        resizeVideoView();
    }

    @Override
    public void removeContainer() {
        // With these cleared, resizeVideoView returns early until setContainer binds a new
        // container.
        mContainer = null;
        mVideoContainer = null;
        if (mSurfaceView != null) {
            ViewParent parent = mSurfaceView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mSurfaceView);
            }
        }
    }

    @Override
    public void setContainer(ViewGroup container) {
        if (container == null) {
            return;
        }
        // Binding the same container again is ignored, so no second wrapper is added.
        if (mContainer == container) {
            return;
        }
        mContainer = container;
        SurfaceView surfaceView = getSurfaceView(container.getContext());
        ViewParent viewParent = surfaceView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(surfaceView);
        }
        // Each new container gets its own wrapper that fills it, and the surface is sized inside
        // it later by resizeVideoView.
        mVideoContainer = new FrameLayout(container.getContext());
        mVideoContainer.addView(surfaceView);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        container.addView(mVideoContainer, lp);
    }
}
