/*
 * Shows the sign-in rules as HTML text loaded from the server. onCreate sets the theme and system
 * bars and injects signRuleViewModel before loadRule uses it. loadRule builds a request from the
 * held token and DeviceContext's getOsImei value, then observes the result; handleRuleResult
 * either renders the HTML and hides the error view or shows a toast and an error page. Tapping the
 * error view runs loadRule again.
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

import com.jalrovik.creditbase.CreditInitializer;
import com.jalrovik.creditbase.CreditTokenHolder;
import com.jalrovik.credithelper.CreditTheme;
import com.jalrovik.credithelper.CreditToast;
import com.jalrovik.inject.CreditInjector;
import com.jalrovik.record.RecordManager;
import com.jalrovik.record.RecordPage;
import com.jalrovik.resource.Resource;
import com.jalrovik.signrule.SignRuleViewModel;
import com.jalrovik.track.PageTrack;
import com.jalrovik.uiutil.SystemBarHelper;
import com.jalrovik.uiutil.ViewFinder;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.request.GetSignRuleRequest;
import com.platform.usercenter.credits.util.DeviceContext;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

@PageTrack(pid = "credit_sign_rule")
public class SignRuleActivity extends BaseToolbarActivity {

    private TextView ruleTextView;
    private UwsNetStatusErrorView errorView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The BACK record is written after the default back handling.
        RecordManager.getInstance().record(RecordPage.BACK);
    }

    public void showError(int code, UwsNetStatusErrorView errorView) {
        errorView.showErrorPage(false, code);
    }

    /**
     * Acts only on success or error; any other status leaves the loading view that loadRule
     * showed.
     */
    private void handleRuleResult(Resource<String> ruleResponse) {
        if (Resource.isSuccess(ruleResponse.status)) {
            errorView.hideLoading();
            errorView.setVisibility(View.GONE);
            ruleTextView.setText(Html.fromHtml(ruleResponse.data));
        } else if (Resource.isError(ruleResponse.status)) {
            errorView.hideLoading();
            CreditToast.show(getActivityContext(), ruleResponse.message);
            showError(ruleResponse.code, errorView);
        }
    }

    private void loadRule() {
        errorView.showLoading();
        String token = CreditTokenHolder.getInstance().getToken();
        GetSignRuleRequest ruleRequest = new GetSignRuleRequest(token, DeviceContext.getInstance(this).getOsImei());
        // Observed with this activity as owner, so results stop arriving once it is destroyed.
        signRuleViewModel.getSignRule(ruleRequest).observe(SignRuleActivity.this, resourceResponseResource -> {
            handleRuleResult(resourceResponseResource);
        });
    }

    /**
     * Set by the inject call in onCreate, which has to run before the first loadRule.
     */
    SignRuleViewModel signRuleViewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, SignRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CreditTheme.apply(this);
        super.onCreate(savedInstanceState);
        setContentResource(R.layout.layout_sign_rule);
        SystemBarHelper.setStatusBarColor(this, Color.WHITE);
        toolbar.getNavigationIcon().setTint(Color.BLACK);
        appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        CreditInitializer.init();
        // Injection comes before loadRule because loadRule calls signRuleViewModel.
        CreditInjector.getInstance().getComponent().inject(SignRuleActivity.this);
        ViewCompat.setNestedScrollingEnabled(ViewFinder.fromActivity(this, R.id.scrollview), true);
        toolbar.setTitle(getString(R.string.sign_rules));
        ruleTextView = (TextView) ViewFinder.fromActivity(this, R.id.rule);
        errorView = (UwsNetStatusErrorView) ViewFinder.fromActivity(this, R.id.error_view);
        // Tapping the error view retries the request
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRule();
            }
        });
        loadRule();
        CreditTheme.adjustBottomInset(this, ViewFinder.fromActivity(this, R.id.scrollview));
    }
}
