/*
 * A Lua bridge, exposed under the name DynamicMedia, whose annotated methods hand out media
 * players. Each call builds a new, separate player, so two calls never share playback state.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.media;

import com.heytap.nearx.dynamicui.DynamicLuaBridge;
import com.heytap.nearx.dynamicui.DynamicLuaMethod;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;
import com.heytap.nearx.dynamicui.internal.luajava.api.media.music.MusicPlayer;
import com.heytap.nearx.dynamicui.internal.luajava.api.media.video.VideoPlayer;

/**
 * description : 媒体播放器
 */

@DynamicLuaBridge(className = "DynamicMedia")
public class DynamicMedia implements IDynamicLuaBridgeExecutor {

    @DynamicLuaMethod
    public MusicPlayer getMusicPlayer() {
        return new MusicPlayer();
    }

    @DynamicLuaMethod
    public VideoPlayer getVideoPlayer() {
        return new VideoPlayer();
    }
}
