package com.jalrovik.cloud;

/**
 * Refresh progress of the {@link CloudPhoneFinder}.
 */
public interface CloudFindListener {

    void onRefreshStart();

    void onRefreshEnd();
}
