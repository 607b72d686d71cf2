/*
 * Shows a searchable country list inside a bottom-sheet panel, with a letter index bar for jumping
 * through the list, and hands the picked Country to a caller-supplied callback. initView inflates
 * a themed layout, initViews wires the listeners, and initData observes the activity-scoped
 * CountryViewModel; once the countries arrive, InfoObserver's callback builds the main adapter and
 * notifyUpData caches its list and index map. Typing filters that cached list into a temporary
 * adapter, and clearing the text puts the main adapter back. The flags isHasQueryText, mHasFocus
 * and isVisibility are shared by the listeners to keep the overlay, index bar, list and no-result
 * views in step.
 */
package com.platform.usercenter.country.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.callback.ResultCallback;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.DimenUtil;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.heytap.nearx.uikit.widget.touchsearchview.NearTouchSearchView;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.country.adapter.PinnedRecycleViewAdapter;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.country.bean.CountryHeader;
import com.platform.usercenter.country.observer.InfoObserver;
import com.platform.usercenter.country.viewmodel.CountryViewModel;
import com.platform.usercenter.countrycode.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectCountryPanelFragment extends NearPanelFragment implements NearTouchSearchView.TouchSearchActionListener {

    /**
     * Milliseconds to wait after setup before asking the view model to load countries.
     */
    private static final int DELAY_TIME = 500;
    /**
     * Milliseconds between dismissing the sheet and delivering the picked country to
     * activityCallBack.
     */
    private static final int FADE_TIME = 250;

    /**
     * Duration in milliseconds of the no-result text fade-in; the boxed value is unboxed by
     * setDuration.
     */
    private static final Long ANIMATION_TIME = 250L;

    private static final String TAG = "Select Country:SelectCountryPanelFragment";
    /**
     * Animation assets for mLoadingView; the light one is used only when the configuration says
     * night mode is off.
     */
    private static final String PROGRESS_JSON_LIGHT_PATH = "ac_no_search_result_light.json";
    private static final String PROGRESS_JSON_DARK_PATH = "ac_no_search_result_dark.json";

    private InfoObserver mObserver;

    /**
     * Index key to adapter position, taken from mObserver in notifyUpData and read by onKey.
     */
    private Map<CharSequence, Integer> indexMap;

    private NearTouchSearchView mSpellBar;
    private RecyclerView mRecycleView;
    private TextView mEmptyText;
    private CountrySearchView mCountrySearchView;

    private LinearLayoutManager layoutManager;
    private ImageView mBackGround;
    private TextView mNoResultText;
    private ImageView mBottomLine;
    private LinearLayout mNoSearchProgress;
    private EffectiveAnimationView mLoadingView;
    private CountryViewModel model;
    /**
     * Full list that search filters; it starts empty and is filled from the first adapter that
     * notifyUpData sees.
     */
    private List<CountryHeader> mCountryList;
    private PinnedRecycleViewAdapter mAdapter;
    /**
     * True while the search field holds text; it stops the focus listener from toggling the
     * overlay and index bar.
     */
    private boolean isHasQueryText = false;
    private boolean mHasFocus = false;
    /**
     * True while the no-result state is showing, so repeated misses don't restart its animations.
     */
    private boolean isVisibility = false;
    ObjectAnimator mAnimator;

    private ResultCallback<Country> activityCallBack;
    /**
     * The index bar is shown only when mIsOnlyShowAreaName is true or mIsExp is false; code search
     * needs mIsExp true and mIsOnlyShowAreaName false.
     */
    private boolean mIsExp;
    private boolean mIsOnlyShowAreaName;

    /**
     * Leaves both flags false and activityCallBack null, so a pick dismisses the sheet but
     * delivers nothing.
     */
    public SelectCountryPanelFragment() {
    }

    public SelectCountryPanelFragment(boolean mIsExp, boolean mIsOnlyShowAreaName, ResultCallback<Country> callBack) {
        this.mIsExp = mIsExp;
        this.mIsOnlyShowAreaName = mIsOnlyShowAreaName;
        this.activityCallBack = callBack;
    }

    /**
     * Handles touches on the dimming overlay: a press leaves search mode by restoring the index
     * bar for this mode, hiding the keyboard and hiding the overlay.
     */
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view.getId() == R.id.frag_foreground) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ? View.VISIBLE : View.GONE);
                    mSpellBar.closing();
                    mCountrySearchView.hideSoftInput(requireContext());
                    mBackGround.setVisibility(View.GONE);
                }
                // Every event on the overlay is consumed, not only the press, so the list
                // underneath gets no touches while it is shown.
                return true;
            }
            return false;
        }
    };

    private final TextWatcher mWarcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the text re-attaches the full-list adapter, and notifyUpData then re-reads
            // it; the overlay comes back only if the field still has focus.
            if (s.length() == 0) {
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

    private final View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            mHasFocus = hasFocus;
            // Gaining focus with no text shows the overlay and hides the index bar; losing focus
            // with no text on a SearchView reverses this.
            if (hasFocus && !isHasQueryText) {
                mBackGround.setVisibility(View.VISIBLE);
                mSpellBar.setVisibility(View.GONE);
            }
            if (!hasFocus && !isHasQueryText && view instanceof SearchView) {
                mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ? View.VISIBLE : View.GONE);
                mBackGround.setVisibility(View.GONE);
                mSpellBar.closing();
            }
        }
    };

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The divider appears once the first row has scrolled off and hides again at the top.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                mBottomLine.setVisibility(View.GONE);
            } else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    };

    private boolean getDarkLightStatus(Context context) {
        // True only for UI_MODE_NIGHT_NO, so an undefined night mode counts as dark.
        return ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_NO);
    }

    /**
     * @return Whether the search content is contained.
     */
    private boolean hasQuery(String query, CountryHeader countryHeader) {
        // Tries an exact substring match first, then a lowercase one; for example "fr" misses
        // "France" exactly but matches "france". An empty query matches by the first test, but
        // search never passes one.
        return countryHeader.name.contains(query) ||
                (!TextUtils.isEmpty(query) && countryHeader.name.toLowerCase().contains(query.toLowerCase()));
    }

    /**
     * Init Data.
     */

    private void initData() {
        Logger2.log(TAG, "Init Data");
        // Scoped to the activity, so the same CountryViewModel instance is returned for every
        // fragment of that activity.
        model = new ViewModelProvider(requireActivity()).get(CountryViewModel.class);

        // Each emission replaces mAdapter with a full-list adapter built with the query flag false
        // and the item callback wired in.
        mObserver = new InfoObserver(requireContext(), mIsExp, mIsOnlyShowAreaName, arrayList -> {
            mAdapter = new PinnedRecycleViewAdapter(
                    mIsExp, mIsOnlyShowAreaName, arrayList, requireContext(), false, callBack
            );

            mRecycleView.setAdapter(mAdapter);
            notifyUpData();
        });

        // Observed with the view lifecycle, so updates stop once the panel's view is destroyed.
        model.getCountries().observe(getViewLifecycleOwner(), mObserver);

        // The isAdded check skips the load if the fragment was removed during the delay, since
        // requireContext would throw. The flag passed is true only when mIsExp is true and
        // mIsOnlyShowAreaName is false.
        mRecycleView.postDelayed(() -> {
            if (!isAdded()) {
                return;
            }
            model.loadCountries(requireContext(), mIsExp && !mIsOnlyShowAreaName);
        }, DELAY_TIME);
    }

    private void initViews(final View view) {
        Logger2.log(TAG, "Init View");
        mBackGround = (ImageView) view.findViewById(R.id.frag_foreground);
        mBackGround.setOnTouchListener(mOnTouchListener);

        mCountrySearchView = (CountrySearchView) view.findViewById(R.id.country_search_view);
        mCountrySearchView.setSearchHint(mIsExp && !mIsOnlyShowAreaName);

        ((TextView) view.findViewById(R.id.frag_title)).setText(com.platform.usercenter.countrycode.R.string.ac_sdk_select_country_search_hint);

        mNoResultText = view.findViewById(R.id.no_result_text);
        // Fades the no-result text from transparent to opaque; search and notifyUpData reset its
        // alpha to 0 whenever that state is left.
        mAnimator = ObjectAnimator.ofFloat(mNoResultText, "alpha", 0f, 1f);
        mAnimator.setDuration(ANIMATION_TIME);
        mBottomLine = view.findViewById(R.id.country_bottom_line);
        // Acts only when the parent is the bottom sheet: it dismisses it, drops the callback so
        // nothing is delivered, and finishes the host activity.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            Fragment parentFragment = SelectCountryPanelFragment.this.getParentFragment();
            if (parentFragment instanceof NearBottomSheetDialogFragment) {
                ((NearBottomSheetDialogFragment) parentFragment).dismiss();
                if (activityCallBack != null) {
                    activityCallBack = null;
                }
                requireActivity().finish();
            }
        });
        mRecycleView = view.findViewById(R.id.frag_country_account_pinned_recycleview);
        mRecycleView.addOnScrollListener(mOnScrollListener);
        mSpellBar = view.findViewById(R.id.frag_country_ht_spell_bar);
        mNoSearchProgress = view.findViewById(R.id.ll_no_search_progress);
        mLoadingView = view.findViewById(R.id.no_search_result_progress);
        if (getDarkLightStatus(getActivity())) {
            mLoadingView.setAnimation(PROGRESS_JSON_LIGHT_PATH);
        } else {
            mLoadingView.setAnimation(PROGRESS_JSON_DARK_PATH);
        }
        // A finger moving on the list calls closing() on the index bar; returning false lets the
        // list still scroll.
        mRecycleView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mSpellBar.closing();
            }
            return false;
        });
        layoutManager = new LinearLayoutManager(requireContext());
        mCountryList = new ArrayList<>();
        mRecycleView.setLayoutManager(layoutManager);
        mEmptyText = view.findViewById(R.id.frag_country_empty_layout);
        // Start state: the empty text is shown, and the list and index bar stay hidden until
        // notifyUpData gets an adapter.
        mEmptyText.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mSpellBar.setVisibility(View.GONE);

        mSpellBar.setTouchSearchActionListener(this);

        mCountrySearchView.addTextWatcher(mWarcher);
        mCountrySearchView.addFoucsListener(mOnFocusChangeListener);
    }

    /**
     * Returns true for rows that can be search results: rows that aren't titles and aren't in the
     * favourites group. That group's name string depends on the mode.
     */
    private boolean isHeader(CountryHeader header) {
        String selectCountryGroupFavor = getString(mIsExp && !mIsOnlyShowAreaName ?
                R.string.ac_sdk_search_country_group_favor : R.string.select_country_code_group_favor);
        return !header.isTitle && !selectCountryGroupFavor.equals(header.groupName);
    }

    /**
     * Code matching applies only when mIsExp is true and mIsOnlyShowAreaName is false; the query
     * "86" would match any row whose code contains "86".
     */
    private boolean isShowSortByNumber(String query, CountryHeader header) {
        return !mIsOnlyShowAreaName && mIsExp && !TextUtils.isEmpty(header.code) && header.code.contains(query);
    }

    private void search(String query) {
        if (TextUtils.isEmpty(query) || mAdapter == null) {
            return;
        }
        // The set drops duplicate rows, so results come in the set's iteration order, not in
        // mCountryList order.
        Set<CountryHeader> searchResult = new HashSet<>();
        for (final CountryHeader countryHeader : mCountryList) {
            // && binds tighter than ||, so a row must pass isHeader and then match by name or by
            // code.
            if (isHeader(countryHeader) && (!TextUtils.isEmpty(countryHeader.name) && hasQuery(query, countryHeader) ||
                    isShowSortByNumber(query, countryHeader))) {
                searchResult.add(countryHeader);
            }
        }
        if (searchResult.isEmpty()) {
            mSpellBar.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.GONE);
            // Turns on the no-result view, animation and text fade only on the first miss after
            // results or a reset.
            if (!isVisibility) {
                mNoSearchProgress.setVisibility(View.VISIBLE);
                mNoResultText.setVisibility(View.VISIBLE);
                mLoadingView.playAnimation();
                mLoadingView.resumeAnimation();
                mAnimator.start();
                isVisibility = true;
            }
            return;
        }
        // A temporary adapter with the query flag set; mAdapter is left alone so clearing the text
        // can restore the full list.
        PinnedRecycleViewAdapter adapter = new PinnedRecycleViewAdapter(mIsExp, mIsOnlyShowAreaName, new ArrayList<>(searchResult), getContext(), isHasQueryText, callBack);
        mRecycleView.setAdapter(adapter);
        mNoSearchProgress.setVisibility(View.GONE);
        mNoResultText.setAlpha(0f);
        mNoResultText.setVisibility(View.GONE);
        isVisibility = false;
        mSpellBar.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps a panel in a non-draggable bottom sheet and shows it, then sizes the sheet.
     */
    public static void showPanelFragment(Context context,
                                         NearPanelFragment panelFragment,
                                         FragmentManager fragmentManager) {
        NearBottomSheetDialogFragment bottomSheetDialogFragment = new NearBottomSheetDialogFragment();
        bottomSheetDialogFragment.setMainPanelFragment(panelFragment);
        bottomSheetDialogFragment.setDraggable(false);
        //show
        bottomSheetDialogFragment.show(fragmentManager, "bottom sheet");

        int screenWidth = DimenUtil.getScreenWidth(context);
        // Screen height minus the dimen value times 12; for a screen 2000 px tall and a 100 px
        // dimen, the height is 2000 - 100*2*6 = 800.
        int height = (int) (DimenUtil.getScreenHeight(context) - (context.getResources().
                getDimension(com.platform.usercenter.countrycode.R.dimen.country_uc_40_dp) * 2f) * 6);
        // Screens wider than 800 px get the computed height; narrower ones use the sheet's maximum
        // height.
        if (screenWidth > 800) {
            bottomSheetDialogFragment.setHeight(height);
        } else {
            bottomSheetDialogFragment.setIsShowInMaxHeight(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks the theme from BuildFlags (red, then orange, else green) and inflates the layout
     * through it with no parent; the layout is added to the panel's content view only after setup.
     */
    @Override
    public void initView(View view) {
        Context themeWrapper;
        if (BuildFlags.isRedTheme) {
            themeWrapper = new ContextThemeWrapper(getActivity(), R.style.HeytapCountryRedTheme);
        } else if (BuildFlags.isOrangeTheme) {
            themeWrapper = new ContextThemeWrapper(getActivity(), R.style.HeytapCountryOrangeTheme);
        } else {
            themeWrapper = new ContextThemeWrapper(getActivity(), R.style.HeytapCountryGreenTheme);
        }
        View inflate = LayoutInflater.from(themeWrapper).inflate(
                com.platform.usercenter.countrycode.R.layout.fragment_select_country_panel, null, false);
        initViews(inflate);
        getDragView().setVisibility(View.GONE);
        // Has to run after initViews, because it posts on mRecycleView and its callback sets the
        // adapter on it.
        initData();
        ((ViewGroup) getContentView()).addView(inflate);
    }

    /**
     * Makes mAdapter follow whatever adapter is attached and clears the no-result state. Once an
     * adapter exists, it shows the list, and the index bar too when the field lacks focus.
     */
    public void notifyUpData() {
        mAdapter = (PinnedRecycleViewAdapter) mRecycleView.getAdapter();
        mNoSearchProgress.setVisibility(View.GONE);
        mNoResultText.setAlpha(0f);
        mNoResultText.setVisibility(View.GONE);
        isVisibility = false;

        if (mAdapter != null) {
            // mCountryList and indexMap are taken only while the list is empty, so later emissions
            // change the shown adapter but search keeps filtering the first list taken.
            if (mCountryList == null || mCountryList.isEmpty()) {
                mCountryList = mAdapter.getCountryList();
                indexMap = mObserver.getIndexMap();
            }

            mRecycleView.setVisibility(View.VISIBLE);
            if (!mHasFocus) {
                mSpellBar.setVisibility(mIsOnlyShowAreaName || !mIsExp ? View.VISIBLE : View.GONE);
            }
            mEmptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKey(CharSequence key) {
        // Scrolls the row for the tapped index key to the top with no offset; keys missing from
        // the map are ignored.
        if (indexMap != null && indexMap.containsKey(key)) {
            Integer position = indexMap.get(key);
            if (position != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void onLongKey(CharSequence key) {

    }

    @Override
    public void onNameClick(CharSequence name) {

    }

    /**
     * Destroying the panel drops the callback and also finishes the host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activityCallBack != null) {
            activityCallBack = null;
        }
        requireActivity().finish();
    }

    /**
     * Handles a row click: if the parent is the bottom sheet, it dismisses it and delivers the
     * country after FADE_TIME. Clearing activityCallBack after the call means the result goes out
     * at most once; with any other parent the click does nothing.
     */
    private final ResultCallback<Country> callBack = country -> {
        Logger2.log(TAG, "CallBack of item click");
        Fragment parentFragment = SelectCountryPanelFragment.this.getParentFragment();
        if (parentFragment instanceof NearBottomSheetDialogFragment) {
            ((NearBottomSheetDialogFragment) parentFragment).dismiss();
            // deliver the result once the panel has been dismissed
            mRecycleView.postDelayed(() -> {
                if (activityCallBack != null) {
                    activityCallBack.onResult(country);
                    activityCallBack = null;
                }
            }, FADE_TIME);
        }
    };
}
