package com.jalrovik.banner;

/**
 * Told which page of a banner was tapped (0-based).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
