/*
 * Plays a sequence of PNG frames on an ImageView. A Runnable on the main thread shows one frame
 * per tick, decodes that frame in a background AsyncTask, then posts itself again after the
 * frame's duration. setFrameAnimation fills the frame list in one main-thread task and holds
 * isLoading while it does; start() only posts the Runnable once loading is done, and otherwise the
 * loader starts playback itself when mShouldRun was set. Frames added during playback wait in
 * mTempFrames until getNext swaps them in at the end of a one-shot pass. The static helper unzips
 * a cloud-config file into a local directory.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jalrovik.log.Logger2;
import com.jalrovik.thread.MainThreadHandler;
import com.heytap.nearx.cloudconfig.api.FileService;
import com.platform.usercenter.account.configcenter.UcConfigManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class FrameAnimation {
    private static final String TAG = "FrameAnimation";
    /**
     * Frames of the current pass, read by getNext through mIndex.
     */
    private ArrayList<AnimationFrame> mAnimationFrames;
    /**
     * Frames added while the animation was running; null when none are pending, and swapped into
     * mAnimationFrames only by a one-shot pass that reaches its end.
     */
    private ArrayList<AnimationFrame> mTempFrames;
    /**
     * Held softly so the view can be reclaimed; once get() returns null the next tick ends the
     * animation.
     */
    private SoftReference<ImageView> mSoftReferenceImageView;
    private Context mContext;
    /**
     * Index of the frame last returned by getNext; -1 makes the next call return frame 0.
     */
    private int mIndex;
    /**
     * mShouldRun is the request to play, cleared by stop(); mIsRunning tells whether a Runnable
     * chain is alive, so start() never posts a second chain.
     */
    private boolean mShouldRun;
    private boolean mIsRunning;
    private boolean isPause;
    private LoaderAnimationCompleteListener mLoaderAnimationCompleteListener;
    private AnimationCompleteListener mAnimationCompleteListener;
    private boolean isOneShot = false;
    /**
     * Bitmap of the most recently decoded frame, shared by all decode tasks and replaced by each
     * one.
     */
    private Bitmap mRecycleBitmap;
    /**
     * True from setFrameAnimation until the posted loader finishes; it blocks start() and makes a
     * running tick exit.
     */
    private boolean isLoading;

    public void setLoaderAnimationCompleteListener(LoaderAnimationCompleteListener animationCompleteListener) {
        mLoaderAnimationCompleteListener = animationCompleteListener;
    }

    public void setAnimationCompleteListener(AnimationCompleteListener animationCompleteListener) {
        mAnimationCompleteListener = animationCompleteListener;
    }

    public interface AnimationCompleteListener {
        /**
         * complete
         */
        void animationComplete();
    }

    public interface LoaderAnimationCompleteListener {
        /**
         * complete
         */
        void loadAnimationComplete();
    }

    public void setOneShot(boolean oneShot) {
        isOneShot = oneShot;
    }

    /**
     * init runs before mContext is set and leaves mContext untouched.
     */
    public FrameAnimation(Context context, ImageView imageView) {
        init(imageView);
        mContext = context;
    }

    /**
     * Gives this object a new empty frame list and view and resets the play flags; mIndex -1 makes
     * the next pass start at frame 0.
     */
    public void init(ImageView imageView) {
        mAnimationFrames = new ArrayList<>();
        mSoftReferenceImageView = new SoftReference<>(imageView);

        if (mIsRunning) {
            stop();
        }

        mShouldRun = false;
        mIsRunning = false;
        isPause = false;
        mIndex = -1;
    }

    /**
     * 加载帧动画
     *
     * @param path           -------local path prefix of the frame files
     * @param firstTotalTime -------frames 1 to firstTotalTime - 1 are loaded
     * @param duration       -------Each frame interval
     */
    public synchronized void setFrameAnimation(final String path, final int firstTotalTime, final int duration) {
        // Set before the load is posted, so a start() that comes in between does not play an empty
        // or partial list.
        isLoading = true;
        loadFrameAnimation(path, firstTotalTime, duration);
    }


    /**
     * 读取本地动画文件
     *
     * @param animationPath -------local path prefix of the frame files
     * @param totalTime     -------frames 1 to totalTime - 1 are added
     * @param duration      -------Each frame interval
     */
    private void loadFrameAnimation(final String animationPath, final int totalTime,
                                    final int duration) {
        // All frames are added in one main-thread task, in order: prefix "/a/f" with
        // firstTotalTime 4 adds /a/f1.png, /a/f2.png and /a/f3.png. A count of 1 or less adds
        // nothing, and the next tick then stops on the empty list.
        MainThreadHandler.execute(() -> {
            for (int i = 1; i < totalTime; i++) {
                addAnimationData(animationPath, i, duration);
            }
            isLoading = false;
            if (mLoaderAnimationCompleteListener != null) {
                mLoaderAnimationCompleteListener.loadAnimationComplete();
            }

            // A start() made during loading only set mShouldRun, so playback is started here.
            if (mShouldRun) {
                start();
            }

        });

    }


    private void addAnimationData(final String animationPath, int i, final int duration) {
        // The number and ".png" are appended straight to the prefix, so any separator must already
        // be in the path.
        AnimationFrame animationFrame = new AnimationFrame(animationPath + i + ".png", duration);
        // During playback new frames go to mTempFrames, so the list being stepped through does not
        // change in the middle of a pass.
        if (!mIsRunning) {
            mAnimationFrames.add(animationFrame);
        } else {

            if (mTempFrames == null) {
                mTempFrames = new ArrayList<>();
            }
            mTempFrames.add(animationFrame);
        }
    }


    /**
     * Only sets a flag; the next tick sees it and does not post itself again, while mIsRunning
     * stays true.
     */
    public void pause() {
        if (mIsRunning) {
            this.isPause = true;
        }
    }

    /**
     * The paused chain stopped posting itself, so a new Runnable is posted to resume from the next
     * frame.
     */
    public void restart() {
        if (isPause && mIsRunning) {
            isPause = false;
            MainThreadHandler.post(new FramesSequenceAnimation());
        }
    }

    /**
     * mShouldRun is set even when nothing is posted, so a load still in progress starts playback
     * when it finishes.
     */
    public synchronized void start() {
        mShouldRun = true;
        if (!mIsRunning && !isLoading) {
            mIsRunning = true;
            MainThreadHandler.post(new FramesSequenceAnimation());
        }
    }

    /**
     * Posted callbacks are not removed; the next tick sees mShouldRun false, clears mIsRunning and
     * ends.
     */
    public synchronized void stop() {
        mShouldRun = false;
    }

    public void removeAllFrames() {
        mAnimationFrames.clear();
    }

    private class FramesSequenceAnimation implements Runnable {

        @Override
        public void run() {
            ImageView imageView = mSoftReferenceImageView.get();
            // Each exit clears mIsRunning, so a later start() can post a new chain.
            if (!mShouldRun || imageView == null || mAnimationFrames == null
                    || mAnimationFrames.size() == 0 || isLoading) {
                mIsRunning = false;
                return;
            }

            if (!isPause) {


                // getNext returns null only in one-shot mode, when the pass has ended and no
                // frames are waiting.
                final AnimationFrame frame = getNext();
                if (frame != null) {
                    // Decoding is asynchronous, and the next tick is scheduled after the frame's
                    // duration whether or not this frame has been drawn yet.
                    GetImageDrawableTask imageDrawable = new GetImageDrawableTask(imageView);
                    imageDrawable.execute(frame.getIconPath());
                    MainThreadHandler.postDelayed(this, frame.getDuration());
                } else {
                    // Resets the state so a later start() plays again from frame 0, once frames
                    // are loaded again.
                    mShouldRun = false;
                    mIsRunning = false;
                    mIndex = -1;
                    if (mAnimationCompleteListener != null) {
                        mAnimationCompleteListener.animationComplete();
                    }
                }
            } else {
                // Paused: nothing is posted, so the chain stops here until restart().
                pause();
            }
        }

    }

    /**
     * Steps mIndex and wraps to 0 at the end of the list. Looping with 3 frames gives -1→0, 1, 2,
     * then 3 ≥ 3 wraps to 0. In one-shot mode the end clears the list and returns null when
     * nothing is waiting; waiting frames replace the list once loading is done, and during loading
     * the current list replays from 0.
     */
    private AnimationFrame getNext() {

        mIndex++;
        if (mIndex >= mAnimationFrames.size()) {
            if (isOneShot) {

                if (mTempFrames == null || mTempFrames.size() == 0) {
                    // Clearing means a later start() ends at once on the empty list until
                    // setFrameAnimation loads frames again.
                    mAnimationFrames.clear();
                    return null;
                }

                if (!isLoading) {
                    removeAllFrames();
                    mAnimationFrames.addAll(mTempFrames);
                    mTempFrames.clear();
                    mTempFrames = null;
                }
            }
            mIndex = 0;
        }
        return mAnimationFrames.get(mIndex);
    }

    /**
     * One frame's file path and its display time in milliseconds.
     */
    private class AnimationFrame {
        private String  mIconPath;
        private int mDuration;

        AnimationFrame(String path, int duration) {
            mIconPath = path;
            mDuration = duration;
        }

        public int getDuration() {
            return mDuration;
        }

        public String getIconPath() {
            return mIconPath;
        }

    }

    /**
     * Decodes one frame file off the main thread and shows it on the view given to it.
     */
    private class GetImageDrawableTask extends AsyncTask<String, Void, Drawable> {
        private ImageView mImageView;

        public GetImageDrawableTask(ImageView imageView) {
            mImageView = imageView;

        }

        @Override
        protected Drawable doInBackground(String... params) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            if (mRecycleBitmap != null) {
                options.inBitmap = mRecycleBitmap;
            }
            // The decoded bitmap replaces the shared mRecycleBitmap; a null result means no
            // drawable is shown for this tick.
            mRecycleBitmap = getLocalBitmap(params[0]);
            Drawable drawable = null;
            if (mRecycleBitmap == null) {
                return null;
            }

            drawable = new BitmapDrawable(mImageView.getContext().getResources(), mRecycleBitmap);
            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // mShouldRun is checked again because decoding may finish after stop().
            if (drawable != null && mShouldRun) {
                mImageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Returns null when the file cannot be opened or read (the error is logged) or when
     * decodeStream cannot decode its contents.
     */
    public Bitmap getLocalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            Logger2.e(TAG, e);
        }
        return null;
    }


    /**
     * Observes the cloud animation file and unzips it into a local directory
     *
     * @param route cloud config file route
     * @param path  target directory
     */
    public static void getCloudAnimationRes(String route, final String path) {
        // Each file that observeFile emits for the route is unzipped into path; an IOException
        // from the unzip is logged and the file is skipped.
        FileService fileService = UcConfigManager.getInstance().getCloudConfigCtrlWrapper().cloudConfigCtrl
                .create(FileService.class);
        if (fileService != null) {
            fileService.observeFile(route)
                    .subscribe(file -> {
                        try {
                            ZipUtils.upZip2Dir(file, path);
                        } catch (IOException e) {
                            Logger2.e(TAG, e);
                        }
                        return null;
                    });

        }
    }


}
