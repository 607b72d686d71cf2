package com.heytap.nearx.dynamicui.deobfuscated.media;

import com.heytap.nearx.dynamicui.internal.luajava.api.media.music.MusicInfo;

/**
 * Music player control; the comments below state the required call order.
 */
public interface IMusicPlayer  {


    // 播放方法
    void start(MusicInfo musicInfo);

    void start(String url);

    void start();

    // 暂停，当需要再次播放的时候需要用 start() 方法
    void pause();

    // 播放结束时，需要将将资源释放；再次需要播放时，通过 start(url) 方法来实现
    void stop();

    //释放资源
    void release();

    /**
     * Returns the current player state as an int, the same kind of value passed to onStateChanged.
     */
    int getPlayerState();

    //重置 player，注意需要在首次 start(url) 之后再使用
    void reset();

    //循环
    void setLooping(boolean loop);

    // seek to 位置并play
    void seekTo(int msec);

    // 设置音量
    void setVolume(float leftVolume, float rightVolume);

    // 设置播放回调
    void setOnPlayerCallback(OnPlayerCallback callback);

    MusicInfo getMusicInfo();

    void init();

}
