/*
 * Full-screen variant of the poster splash. It reads the PosterResult JSON from poster_json, loads
 * its image and runs a three-second CountDownHelper whose ticks update the skip button. Clicks and
 * the end of the countdown all leave through the base class. Poster taps report a poster click,
 * skip reports a button click, and onFinish calls toLoginAndJumpMain. Each path cancels the timer
 * first, so the countdown cannot start another jump.
 */
package com.platform.usercenter.vip.ui.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.helper.CountDownHelper;
import com.jalrovik.poster.PosterUtils;
import com.jalrovik.text.StringUtils2;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.widget.ViewFinder;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.home.PosterResult;

/**
 * @Description 全屏海报启动页
 */
public class VipSplashPosterFragment extends VipSplashBaseFragment implements CountDownHelper.Listener {
    private ImageView posterImg;
    private LinearLayout toPageCotainer;
    private NearButton adSkip;
    /**
     * True after the first poster tap; later taps do nothing.
     */
    private boolean clicked;

    /**
     * Count displayed by onTick, which then decrements it: 3 on the first tick, then 2.
     */
    private int countDownCount = 3;
    private PosterResult posterResult;
    private CountDownHelper countDownTimer;

    private void initCountDown() {
        // Built before initListener runs, so the click handlers and onDestroy always find a timer
        // to cancel.
        countDownTimer = new CountDownHelper(3000L, this);
        countDownTimer.start();
    }

    private void initListener() {
        adSkip.setOnClickListener(this::onClickAdSkip);
        toPageCotainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!clicked) {
                    clicked = true;
                    countDownTimer.cancel();
                    // The message id and the full result feed the poster click report before the
                    // jump is posted.
                    reportPosterClickOpenHome(posterResult.getMessageId(), posterResult);
                }
            }
        });
    }

    private void onClickAdSkip(View view) {
        // Cancelling first stops onFinish from starting a second jump after a skip.
        countDownTimer.cancel();
        reportClickOpenMainActivity(posterResult.getStyle(), posterResult.getMessageId());
    }

    public static VipSplashPosterFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("poster_json", data);

        VipSplashPosterFragment fragment = new VipSplashPosterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initPoster() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String posterString = arguments.getString("poster_json");
            Gson gson = new Gson();
            // Gson returns null for a null string, leaving posterResult null when no JSON was
            // stored.
            PosterResult posterResult = gson.fromJson(posterString, PosterResult.class);
            this.posterResult = posterResult;

            if (posterResult != null && PosterUtils.getImageUrl(this.posterResult) != null) {
                // A null or empty image URL skips the load, so posterImg gets no image request.
                if (StringUtils2.isEmpty(PosterUtils.getImageUrl(this.posterResult))) {
                    return;
                }
                if (getContext() != null) {
                    GlideManager.getInstance().loadView(getContext(), PosterUtils.getImageUrl(this.posterResult), posterImg);
                }
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        adSkip.setVisibility(View.VISIBLE);
        // Post-decrement: the button shows the current value, then the field drops by one.
        adSkip.setText(getSkipButtonText(countDownCount--));
    }

    private void initView(View view) {
        posterImg = (ImageView) ViewFinder.findViewById(view, R.id.ucvip_portal_vip_splash_poster_fragment_poster);
        adSkip = (NearButton) ViewFinder.findViewById(view, R.id.ucvip_portal_vip_splash_poster_fragment_skip);
        toPageCotainer = (LinearLayout) ViewFinder.findViewById(view, R.id.ucvip_portal_vip_splash_poster_fragment_to_page_cotainer);
        // Parsing comes before initListener because the handlers read posterResult.
        initPoster();
        initCountDown();
        initListener();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ucvip_portal_vip_splash_poster_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick or finish callback touches views after destruction.
        countDownTimer.cancel();
    }

    @Override
    public void onFinish() {
        // Shows the text for a count of 1, then stops the timer and attempts the jump, which waits
        // for onResume while the user is logged out.
        adSkip.setText(getSkipButtonText(1));
        countDownTimer.cancel();
        toLoginAndJumpMain();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

}
