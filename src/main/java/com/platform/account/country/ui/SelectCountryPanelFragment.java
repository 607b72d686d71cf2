/*
 * Shows a searchable country list inside a bottom-sheet panel and hands the picked country to a
 * callback at most once. initView builds the views, then initData gets a view model scoped to the
 * activity, observes its country data and schedules a delayed task. bindAdapter installs the full
 * list, and notifyUpData then snapshots its header rows and the letter index for search and the
 * letter bar. Typing filters that snapshot into a temporary adapter, and clearing the text puts
 * the full adapter back. Static helpers let outside callback objects reach the private load, bind
 * and click methods, and open a host sheet that can hide the navigation bar.
 */
package com.platform.account.country.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.garberex.appcompat.touchsearchview.COUITouchSearchView;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.api.ValueCallback2;
import com.jalrovik.avatar.CallbackDispatcher;
import com.jalrovik.country2.CountryAdapter;
import com.jalrovik.ui3.WindowUtils;
import com.jalrovik.log.Logger2;
import com.platform.account.country.observer.InfoObserver;
import com.jalrovik.screen.DensityUtils;
import com.jalrovik.task2.TaskRunnable;
import com.platform.account.country.viewmodel.CountryViewModel;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the letter bar's listener, so tapping a letter scrolls the list to that letter's
 * group.
 */
public class SelectCountryPanelFragment extends BaseCOUIPanelFragment
        implements COUITouchSearchView.TouchSearchActionListener {
    private static final String TAG = "Select Country:SelectCountryPanelFragment";
    /**
     * Not read anywhere in this class.
     */
    private static final int FADE_TIME = 250;
    /**
     * Duration in milliseconds of the fade-in of the no-result text, from alpha 0 to 1.
     */
    private static final Long ANIMATION_TIME = 250L;
    /**
     * Milliseconds to wait before the task that initData posts on the list view runs.
     */
    private static final int DELAY_TIME = 500;

    /**
     * Lottie-style animation assets for the empty-result view; initViews picks one by night mode.
     */
    private static final String PROGRESS_JSON_LIGHT_PATH = "ac_assets_country_anima_no_search_light.json";
    private static final String PROGRESS_JSON_DARK_PATH = "ac_assets_country_anima_no_search_dark.json";

    private COUIToolbar mToolbar;

    ObjectAnimator mAnimator;
    private ImageView mBottomLine;
    private CountrySearchView mCountrySearchView;
    private RecyclerView mRecycleView;
    private COUITouchSearchView mSpellBar;
    /**
     * True while the search box holds text, so focus changes leave the filtered list and overlay
     * alone.
     */
    private boolean isHasQueryText = false;
    private ImageView mBackGround;
    /**
     * Last focus state of the search box; the overlay and letter bar follow it when the query is
     * empty.
     */
    private boolean mHasFocus = false;

    private EffectiveAnimationView mEmptyView;

    private TextView mNoResultText;
    private View mLoadingView;
    private LinearLayout mNoSearchProgress;
    private LinearLayoutManager layoutManager;
    private CountryAdapter mAdapter;
    /**
     * 返回头部list
     */
    private List<CountryHeader> mCountryList;
    /**
     * 头部分组字符，对应adapter 头部行
     */
    private Map<CharSequence, Integer> indexMap;
    /**
     * Receives the chosen country and is set to null after one delivery, on cancel and in
     * onDestroy, so at most one result is sent.
     */
    private ValueCallback2<Country> activityCallBack;

    /**
     * Leaves both mode flags false and the callback null.
     */
    public SelectCountryPanelFragment() {
    }

    /**
     * The letter bar shows when mIsOnlyShowAreaName is true or mIsExp is false; the country search
     * hint and favorite group apply only when mIsExp is true and mIsOnlyShowAreaName is false.
     */
    public SelectCountryPanelFragment(boolean isExp, boolean isOnlyShowAreaName,
            final ValueCallback2<Country> activityCallBack) {
        this.mIsExp = isExp;
        this.mIsOnlyShowAreaName = isOnlyShowAreaName;
        this.activityCallBack = activityCallBack;
    }

    private boolean mIsExp;
    private boolean mIsOnlyShowAreaName;
    private boolean isVisibility = false;

    private CountryViewModel model;
    private InfoObserver mObserver;
    /**
     * A press on the dimming overlay ends search mode: it restores the letter bar for the current
     * mode, clears the query and hides the overlay. Every event on the overlay is consumed so the
     * list beneath never gets it.
     */
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            int id = view.getId();
            if (id == R.id.frag_foreground) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ?
                            View.VISIBLE : View.GONE);
                    mSpellBar.closing();
                    mCountrySearchView.clearQueryText(requireContext());
                    mBackGround.setVisibility(View.GONE);
                }
                return true;
            }
            return false;
        }
    };

    private final TextWatcher mWarcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        // An empty box restores the full adapter, and notifyUpData reads it back and refreshes the
        // views. Any text hides the overlay and filters.
        @Override
        public void afterTextChanged(final Editable s) {
            final int length = s.length();
            if (length == 0) {
                if (mHasFocus) {
                    mBackGround.setVisibility(View.VISIBLE);
                }
                isHasQueryText = false;
                mRecycleView.setAdapter(mAdapter);
                notifyUpData();
            } else {
                isHasQueryText = true;
                mBackGround.setVisibility(View.GONE);
                search(s.toString());
            }
        }
    };
    /**
     * With an empty query, gaining focus dims the list and hides the letter bar. Losing focus
     * undoes this only when the view is a SearchView.
     */
    private final View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View view, final boolean b) {
            mHasFocus = b;
            if (b && !isHasQueryText) {
                mBackGround.setVisibility(View.VISIBLE);
                mSpellBar.setVisibility(View.GONE);
            }
            if (!b && !isHasQueryText && view instanceof SearchView) {
                mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ?
                        View.VISIBLE : View.GONE);
                mBackGround.setVisibility(View.GONE);
                mSpellBar.closing();
            }
        }
    };

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The line under the toolbar shows only once the first row is no longer fully visible,
            // that is, after the list leaves the top.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                mBottomLine.setVisibility(View.GONE);
            } else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * One dispatcher is shared by the full adapter and by every filtered adapter that search
     * builds.
     */
    private final ValueCallback2<Country> callBack = new CallbackDispatcher(
            5, this);

    /**
     * 查询关键字是否在名称或区号中命中
     */
    private boolean hasQuery(final String s, final CountryHeader key) {
        // Matches the exact substring first, then the same text ignoring case, then the dialing
        // prefix. "chi" matches "China" only through the lowercase test, and "86" matches through
        // the prefix. An empty query would match every name; search returns before that case.
        return key.name.contains(s) || (!TextUtils.isEmpty(s)
                && key.name.toLowerCase().contains(s.toLowerCase()))
                || key.mobilePrefix.contains(s);
    }

    /**
     * The view model must exist before it is observed, and getViewLifecycleOwner needs the view
     * lifecycle, so this runs from initView after initViews.
     */
    private void initData() {
        Logger2.info(TAG, "Init Data");
        viewModel();
        Context context = requireContext();
        boolean isExp = mIsExp;
        boolean isOnlyShowAreaName = mIsOnlyShowAreaName;
        mObserver = new InfoObserver(context, isExp,
                isOnlyShowAreaName, new MultiActionListener(8, this));
        model.getCountryLiveData().observe(getViewLifecycleOwner(), mObserver);
        mRecycleView.postDelayed(new TaskRunnable(4, this), DELAY_TIME);
    }

    private void initToolbar(final View view) {
        mToolbar = view.findViewById(R.id.country_panel_toolbar);
        mToolbar.setTitle(R.string.ac_string_sdk_select_country_search_hint);
        mToolbar.setIsTitleCenterStyle(true);
        mToolbar.inflateMenu(R.menu.ac_menu_res_panel_cancel);
        // Cancel closes the host sheet and drops the callback, so no country is delivered. Nothing
        // happens if the parent is not a bottom-sheet dialog fragment.
        mToolbar.getMenu()
                .findItem(R.id.cancel_button)
                .setOnMenuItemClickListener(item -> {
                    final Fragment parentFragment = getParentFragment();
                    //判断parentFragment是否为空
                    if (parentFragment instanceof COUIBottomSheetDialogFragment) {
                        final COUIBottomSheetDialogFragment panelFragment =
                                (COUIBottomSheetDialogFragment) parentFragment;
                        panelFragment.dismiss();
                        if (activityCallBack != null) {
                            activityCallBack = null;
                        }
                    }
                    return true;
                });

    }

    private void initViews(final View view) {
        Logger2.info(TAG, "Init View");
        initToolbar(view);

        mBackGround = view.findViewById(R.id.frag_foreground);
        mBackGround.setOnTouchListener(mOnTouchListener);

        mCountrySearchView = view.findViewById(R.id.country_search_view);
        mCountrySearchView.setSearchHint(mIsExp && !mIsOnlyShowAreaName);

        mNoResultText = view.findViewById(R.id.no_result_text);
        // Fades the no-result text in; search starts it once when a query first finds nothing.
        mAnimator = ObjectAnimator.ofFloat(mNoResultText, "alpha", 0f, 1f);
        mAnimator.setDuration(ANIMATION_TIME);

        mBottomLine = view.findViewById(R.id.country_bottom_line);

        mRecycleView = view.findViewById(R.id.frag_country_account_pinned_recycleview);
        mRecycleView.addOnScrollListener(mOnScrollListener);

        mSpellBar = view.findViewById(R.id.frag_country_ht_spell_bar);

        mNoSearchProgress = view.findViewById(R.id.ll_no_search_progress);
        mEmptyView = view.findViewById(R.id.no_search_result_progress);

        if (com.jalrovik.theme.DarkModeUtils.isNightMode(getActivity())) {
            mEmptyView.setAnimation(PROGRESS_JSON_LIGHT_PATH);
        } else {
            mEmptyView.setAnimation(PROGRESS_JSON_DARK_PATH);
        }

        // Dragging the list closes the letter bar's popup. Returning false lets the list still
        // scroll.
        mRecycleView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mSpellBar.closing();
            }
            return false;
        });
        layoutManager = new LinearLayoutManager(requireContext());
        mCountryList = new ArrayList<>();
        mRecycleView.setLayoutManager(layoutManager);

        mLoadingView = view.findViewById(R.id.loading_view);

        // Loading shows until notifyUpData finds an adapter; the list and letter bar stay hidden
        // until then.
        mLoadingView.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mSpellBar.setVisibility(View.GONE);

        // Each string from the resource array becomes one letter key, all enabled.
        final List<COUITouchSearchView.Key> spellList = new ArrayList<>();
        final String[] touchSearchKeys = getResources().getStringArray(R.array.normal_touchsearch_keys);
        for (String key : touchSearchKeys) {
            final COUITouchSearchView.Key temp = new COUITouchSearchView.Key();
            temp.text = key;
            temp.enabled = true;
            spellList.add(temp);
        }


        mSpellBar.setKeys(spellList);
        mSpellBar.setTouchSearchActionListener(this);

        mCountrySearchView.addTextWatcher(mWarcher);
        mCountrySearchView.addFoucsListener(mOnFocusChangeListener);
    }

    /**
     * Returns true only for rows that are not group header rows and not in the favorite group,
     * whose header text equals the favorite string for the current mode. Search uses it to leave
     * those rows out.
     */
    private boolean isHeader(final CountryHeader key) {
        return !(key.isHeader || getString(mIsExp && !mIsOnlyShowAreaName ?
                R.string.ac_string_sdk_search_country_group_favor : R.string.ac_string_select_country_code_group_favor)
                .equals(key.header));
    }

    private boolean isShowSortByNumber(final String s, final CountryHeader key) {
        // A dialing-prefix match counts only when mIsExp is true, mIsOnlyShowAreaName is false and
        // the row has a prefix.
        return !mIsOnlyShowAreaName && mIsExp && !TextUtils.isEmpty(key.mobilePrefix) && key.mobilePrefix.contains(s);
    }

    private void bindAdapter(final ArrayList arrayList) {
        // This is the full list; notifyUpData keeps it in mAdapter and copies its rows for search.
        mAdapter = new CountryAdapter(mIsExp, mIsOnlyShowAreaName, arrayList, requireContext(), callBack);
        mRecycleView.setAdapter(mAdapter);
        notifyUpData();
    }

    private void fetchCountries() {
        // This can run later, from a callback object. Once the fragment is detached,
        // requireContext would throw, so it returns.
        if (!isAdded()) {
            return;
        }
        model.getCountryList(requireContext(), mIsExp && !mIsOnlyShowAreaName,
                AcSourceInfo.getByActivity(requireActivity()));
    }

    /**
     * Delivers the country first, then dismisses the host sheet, and drops the callback so a
     * second tap sends nothing.
     */
    private void onCountryClick(final Country person) {
        Logger2.info(TAG, "CallBack of item click");

        if (activityCallBack != null) {
            activityCallBack.callback(person);
            activityCallBack = null;
        }
        final Fragment parentFragment = getParentFragment();
        //判断parentFragment是否为空
        if (parentFragment instanceof COUIBottomSheetDialogFragment) {
            final COUIBottomSheetDialogFragment panelFragment = (COUIBottomSheetDialogFragment) parentFragment;
            panelFragment.dismiss();
        }
    }

    public static void loadCountryData(final SelectCountryPanelFragment fragment) {
        fragment.fetchCountries();
    }

    public static void setupAdapter(final SelectCountryPanelFragment fragment, final ArrayList countryList) {
        fragment.bindAdapter(countryList);
    }

    /**
     * Clears the width override on the host sheet and on its dialog, then finishes the host
     * activity. Closing the panel therefore ends the whole screen.
     */
    public static void resetPanelWidth(final HideNavBarPanelFragment bottom) {
        bottom.preferWidth = -1;
        final COUIBottomSheetDialog dialog = bottom.getBottomSheetDialog();
        if (dialog != null) {
            dialog.N();
            dialog.preferWidth = -1;
            dialog.preferWidthPx = -1;
            Log.d("COUIBottomSheetDialog", "delPreferWidth");
        }
        Log.d("e", "delPreferWidth");
        bottom.requireActivity().finish();
    }

    public static void onCountryClicked(final SelectCountryPanelFragment fragment, final Country person) {
        fragment.onCountryClick(person);
    }

    private void search(final String keys) {
        // Also returns when no full adapter has been bound yet, because there is nothing to
        // filter.
        if (TextUtils.isEmpty(keys) || mAdapter == null) {
            return;
        }
        // A HashSet drops duplicate rows, but it does not keep list order, so results are not in
        // their original order.
        final HashSet<CountryHeader> results = new HashSet<>();
        for (final CountryHeader item : mCountryList) {
            // This reads as isHeader(item) && ((named && hasQuery) || prefix match). The name test
            // guards hasQuery against an empty name.
            if (isHeader(item) && (!TextUtils.isEmpty(item.name) && hasQuery(keys, item) ||
                    isShowSortByNumber(keys, item))) {
                results.add(item);
            }
        }
        if (results.isEmpty()) {
            // No data
            mSpellBar.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.GONE);
            // isVisibility starts the empty-state animation and fade once per run of empty
            // results. Without it, each keystroke would restart them.
            if (!isVisibility) {
                mNoSearchProgress.setVisibility(View.VISIBLE);
                mNoResultText.setVisibility(View.VISIBLE);
                mEmptyView.playAnimation();
                mEmptyView.resumeAnimation();
                mAnimator.start();
                isVisibility = true;
            }
        } else {
            // A fresh adapter is built for every query. mAdapter still holds the full list, so
            // clearing the text can restore it.
            final CountryAdapter adapter = new CountryAdapter(mIsExp,
                    mIsOnlyShowAreaName,
                    new ArrayList<>(results),
                    getContext(),
                    callBack);
            //input result
            mRecycleView.setAdapter(adapter);
            mNoSearchProgress.setVisibility(View.GONE);
            mNoResultText.setAlpha(0.0f);
            mNoResultText.setVisibility(View.GONE);
            isVisibility = false;
            mSpellBar.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onKey(final int status, final int index, final int level, final CharSequence key) {
    }

    @Override
    public void onKey(final CharSequence key) {
        // indexMap is null until notifyUpData copies it from the observer, so letters tapped
        // before the data loads do nothing.
        if (indexMap == null || !indexMap.containsKey(key)) {
            return;
        }
        final Integer po = indexMap.get(key);
        if (po != null) {
            // An offset of 0 puts the letter's group header row at the top of the list.
            layoutManager.scrollToPositionWithOffset(po, 0);
        }
    }

    @Override
    public void onLongKey(final CharSequence key) {
    }

    @Override
    public void onNameClick(CharSequence key) {
        mSpellBar.closing();
    }

    private void viewModel() {
        model = new ViewModelProvider(requireActivity())
                .get(CountryViewModel.class);
    }

    @Override
    public void initView(@NonNull final View view) {
        // Inflated with no parent, then added to the panel's content view. initViews runs before
        // initData because initData uses the list view.
        final View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.ac_layout_panel_country_select, null, false);
        initViews(contentView);
        hideDragView();
        initData();
        final ViewGroup contentViewParent = (ViewGroup) this.getContentView();
        contentViewParent.addView(contentView);
    }

    public static void showPanelFragment(final Context context,
            final COUIPanelFragment parentPanel,
            final FragmentManager fragmentManager,
            final boolean needHideNavigationBar) {
        final HideNavBarPanelFragment selectCountryPanelFragment = new HideNavBarPanelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_need_hide_navigation_bar", needHideNavigationBar);
        selectCountryPanelFragment.setArguments(bundle);
        selectCountryPanelFragment.setMainPanelFragment(parentPanel);
        selectCountryPanelFragment.v();
        // The width is turned from pixels to rounded dp. A screen 1080 px wide at density 3.0
        // gives 360 + 0.5 = 360.5, cast to 360.
        selectCountryPanelFragment.preferWidth = (int) (DensityUtils.getScreenSize(context)[0] /
                context.getResources().getDisplayMetrics().density + 0.5);
        Log.d("e", "setPreferWidth =\uff1a" + selectCountryPanelFragment.preferWidth);

        // On dismiss, resetPanelWidth clears the width and finishes the activity.
        selectCountryPanelFragment.setOnDismissListener(() -> resetPanelWidth(selectCountryPanelFragment));
        selectCountryPanelFragment.show(fragmentManager, "bottom sheet");

        float screenDensity = context.getResources().getDisplayMetrics().density;
        // Screen height in dp decides the field named L. 2400 px at density 3.0 is 800 dp, which
        // is not over 800, so L becomes true.
        int screenHeight = (int) (context.getResources().getDisplayMetrics().heightPixels / screenDensity);
        WindowUtils.getWindowHeight(context);
        context.getResources().getDimension(R.dimen.ac_dimen_common_40_dp);
        if (screenHeight > 800) {
            selectCountryPanelFragment.L = false;
        } else {
            selectCountryPanelFragment.L = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callback so it is not kept once the fragment is gone.
        if (activityCallBack != null) {
            activityCallBack = null;
        }
    }

    public void notifyUpData() {
        // Takes the adapter the list shows now, so after the text is cleared this is the full list
        // set back by the watcher.
        mAdapter = (CountryAdapter) mRecycleView.getAdapter();
        mNoSearchProgress.setVisibility(View.GONE);
        mNoResultText.setAlpha(0.0f);
        mNoResultText.setVisibility(View.GONE);
        isVisibility = false;
        if (mAdapter != null) {
            // The rows and index are copied only while the copy is empty. After that, search
            // always filters the full first list, even while a filtered adapter is shown.
            if (mCountryList == null || mCountryList.isEmpty()) {
                mCountryList = mAdapter.countryHeaders;
                indexMap = mObserver.getIndexMap();
            }
            mRecycleView.setVisibility(View.VISIBLE);
            // Keeps the letter bar hidden while the search box has focus, because the overlay
            // covers the list then.
            if (!mHasFocus) {
                mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ?
                        View.VISIBLE : View.GONE);
            }

            // Loading stays visible while no adapter is set.
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is read from the arguments bundle and not from a constructor, so it is still there
     * when the system recreates the fragment.
     */
    public static class HideNavBarPanelFragment extends COUIBottomSheetDialogFragment {
        public boolean needHideNavigationBar = false;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                needHideNavigationBar = bundle.getBoolean("extra_need_hide_navigation_bar", false);
            }
        }

        @Override
        public final void onStart() {
            super.onStart();

            Dialog dialog = getDialog();
            // Adds stable-layout, hide-navigation and sticky-immersive flags to the dialog
            // window's existing flags. It writes them only when some are missing, so each start
            // does not reset visibility again.
            if (dialog != null && needHideNavigationBar) {
                Window window = dialog.getWindow();
                if (window == null) {
                    return;
                }
                View decorView = window.getDecorView();
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                int systemUiVisibility = decorView.getSystemUiVisibility();
                int visibility = systemUiVisibility | flags;
                if (systemUiVisibility != visibility) {
                    decorView.setSystemUiVisibility(visibility);
                }
            }
        }

    }
}
