/*
 * A ViewModel that has only a constructor taking an AppConfigRepository.
 */
package com.platform.usercenter.vip.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.or.AppConfigRepository;

public class AppConfigViewModel extends ViewModel {

    public AppConfigViewModel(AppConfigRepository appConfigRepository) {
    }
}
