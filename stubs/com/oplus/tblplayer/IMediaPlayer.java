package com.oplus.tblplayer;

import android.view.TextureView;

import java.io.IOException;

/**
 * Stands in for the TBL player SDK's player interface (com.oplus.tblplayer), with only the members
 * the account pages call; {@link TBLPlayerManager} gives an implementation on the platform
 * MediaPlayer.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setLooping(boolean looping);

    void setVideoTextureView(TextureView textureView);

    void setDataSource(String path) throws IOException;

    String getDataSource();

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();
}
