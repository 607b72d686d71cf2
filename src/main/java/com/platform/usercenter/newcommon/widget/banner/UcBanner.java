package com.platform.usercenter.newcommon.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalrovik.banner.OnBannerListener;
import com.platform.usercenter.newcommon.widget.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A banner: pages made from a list of items by an image loader, turned automatically every
 * delay; a touch holds the turning and a tap tells the listener which page was tapped.
 */
public class UcBanner extends FrameLayout {

    private static final int DEFAULT_DELAY_MILLIS = 2000;

    private final UcBannerViewPager viewPager;
    private final List<Object> items = new ArrayList<>();
    private final List<View> pageViews = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private int delayTime = DEFAULT_DELAY_MILLIS;
    private boolean autoPlay = true;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = pageViews.size();
            if (count > 1 && autoPlay) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public UcBanner(Context context) {
        this(context, null);
    }

    public UcBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UcBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new UcBannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public UcBanner setImages(List<?> images) {
        items.clear();
        if (images != null) {
            items.addAll(images);
        }
        return this;
    }

    public UcBanner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public UcBanner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public UcBanner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public UcBanner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /** Builds the pages from the items and starts turning them. */
    public UcBanner start() {
        buildPages();
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(0, false);
        viewPager.setScrollable(pageViews.size() > 1);
        startAutoPlay();
        return this;
    }

    /** Shows {@code images} in place of the current items. */
    public void update(List<?> images) {
        setImages(images);
        start();
    }

    public void startAutoPlay() {
        autoPlay = true;
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, delayTime);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(turnTask);
    }

    /** The views of the pages, in order. */
    public List<View> getChildViews() {
        return Collections.unmodifiableList(pageViews);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (autoPlay) {
                handler.removeCallbacks(turnTask);
                handler.postDelayed(turnTask, delayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("unchecked")
    private void buildPages() {
        pageViews.clear();
        for (int i = 0; i < items.size(); i++) {
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (view == null) {
                continue;
            }
            imageLoader.displayImage(getContext(), items.get(i), view);
            final int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            pageViews.add(view);
        }
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
