/*
 * Hosts the logout flow in a bottom sheet dialog with dragging disabled. On view creation the
 * sheet installs a LogoutParentRemindFragment panel, which puts a LogoutRemindFragment in its
 * content area. That reminder can later swap the panel for a LogoutParentFragment, which holds a
 * LogoutFragment instead. Both panels pass the sheet's arguments down unchanged, keyed by the
 * public static names declared here. Both also hide the drag handle, consume outside touches and
 * answer back by finishing the host activity. Each lifecycle callback reports to FragmentInjector
 * before calling super.
 */
package com.platform.usercenter.ui.logout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcScreenUtils;

public class LogoutRemindParentFragment extends NearBottomSheetDialogFragment {

    /**
     * Tag given to the child fragment that either panel's initView commits.
     */
    private static String fragmentTag = "LogoutRemindParentFragment";

    /**
     * Argument keys read by LogoutRemindFragment, with the same strings that
     * LogoutRemindParentFragmentArgs parses; the oldCloud value chooses between the dialog
     * activity and the in-panel logout path.
     */
    public static String needPdKey = "needPd";
    public static String oldCloudKey = "oldCloud";
    public static String acNameKey = "acName";


    @Override
    public void onAttach(@NonNull Context context) {
        // In every callback of this class, the injector hook runs before super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "LogoutRemindParentFragment");
        super.onAttach(context);
        // Panel height is computed from the context once attached, and dragging is disabled for
        // the sheet.
        AcScreenUtils.setPanelHeight(context, this);
        setDraggable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "LogoutRemindParentFragment");
        LogoutParentRemindFragment fragment = new LogoutParentRemindFragment();
        // requireArguments throws IllegalStateException if the sheet was created without
        // arguments; the panels and LogoutRemindFragment read them.
        fragment.setArguments(requireArguments());
        setMainPanelFragment(fragment);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "LogoutRemindParentFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "LogoutRemindParentFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "LogoutRemindParentFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "LogoutRemindParentFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "LogoutRemindParentFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "LogoutRemindParentFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "LogoutRemindParentFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "LogoutRemindParentFragment");
        super.onStop();
    }


    /**
     * Panel that replaces the reminder when the user confirms with oldCloud false; it hosts
     * LogoutFragment with the same arguments.
     */
    public static class LogoutParentFragment extends NearPanelFragment {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void initView(View contentView) {
            super.initView(contentView);
            // Every key event is consumed, and only back acts, finishing the host activity rather
            // than just dismissing the dialog.
            setDialogOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    requireActivity().finish();
                }
                return true;
            });
            // Returning true consumes touches on the outside view, so they never reach any handler
            // behind it.
            setOutSideViewOnTouchListener((v, event) -> true);
            // The drag handle is hidden to match the sheet having dragging disabled.
            getDragView().setVisibility(View.GONE);
            Fragment fragment = new LogoutFragment();
            fragment.setArguments(getArguments());
            // replace clears whatever fragment already sits in the content container before adding
            // the new child.
            getChildFragmentManager().beginTransaction().replace(getContentResId(),
                    fragment, fragmentTag).commit();
        }

        @Override
        public void onAttach(Context context) {
            // In every callback of this nested class, the injector is given the nested class name
            // and runs before super.
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentFragment");
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentFragment",
                    getArguments());
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentFragment");
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentFragment");
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentFragment");
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentFragment");
            super.onPause();
        }

        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentFragment");
            super.onResume();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentFragment");
            super.onStop();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentFragment");
            super.onViewCreated(view, savedInstanceState);
        }
    }


    /**
     * Initial panel installed by the sheet; it matches LogoutParentFragment except that it hosts
     * LogoutRemindFragment, which later swaps this panel out through replacePanelFragment.
     */
    public static class LogoutParentRemindFragment extends NearPanelFragment {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void initView(View contentView) {
            super.initView(contentView);
            // Same key handling as the other panel: back finishes the activity and all keys are
            // consumed.
            setDialogOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    requireActivity().finish();
                }
                return true;
            });
            setOutSideViewOnTouchListener((v, event) -> true);
            getDragView().setVisibility(View.GONE);
            Fragment fragment = new LogoutRemindFragment();
            // The reminder receives the sheet's arguments and reads acName and oldCloud from them
            // when the user confirms.
            fragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(getContentResId(),
                    fragment, fragmentTag).commit();
        }

        @Override
        public void onAttach(Context context) {
            // In every callback of this nested class, the injector is given the nested class name
            // and runs before super.
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentRemindFragment",
                    getArguments());
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentRemindFragment");
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onPause();
        }

        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onResume();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onStop();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "LogoutRemindParentFragment$LogoutParentRemindFragment");
            super.onViewCreated(view, savedInstanceState);
        }
    }
}
