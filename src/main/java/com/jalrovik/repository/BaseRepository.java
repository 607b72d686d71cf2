package com.jalrovik.repository;

import androidx.lifecycle.ViewModel;

/**
 * Base of the screen-scoped holders of a network service: a ViewModel, so the service outlives
 * configuration changes of the screen that obtained it through ViewModelProviders.
 */
public abstract class BaseRepository extends ViewModel {
}
