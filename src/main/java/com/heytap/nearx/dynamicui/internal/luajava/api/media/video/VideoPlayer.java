/*
 * Wraps one MediaPlayer as a video element and tracks its life in the numeric mPlayState,
 * reporting every change through setPlayState to the optional OnPlayerCallback. start(url) or
 * start(VideoInfo) resets the player, sets the source and prepares it asynchronously, and the
 * prepared listener then applies the stored speed and starts playback unless a pause was asked for
 * meanwhile. The MediaPlayer listeners are attached only on the first bindDisplayView call, so
 * auto-start after prepare and the other events depend on a view being bound. While playing, a
 * main-thread runnable reposts itself each second to report position and duration. The surface
 * callbacks save the state when the surface goes away and restore it when it comes back.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.media.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.heytap.nearx.dynamicui.deobfuscated.media.IVideoPlayer;
import com.heytap.nearx.dynamicui.deobfuscated.media.OnPlayerCallback;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

/**
 * MediaPlayer wrapper driven by a numeric state: -1 released, 0 reset, 1 preparing, 2 prepared, 3
 * playing, 4 paused, 5 stopped, 6 completed, 7 error. start and seekTo refuse states in
 * which MediaPlayer would throw.
 */
public class VideoPlayer implements IVideoPlayer, SurfaceHolder.Callback {
    private static final String TAG = "VideoPlayer";
    /**
     * Shared by every instance, so each player removes only its own progress ticks from it.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once in the constructor and used for every playback call; release() frees it on the
     * IO pool.
     */
    private final MediaPlayer mMediaPlayer;
    /**
     * Built with this player as its argument; bindDisplayView, display mode and size changes go
     * through it.
     */
    private final IDisplayView mDisplayView;
    /**
     * 播放状态：-1 已释放，0 重置，1 准备中，2 已准备，3 播放中，4 暂停，5 停止，6 播放完成，7 启动出错;
     */
    private int mPlayState = 0;
    /**
     * 保存唯一播放状态，当surface生命周期改变而导致活动暂停或者消失，保存播放状态，用于surface再次创建时，恢复状态;
     */
    private int mStoreState = 0;
    /**
     * 若已初始化mediaPlayer，则为true;
     */
    private boolean mHasInitMediaPlayer = false;
    /**
     * May be null, so every notification checks it first; release() clears it only after reporting
     * state -1.
     */
    private OnPlayerCallback mOnPlayerCallback;
    /**
     * Set only by start(VideoInfo) and null until then; the progress tick checks for null, but the
     * size listener uses it directly, so it relies on a source having been started.
     */
    private VideoInfo mVideoInfo;
    /**
     * Written on the IO pool by setPlaySpeed, and applied again in onPrepared so that a speed
     * chosen earlier carries over to each new source.
     */
    private float mPlaySpeed = 1.0f;
    /**
     * Set when pause() arrives during preparing (state 1); cleared by reset() and start().
     */
    private boolean mPauseRequested = false;
    private Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {

            // Only state 3 reschedules, so a tick that runs after pause or stop still reports once
            // and then the chain ends.
            if (mPlayState == 3) {
                // Clears this player's pending posts first so repeated posts from start or seek
                // complete never leave two tick chains running.
                mMainHandler.removeCallbacks(mUpdateProgress);
                mMainHandler.postDelayed(mUpdateProgress, 1000);
            }

            // The position is stored in VideoInfo first, so the reported value and getVideoInfo()
            // agree.
            if (mVideoInfo != null) {
                mVideoInfo.setCurrentPosition(mMediaPlayer.getCurrentPosition());
            }

            if (mOnPlayerCallback != null) {
                mOnPlayerCallback.notifyProgressUpdate(
                        mVideoInfo == null ? 0 : mVideoInfo.getCurrentPosition(),
                        mMediaPlayer.getDuration()
                );
            }
        }
    };
    private MediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            mVideoInfo.setVideoWidth(width);
            mVideoInfo.setVideoHeight(height);
            mDisplayView.notifyVideoSizeChange(width, height);
            if (mOnPlayerCallback != null) {
                mOnPlayerCallback.onVideoSizeChanged(mediaPlayer, width, height);
            }
        }
    };
    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // For example, pause() during state 1 sets mPauseRequested, so preparation ends in
            // state 2 without playback, and a later start() plays from there.
            if (mPlayState != 4 && !mPauseRequested) {
                setPlayState(2);
                // setPlaySpeed runs on the IO pool, so playback may begin before the speed takes
                // effect.
                setPlaySpeed(mPlaySpeed);
                start();
            } else {
                setPlayState(2);
            }
        }
    };
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // If the error listener returned false, MediaPlayer also calls completion; this keeps
            // state 7 but still forwards onCompletion.
            if (mPlayState != 7) {
                setPlayState(6);
            }
            if (mOnPlayerCallback != null) {
                mOnPlayerCallback.onCompletion(mediaPlayer);
            }
        }
    };
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            // Restarts the ticks after a seek: while playing, the chain continues; in other states
            // the new position is reported once.
            mMainHandler.post(mUpdateProgress);
            if (mOnPlayerCallback != null) {
                mOnPlayerCallback.onSeekComplete(mediaPlayer);
            }
        }
    };
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            if (mOnPlayerCallback != null) {
                mOnPlayerCallback.onBufferingUpdate(mediaPlayer, percent);
            }
        }
    };
    /**
     * The player moves to state 7 and the listener's codes are passed on; the return value tells
     * MediaPlayer whether the error was handled, and false means it also calls the completion
     * listener.
     */
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            setPlayState(7);
            if (mOnPlayerCallback != null) {
                return mOnPlayerCallback.onError(mMediaPlayer, what, extra);
            }
            return false;
        }
    };

    /**
     * Instantiates a new Video player.
     */
    public VideoPlayer() {
        mMediaPlayer = new MediaPlayer();
        mDisplayView = new VideoView(this);
    }

    /**
     * The only place where mPlayState changes; the callback is notified on every call, even when
     * the value is the same.
     */
    private void setPlayState(int playState) {
        mPlayState = playState;
        if (mOnPlayerCallback != null) {
            mOnPlayerCallback.onStateChanged(mPlayState);
        }
    }

    @Override
    public void bindDisplayView(ViewGroup container) {
        mDisplayView.setContainer(container);
        // On later binds only the container changes, and the MediaPlayer settings and listeners
        // are not applied twice.
        if (!mHasInitMediaPlayer) {
            mHasInitMediaPlayer = true;
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
        }
    }

    @Override
    public int getDisplayMode() {
        return mDisplayView.getDisplayMode();
    }

    @Override
    public int getPlayerState() {
        return mPlayState;
    }

    @Override
    public VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    @Override
    public void pause() {
        // Only a playing player is paused; during preparation the request is recorded and handled
        // by onPrepared.
        if (mPlayState == 3) {
            mMediaPlayer.pause();
            setPlayState(4);
        } else if (mPlayState == 1) {
            mPauseRequested = true;
        }
    }

    @Override
    public void release() {
        // State -1 is set before the callback is cleared, so the listener sees the release; ticks
        // are removed so none touch the released player.
        setPlayState(-1);
        mMainHandler.removeCallbacks(mUpdateProgress);
        mDisplayView.removeContainer();
        mOnPlayerCallback = null;
        RapidThreadPool.get().forceExecuteIO(new Runnable() {
            @Override
            public void run() {
                mMediaPlayer.release();
            }
        });
    }

    @Override
    public void reset() {
        // Clears a pending pause so it does not carry over to the next source.
        mPauseRequested = false;
        setPlayState(0);
        mMediaPlayer.reset();
    }

    @Override
    public void seekTo(int msec) {
        // Seeking is ignored while there is no prepared source, after a stop, in error, or after
        // release.
        if (mPlayState == 7
                || mPlayState == -1
                || mPlayState == 0
                || mPlayState == 1
                || mPlayState == 5
        ) {
            return;
        }

        // From API 26 SEEK_CLOSEST lands on the requested time; the older seekTo may land on a
        // nearby sync frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mMediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
        } else {
            mMediaPlayer.seekTo(msec);
        }
    }

    @Override
    public void setDisplayMode(int mode) {
        mDisplayView.notifyDisplayMode(mode);
    }

    @Override
    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    @Override
    public void setOnPlayerCallback(OnPlayerCallback onPlayerCallback) {
        mOnPlayerCallback = onPlayerCallback;
    }

    @Override
    public void setPlaySpeed(final float speed) {
        // Below API 23 the call only logs, and mPlaySpeed keeps its old value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RapidThreadPool.get().forceExecuteIO(new Runnable() {
                @Override
                public void run() {
                    // A speed of zero or below is logged and ignored on the IO thread, and
                    // mPlaySpeed is left unchanged.
                    if (speed <= 0.f) {
                        XLog.e(TAG, "setPlaySpeed: speed should > 0.f", null);
                        return;
                    }
                    mPlaySpeed = speed;
                    // Reads the current params and changes only the speed, so the other playback
                    // settings are kept.
                    PlaybackParams params = mMediaPlayer.getPlaybackParams();
                    params.setSpeed(speed);
                    mMediaPlayer.setPlaybackParams(params);
                }
            });

        } else {
            XLog.e(TAG, "setPlaySpeed: not support setPlaySpeed, the android sdkInt should >= 23", null);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Both volumes are clamped to [0, 1], e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
        leftVolume = Math.min(Math.max(leftVolume, 0.f), 1.f);
        rightVolume = Math.min(Math.max(rightVolume, 0.f), 1.f);
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        // Starts from prepared, paused or completed; stopped prepares again and starts once
        // prepared; states 0, 1, 3, 7 and -1 are skipped.
        mPauseRequested = false;
        // A stopped player has to be prepared again before start; onPrepared then starts it,
        // because mPauseRequested was just cleared.
        if (mPlayState == 5) {
            try {
                mMediaPlayer.prepareAsync();
                setPlayState(1);
            } catch (IllegalStateException e) {
                // stop() from idle, preparing or error leaves nothing to prepare again.
                XLog.e(TAG, "start error: \n" + Log.getStackTraceString(e), null);
                setPlayState(7);
                if (mOnPlayerCallback != null) {
                    mOnPlayerCallback.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
            return;
        }
        if (mPlayState != 7
                && mPlayState != -1
                && mPlayState != 0
                && mPlayState != 3
                && mPlayState != 1
        ) {
            mMediaPlayer.start();
            setPlayState(3);
            // Begins the once-a-second progress chain.
            mMainHandler.post(mUpdateProgress);
        }
    }

    @Override
    public void stop() {
        // stop() is sent in every state, and state 5 is then set; start() later uses that state to
        // prepare again.
        mMediaPlayer.stop();
        setPlayState(5);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The holder is attached on every surface change, so a recreated surface gets the video
        // output.
        mMediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        // Seeks to the current position when a source is loaded, so the new surface gets the frame
        // at that position.
        if (mPlayState != 7 && mPlayState != -1 && mPlayState != 0 && mPlayState != 1) {
            seekTo(mMediaPlayer.getCurrentPosition());
        }
        // Resumes only if playback was running when the surface went away; e.g. destroyed while in
        // 3 pauses to 4, and recreation starts it again.
        if (mStoreState == 3) {
            start();
        }
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        // Saved before pause() changes the state to 4, so the value from before the pause is kept.
        mStoreState = mPlayState;
        if (mPlayState == 3) {
            pause();
        }
    }

    @Override
    public void start(String url) {
        // Null or empty addresses are logged and ignored, and no state changes.
        if (TextUtils.isEmpty(url)) {
            XLog.e(TAG, "start error, url = " + url, null);
            return;
        }
        start(new VideoInfo(url));
    }

    @Override
    public void start(VideoInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAddress())) {
            XLog.e(TAG, "start error, info = " + info, null);
            return;
        }
        // Stops the old tick chain before the source changes, so it does not report positions from
        // the old source.
        mMainHandler.removeCallbacks(mUpdateProgress);
        mVideoInfo = info;
        // MediaPlayer accepts setDataSource only in its idle state, which reset() restores from
        // any earlier state.
        reset();
        try {
            mMediaPlayer.setDataSource(info.getAddress());
            mMediaPlayer.prepareAsync();
            setPlayState(1);
        } catch (Exception e) {
            XLog.e(TAG, "start error: \n" + Log.getStackTraceString(e), null);
            setPlayState(7);
            if (mOnPlayerCallback != null) {
                mOnPlayerCallback.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0 /*no use*/);
            }
        }
    }
}
