package com.jalrovik.logout3;

import com.jalrovik.lifecycle.BaseViewModel;
import com.jalrovik.lifecycle.LiveDataHolder;

public final class LogoutTextViewModel extends BaseViewModel {
    public final LiveDataHolder<String> text = new LiveDataHolder<>();
}
