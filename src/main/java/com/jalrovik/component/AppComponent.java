package com.jalrovik.component;

import dagger.Component;

/**
 * The application's graph on which the provider components depend.
 */
@Component
public interface AppComponent {
}
