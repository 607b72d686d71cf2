package com.platform.usercenter.third.ui;

import androidx.fragment.app.Fragment;

public abstract class BaseThirdFragment extends Fragment {
}
