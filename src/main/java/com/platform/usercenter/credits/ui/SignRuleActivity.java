/*
 * Shows the sign-in rules in a toolbar activity. It loads the rule text through an injected
 * SignRuleViewModel, using the account token and the device's OS IMEI, and renders the returned
 * HTML. While the request runs, a net-status view shows loading. On error it shows an error page,
 * and tapping that page starts the request again.
 */
package com.platform.usercenter.credits.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.jalrovik.common.DiInitializer;
import com.jalrovik.credits.CreditsAccount;
import com.jalrovik.credithelper.CreditTheme;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.component.ComponentHolder;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.resource.Resource;
import com.jalrovik.signrule.SignRuleViewModel;
import com.jalrovik.track.PageTrack;
import com.jalrovik.ui3.WindowUtils;
import com.jalrovik.utils.ViewFinder;
import com.platform.account.userinfo.utils.SystemBarUtil;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.request.GetSignRuleRequest;
import com.platform.usercenter.credits.util.DeviceContext;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

import javax.inject.Inject;

@PageTrack(pid = "credit_sign_rule")
public class SignRuleActivity extends BaseToolbarActivity {

    private TextView ruleTextView;
    private UwsNetStatusErrorView errorView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CtaReporter.report(StatEvents.BACK_PRESSED);
    }

    /**
     * The false argument and the code are passed straight to the error view, which picks the page
     * it shows.
     */
    public void showError(int code, UwsNetStatusErrorView errorView) {
        errorView.showErrorPage(false, code);
    }

    /**
     * Success hides the error view and renders the data as HTML. Error shows the message as a
     * toast and the error page. Any other status, such as loading, leaves the screen unchanged.
     */
    private void handleRuleResult(Resource<String> ruleResponse) {
        if (Resource.isSuccess(ruleResponse.status)) {
            errorView.hideLoading();
            errorView.setVisibility(View.GONE);
            ruleTextView.setText(Html.fromHtml(ruleResponse.data));
        } else if (Resource.isError(ruleResponse.status)) {
            errorView.hideLoading();
            ToastUtil.showToast(getActivityContext(), ruleResponse.message);
            showError(ruleResponse.code, errorView);
        }
    }

    /**
     * Each call shows the loading state again and registers a new observer on a fresh request.
     * This covers both the first load and a retry from the error view.
     */
    private void loadRule() {
        errorView.showLoading();
        String token = CreditsAccount.getInstance().getToken();
        GetSignRuleRequest ruleRequest = new GetSignRuleRequest(token, DeviceContext.getInstance(this).getOsImei());
        signRuleViewModel.getSignRule(ruleRequest).observe(SignRuleActivity.this, resourceResponseResource -> {
            handleRuleResult(resourceResponseResource);
        });
    }

    /**
     * Filled by the component's inject call in onCreate, which runs before the first loadRule.
     */
    @Inject
    SignRuleViewModel signRuleViewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, SignRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the content layout is inflated with it.
        CreditTheme.apply(this);
        super.onCreate(savedInstanceState);
        setContentResource(R.layout.layout_sign_rule);
        SystemBarUtil.setStatusBarColor(this, Color.WHITE);
        toolbar.getNavigationIcon().setTint(Color.BLACK);
        appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        // DI is initialised before the component is fetched and used to inject this activity.
        DiInitializer.init();
        ComponentHolder.getInstance().getComponent().inject(SignRuleActivity.this);
        ViewCompat.setNestedScrollingEnabled(ViewFinder.find(this, R.id.scrollview), true);
        toolbar.setTitle(getString(R.string.sign_rules));
        ruleTextView = (TextView) ViewFinder.find(this, R.id.rule);
        errorView = (UwsNetStatusErrorView) ViewFinder.find(this, R.id.error_view);
        // Tapping the error view retries the request
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRule();
            }
        });
        loadRule();
        WindowUtils.setTransparentNavigationBar(this, ViewFinder.find(this, R.id.scrollview));
    }
}
