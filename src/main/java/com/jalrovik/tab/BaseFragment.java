package com.jalrovik.tab;

import androidx.fragment.app.r;

public abstract class BaseFragment extends r {

}
