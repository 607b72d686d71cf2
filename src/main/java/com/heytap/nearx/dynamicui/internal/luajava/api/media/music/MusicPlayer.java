/*
 * Wraps one Android MediaPlayer that plays one audio address at a time, keeps its own play state
 * and reports every state change, progress tick, seek, buffering update, completion and error to a
 * single OnPlayerCallback. start(MusicInfo) resets the player, then sets the source and prepares
 * it synchronously on an IO thread, and starts playback unless pause() was called in the meantime.
 * While PLAYING, a runnable on the shared main-thread handler reposts itself each second to report
 * position and duration. Listener-driven events arrive only after init() has registered the
 * listeners, and mPlayState and mPauseRequested decide which calls reach MediaPlayer.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.media.music;

import static com.heytap.nearx.dynamicui.internal.luajava.api.media.annotation.PlayerState.*;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.nearx.dynamicui.deobfuscated.media.IMusicPlayer;
import com.heytap.nearx.dynamicui.deobfuscated.media.OnPlayerCallback;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

/**
 * descriptio : 基于MediaPlayer一层封装
 */
public class MusicPlayer implements IMusicPlayer {

    private static final String TAG = "MusicPlayer";

    /**
     * Static, so it is shared by all players; each player removes only its own progress posts.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once per player; reset() and start(MusicInfo) reuse it for each new address until
     * release() frees it on an IO thread.
     */
    private final MediaPlayer mMediaPlayer;
    private MusicInfo mMusicInfo;
    /**
     * Written only through setPlayState, which runs on the caller's thread, on the IO thread after
     * preparation, and in the player listeners.
     */
    private int mPlayState = IDLE;
    private OnPlayerCallback mOnPlayerCallback;
    /**
     * Makes init() idempotent, so the listeners are registered only once.
     */
    private boolean mHasInitMediaPlayer = false;
    /**
     * Set when pause() arrives before playback has begun. Cleared by reset() and by every start().
     */
    private boolean mPauseRequested = false;

    /**
     * Reschedules before it reports, so a tick that arrives after pausing still reports once but
     * stops the chain. Removing before posting keeps at most one delayed post pending. For
     * example, a player started at 0 ms reports at roughly 0, 1000 and 2000 ms.
     */
    private Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayState == PLAYING) {
                mMainHandler.removeCallbacks(mUpdateProgress);
                mMainHandler.postDelayed(mUpdateProgress, 1000);
            }
            if (mOnPlayerCallback != null) {
                mOnPlayerCallback.notifyProgressUpdate(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
            }
        }
    };

    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Both branches end in PREPARED. Playback starts only if no pause is pending.
            if (mPlayState != PAUSE && !mPauseRequested) {
                setPlayState(PREPARED);
                //准备完成即开始播放
                start();
            } else {
                setPlayState(PREPARED);
            }
        }
    };
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // MediaPlayer can call the completion listener after an error that was not handled, so
            // ERROR is kept rather than overwritten with COMPLETE.
            if (mPlayState != ERROR) {
                setPlayState(COMPLETE);
            }
            if (mOnPlayerCallback != null) {
                mOnPlayerCallback.onCompletion(mp);
            }

        }
    };
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Gives an immediate progress report at the new position. The tick reschedules itself
            // only while PLAYING.
            mMainHandler.post(mUpdateProgress);
            if (mOnPlayerCallback != null) {
                mOnPlayerCallback.onSeekComplete(mp);
            }
        }
    };
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mOnPlayerCallback != null) {
                mOnPlayerCallback.onBufferingUpdate(mp, percent);
            }
        }
    };
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The return value tells MediaPlayer whether the error was handled. Without a callback
            // it is false.
            setPlayState(ERROR);
            if (mOnPlayerCallback != null) {
                return mOnPlayerCallback.onError(mMediaPlayer, what, extra);
            }
            return false;
        }
    };

    public MusicPlayer() {
        this.mMediaPlayer = new MediaPlayer();
    }

    /**
     * Every transition goes through here, so the callback sees each state in order.
     */
    private void setPlayState(int state) {
        mPlayState = state;
        if (mOnPlayerCallback != null) {
            mOnPlayerCallback.onStateChanged(state);
        }
    }

    @Override
    public MusicInfo getMusicInfo() {
        return mMusicInfo;
    }

    @Override
    public int getPlayerState() {
        return mPlayState;
    }

    @Override
    public void init() {
        if (!mHasInitMediaPlayer) {
            mHasInitMediaPlayer = true;
            // 初始化播放器相应的监听
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
        }
    }

    @Override
    public void pause() {
        // In any other state the call does nothing.
        if (mPlayState == PLAYING) {
            mMediaPlayer.pause();
            setPlayState(PAUSE);
        } else if (mPlayState == IDLE || mPlayState == PREPARING) {
            // Before playback the pause is only recorded. Preparation then stops at PREPARED
            // instead of starting.
            mPauseRequested = true;
        }
    }

    @Override
    public void release() {
        // END is reported before the callback is cleared, so the listener sees the final state and
        // nothing after it. The native release then runs off the caller's thread.
        setPlayState(END);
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
        // Clears the pause request so it does not carry over to the next address.
        mPauseRequested = false;
        setPlayState(IDLE);
        mMediaPlayer.reset();
    }

    @Override
    public void seekTo(int msec) {
        // Ignored until preparation has finished, and after a stop, an error or release.
        if (mPlayState != ERROR && mPlayState != END && mPlayState != STOP
                && mPlayState != IDLE && mPlayState != PREPARING) {
            // Seeks only once the player is PREPARED, PLAYING, PAUSE or COMPLETE.
            mMediaPlayer.seekTo(msec);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    @Override
    public void setOnPlayerCallback(OnPlayerCallback onPlayerCallback) {
        this.mOnPlayerCallback = onPlayerCallback;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        // Runs only from PREPARED, PAUSE or COMPLETE; a repeat call while PLAYING is
        // ignored.
        mPauseRequested = false;
        // Repeating start() while PLAYING is ignored, which keeps the progress chain from being
        // posted twice.
        if (mPlayState != ERROR && mPlayState != END && mPlayState != STOP
                && mPlayState != IDLE && mPlayState != PLAYING
                && mPlayState != PREPARING) {
            mMediaPlayer.start();
            setPlayState(PLAYING);
            mMainHandler.post(mUpdateProgress);
        }
    }

    @Override
    public void stop() {
        // Runs in every state and sets STOP, so seekTo() and start() are refused afterwards until
        // a new start(MusicInfo).
        mMediaPlayer.stop();
        setPlayState(STOP);
    }

    @Override
    public void start(String url) {
        // Null or empty addresses are logged and dropped without any state change.
        if (TextUtils.isEmpty(url)) {
            XLog.e(TAG, "start error, url = " + url, null);
            return;
        }

        start(new MusicInfo(url));
    }

    @Override
    public void start(final MusicInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAddress())) {
            XLog.e(TAG, "start error, info = " + info, null);
            return;
        }

        // Stops ticks for the previous track before the player is reset.
        mMainHandler.removeCallbacks(mUpdateProgress);
        mMusicInfo = info;
        // Returns the state to IDLE. A pause() during the coming preparation is therefore only
        // recorded.
        reset();
        RapidThreadPool.get().forceExecuteIO(new Runnable() {
            @Override
            public void run() {
                try {
                    // prepare() blocks this IO thread. setPlayState and start() then run here
                    // rather than on the main thread.
                    mMediaPlayer.setDataSource(info.getAddress());
                    mMediaPlayer.prepare();
                    setPlayState(PREPARED);
                    // A pause requested while preparing leaves the player PREPARED.
                    if (!mPauseRequested) {
                        start();
                    }
                } catch (Exception e) {
                    // Any failure in setting the source or preparing ends in ERROR. The callback
                    // gets onError with MEDIA_ERROR_UNKNOWN and extra 0.
                    XLog.e(TAG, "start error: \n" + Log.getStackTraceString(e), null);
                    setPlayState(ERROR);
                    if (mOnPlayerCallback != null) {
                        mOnPlayerCallback.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            }
        });
    }
}
