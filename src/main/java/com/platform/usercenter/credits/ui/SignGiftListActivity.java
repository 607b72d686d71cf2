/*
 * Pages through the user's sign-task gifts, ten per request, into a RecyclerView adapter. Every
 * fetch goes through loadMore: the first load, reaching the end while scrolling, tapping the error
 * view, and one server message. loadMore checks login, requestPage asks for page pageIndex + 1,
 * and the result handlers update pageIndex, hasMore and loading. Together, loading and hasMore
 * keep at most one request in flight and stop paging after a short page. An invalid-token error
 * starts re-login, while other errors show an error page only while the list is empty.
 */
package com.platform.usercenter.credits.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.track.PageTrack;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.common.StringUtils2;
import com.jalrovik.credits.CreditsAccount;
import com.jalrovik.common.DiInitializer;
import com.jalrovik.credits.GiftListTrace;
import com.jalrovik.component.ComponentHolder;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.resource.Resource;
import com.jalrovik.support.LoginHelper;
import com.jalrovik.token2.TokenInvalidInterceptor;
import com.jalrovik.utils.ImageUtils;
import com.jalrovik.utils.ListScrollHelper;
import com.jalrovik.viewmodel.SignGiftViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.adapter.CreditRecycleViewAdapter;
import com.platform.usercenter.credits.data.request.GetSignGiftListRequest;
import com.platform.usercenter.credits.data.response.SignGiftRecord;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

import java.util.List;
import java.util.Map;
import javax.inject.Inject;

/**
 * to see the gift list obtained by the sign task
 */
@PageTrack(pid = "credit_gift_list")
public class SignGiftListActivity extends BaseListActivity {

    /**
     * Parsed from the optional KEY_PAGE_PARAM JSON string. It stays null when the extra is absent
     * or empty and is passed to the adapter as it is.
     */
    private Map<String, String> pageParams;
    private CreditRecycleViewAdapter adapter;
    /**
     * Number of pages already loaded. Requests ask for pageIndex + 1, so the first request asks
     * for page 1.
     */
    private int pageIndex = 0;
    /**
     * Starts true so the first loadMore goes ahead. It becomes false when the first page is empty
     * or when a page holds fewer than the page size.
     */
    private boolean hasMore = true;
    /**
     * Set in loadMore and cleared on every result path, including the not-logged-in branch.
     * Leaving it set on any path would block all later loads.
     */
    private boolean loading = false;
    @Inject
    SignGiftViewModel signGiftViewModel;

    private void onListError(Resource<List<SignGiftRecord>> res) {
        // Clearing loading allows a later scroll or tap to retry. pageIndex is unchanged, so the
        // retry asks for the same page.
        loading = false;
        errorView.endLoading();
        if (TokenInvalidInterceptor.isInvalidTokenCode(res.code)) {
            LoginHelper.reLogin(getThis());
        } else {
            // The error page covers the list only when it is empty, so items already loaded stay
            // visible after a failed later page.
            if (adapter.getItemCount() == 0) {
                showErrorState(res.code, errorView);
            }
            adapter.setFooterVisible(false);
        }
    }

    /**
     * Example with pageSize 10: pageIndex 0 and 10 items gives pageIndex 1 and hasMore true. A
     * next page of 4 items gives pageIndex 2 and hasMore false. An empty page after earlier items
     * still increments pageIndex and ends paging.
     */
    private void onListSuccess(Resource<List<SignGiftRecord>> resource, int pageSize) {
        loading = false;
        errorView.endLoading();
        if (CollectionUtils.isEmpty(resource.data) && adapter.getItemCount() == 0) {
            errorView.showNoData(R.string.no_sign_gift);
            hasMore = false;
        } else {
            errorView.setVisibility(View.GONE);
            pageIndex++;
            hasMore = resource.data != null && resource.data.size() == pageSize;
            if (resource.data != null) {
                adapter.addItems(resource.data);
            }
        }
        adapter.setFooterVisible(hasMore);
        onPageFinish();
    }

    private void onListResult(Resource<List<SignGiftRecord>> res) {
        if (Resource.isSuccess(res.status)) {
            // The page size must equal the size sent in requestPage, because hasMore compares the
            // returned count against it.
            onListSuccess(res, 10);
        } else if (Resource.isError(res.status)) {
            onListError(res);
        }
    }

    /**
     * res is the login check result and is unboxed here, so it must be true or false, never null.
     */
    private void requestPage(final String userName, Boolean res) {
        if (res) {
            errorView.startLoading();
            GetSignGiftListRequest request = new GetSignGiftListRequest(userName,
                    pageIndex + 1, 10);
            signGiftViewModel.getSignGiftList(request).observe(this, this::onListResult);
        } else {
            // Not logged in: if nothing is loaded yet the page closes; otherwise the loaded items
            // stay on screen.
            loading = false;
            if (adapter.getItemCount() == 0) {
                finish();
            }
        }
    }

    private void loadMore() {
        if (!hasMore || loading) {
            return;
        }
        // Set before the asynchronous login check, so scroll events that arrive meanwhile are
        // ignored.
        loading = true;
        // The account name is read now, before the login check resolves, and that value is used
        // for the request.
        String account = CreditsAccount.getInstance().getAccountName();
        LoginHelper.checkLogin(this).observe(this, (res) -> requestPage(account, res));
    }

    private void initData() {
        final String pageParamStr = getIntent().getStringExtra("KEY_PAGE_PARAM");
        if (!StringUtils2.isEmpty(pageParamStr)) {
            pageParams = new Gson().fromJson(pageParamStr, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        adapter = new CreditRecycleViewAdapter<SignGiftRecord>(this, pageParams);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Image loading pauses while the list moves and resumes when it settles. Paging is
                // checked only at rest. For example, with 10 items, a last visible position of 9
                // gives 9 + 1 >= 10, which triggers loadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageUtils.resumeRequests(getThis());
                    if (hasMore) {
                        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        // loadMore ignores this while the previous page is still pending.
                        if (lastVisibleItemPosition + 1 >= adapter.getItemCount()) {
                            loadMore();
                        }
                    }
                } else {
                    ImageUtils.pauseRequests(getThis());
                }
            }
        });

        errorView.setOnClickListener( v -> loadMore());

        // Starts the first page. The scroll helper is attached after the list is set up.
        loadMore();
        ListScrollHelper.attach(this, recyclerView);
    }

    public void showErrorState(int code, UwsNetStatusErrorView view) {
        view.showErrorPage(false, code);
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        // The base handling runs first. A message whose what equals 30001001 goes through the same
        // guarded loadMore, so it cannot start a second concurrent request.
        super.handlerServerMessage(msg);
        // any other server message closes the page
        if (msg.what == 30001001) {
            loadMore();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CtaReporter.report(StatEvents.BACK_PRESSED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DiInitializer.init();
        ComponentHolder.getInstance()
                .getComponent()
                .inject(this);
        initToolbar(false, (ViewGroup) findViewById(R.id.container), R.id.tb);
        toolbar.setTitle(R.string.my_sign_gifts);
        toolbar.setNavigationIcon(R.drawable.base_resource_back_arraw);
        // 0 is a fully transparent color, which hides the app bar background.
        appBarLayout.setBackgroundColor(0);

        initData();

        // Reports one view event per creation, after the first load has been started.
        CtaReporter.report(GiftListTrace.pageAction("view"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stay time is reported as a string after the base teardown has run.
        CtaReporter.report(GiftListTrace.pageStay(String.valueOf(getRealStayTime())));
    }
}
