/*
 * Base fragment that initialises the DI setup and injects itself in onAttach before the superclass
 * attach runs, so injected fields exist from attach onward.
 */
package com.platform.usercenter.credits.core.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalrovik.common.DiInitializer;
import com.jalrovik.component.ComponentHolder;

public class CreditBaseInjectFragment extends Fragment {
    @Override
    public void onAttach(@NonNull Context context) {
        DiInitializer.init();
        ComponentHolder.getInstance().getComponent().inject(this);
        super.onAttach(context);
    }
}
