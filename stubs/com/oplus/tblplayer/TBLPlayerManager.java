package com.oplus.tblplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Stands in for the TBL player SDK's factory (com.oplus.tblplayer): players here play a local video
 * file on a TextureView through the platform MediaPlayer.
 */
public final class TBLPlayerManager {

    private TBLPlayerManager() {
    }

    public static IMediaPlayer createPlayer(Context context) {
        return new PlatformPlayer();
    }

    private static final class PlatformPlayer implements IMediaPlayer, TextureView.SurfaceTextureListener {
        private final MediaPlayer player = new MediaPlayer();
        private String dataSource;
        private Surface surface;
        private boolean released;

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            player.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
        }

        @Override
        public void setLooping(boolean looping) {
            player.setLooping(looping);
        }

        @Override
        public void setVideoTextureView(TextureView textureView) {
            if (textureView == null) {
                return;
            }
            textureView.setSurfaceTextureListener(this);
            if (textureView.isAvailable()) {
                onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
            }
        }

        @Override
        public void setDataSource(String path) throws IOException {
            if (path != null && path.equals(dataSource)) {
                return;
            }
            try {
                player.setDataSource(path);
            } catch (IllegalStateException e) {
                throw new IOException(e);
            }
            dataSource = path;
        }

        @Override
        public String getDataSource() {
            return dataSource;
        }

        @Override
        public void prepareAsync() {
            try {
                player.prepareAsync();
            } catch (IllegalStateException ignored) {
            }
        }

        @Override
        public void start() {
            if (dataSource == null) {
                return; // nothing to play yet: a player with no source stays idle
            }
            try {
                player.start();
            } catch (IllegalStateException ignored) {
            }
        }

        @Override
        public void pause() {
            try {
                player.pause();
            } catch (IllegalStateException ignored) {
            }
        }

        @Override
        public void stop() {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
        }

        @Override
        public void reset() {
            player.reset();
            dataSource = null;
        }

        @Override
        public void release() {
            player.release();
            released = true;
            dataSource = null;
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            if (released) {
                return;
            }
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(texture);
            player.setSurface(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            if (!released) {
                player.setSurface(null);
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
