package com.heytap.webpro.preload.api;

import java.util.Map;

/**
 * Receives the statistics of the web preload resources (for example a slow read of a preloaded
 * file) and uploads them.
 */
public interface IPreloadResStatistic {

    void upload(Map<String, String> map);
}
