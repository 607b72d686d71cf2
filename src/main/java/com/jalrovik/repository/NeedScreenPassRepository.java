package com.jalrovik.repository;

import javax.inject.Inject;

/**
 * Repository of the screen-password requirement page. The page's view model only holds it; it
 * makes no request of its own.
 */
public class NeedScreenPassRepository {

    @Inject
    public NeedScreenPassRepository() {
    }
}
