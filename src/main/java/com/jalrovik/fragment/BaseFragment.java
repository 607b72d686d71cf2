/*
 * Base fragment that writes an info log line naming the concrete subclass at each main lifecycle
 * step and passes activity results down to its child fragments. Logging comes after the super call
 * in every override except onViewCreated, which has no super call.
 */
package com.jalrovik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrovik.callbacks.SourceInfoProvider;
import com.jalrovik.log.Logger2;

import java.util.List;

/**
 * 基础Fragment类，提供生命周期的运行日志。
 */

public abstract class BaseFragment extends Fragment implements SourceInfoProvider {
    private final static String TAG = "BaseFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() resolves to the runtime subclass, so each line names the concrete fragment
        // rather than BaseFragment.
        Logger2.info(TAG, "------------------- " + getClass().getSimpleName() + " onCreate -------------------");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fragment's own onViewCreated does nothing, so only the log line is added here.
        Logger2.info(TAG, "-------------------" + getClass().getSimpleName() + " onViewCreated -------------------");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.info(TAG, "-------------------" + getClass().getSimpleName() + " onDestroyView -------------------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "-------------------" + getClass().getSimpleName() + " onDestroy -------------------");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.info(TAG, "-------------------" + getClass().getSimpleName() + " onStart -------------------");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.info(TAG, "-------------------" + getClass().getSimpleName() + " onStop -------------------");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.info(TAG, "-------------------" + getClass().getSimpleName() + " onResume -------------------");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.info(TAG, "-------------------" + getClass().getSimpleName() + " onPause -------------------");
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        // These two lines use the subclass name as the tag instead of TAG, unlike the other
        // lifecycle logs.
        Logger2.info(getClass().getSimpleName(), "------------------- onActivityResult -------------------");
        Logger2.info(getClass().getSimpleName(), "reqCode: " + reqCode + ", resCode: " + resCode);
        // Every child gets the same request and result codes, so each must filter by reqCode
        // itself; children that also extend BaseFragment pass the result further down in turn.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment childFragment : fragments) {
            childFragment.onActivityResult(reqCode, resCode, data);
        }
    }
}
