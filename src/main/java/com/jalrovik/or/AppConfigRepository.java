package com.jalrovik.or;

import javax.inject.Inject;

/**
 * Repository of the member app's configuration, handed to AppConfigViewModel by the injector.
 */
public class AppConfigRepository {

    @Inject
    public AppConfigRepository() {
    }
}
