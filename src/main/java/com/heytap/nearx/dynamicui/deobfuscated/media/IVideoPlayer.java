package com.heytap.nearx.dynamicui.deobfuscated.media;

import android.view.ViewGroup;

import com.heytap.nearx.dynamicui.internal.luajava.api.media.video.VideoInfo;

/**
 * Video player control; output appears only after bindDisplayView has attached it to a container.
 */
public interface IVideoPlayer {

    void start(VideoInfo videoInfo);

    void start(String url);

    void start();

    // 暂停，当需要再次播放的时候需要用 start() 方法
    void pause();

    // 播放结束时，需要将将资源释放；再次需要播放时，通过 start(url) 方法来实现
    void stop();

    void release();

    int getPlayerState();

    // 重新播放，首次播放应用 start(url)
    void reset();

    void setLooping(boolean loop);

    // seek to 位置并play
    void seekTo(int msec);

    // 设置音量
    void setVolume(float leftVolume, float rightVolume);

    // 播放器绑定到 View 上，之后都在这个 View 上做展示
    void bindDisplayView(ViewGroup rootView);

    // 设置视频展示模式
    void setDisplayMode(int mode);

    int getDisplayMode();

    void setPlaySpeed(float speed);

    // 设置回调
    void setOnPlayerCallback(OnPlayerCallback callback);

    VideoInfo getVideoInfo();
}
