package com.jalrovik.api;

/**
 * Retrofit service of the account support screens. It is created once through
 * {@code AcNetClient.Holder.INSTANCE.create(AcApiService.class)} and kept by the screen's view
 * model; requests are declared here as the screens come to need them.
 */
public interface AcApiService {
}
