/*
 * Shows a download task row. bind lets the base task holder bind first. It then fills the rating,
 * size and download-count text from the task's dlTaskInfo and hands the task to a TaskStateDeal,
 * which also handles the progress button's clicks. The TaskStateDeal is created once per holder in
 * initViews. It is registered as a lifecycle observer only when the context is a SignActivity.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.jalrovik.util.ViewUtil;
import com.jalrovik.helper.PriceUtils;
import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.EarnCreditsTabData;
import com.platform.usercenter.credits.data.response.EarnCreditsTabData.EarnTask;
import com.platform.usercenter.credits.ui.SignActivity;
import com.platform.usercenter.credits.ui.viewHolder.state.TaskStateDeal;

import java.util.Map;

public class DownTaskVh extends BaseTaskVh {
    public NearInstallLoadProgress progressButton;
    //评分
    private TextView gradeView;
    private TextView space1View;
    //大小
    private TextView sizeView;
    private TextView space2View;
    //下载人数
    private TextView descView;

    /**
     * Created once with this holder and kept across binds; every progress-button click is passed
     * to it.
     */
    private TaskStateDeal taskStateDeal;

    public DownTaskVh(Context context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        // The base holder's views are set up first, then the download-specific ones.
        super.initViews();
        progressButton = ViewUtil.find(itemView, R.id.progress_btn);
        progressButton.setOnClickListener(v -> onButtonClick(v));
        // The button colours come from the credit sign theme resources and are read once, at
        // creation.
        progressButton.setThemeColor(ContextCompat.getColor(context, R.color.credit_sign_theme_main));
        progressButton.setSecondaryThemeColor(ContextCompat.getColor(context, R.color.credit_sign_theme_translucent));
        progressButton.setBtnTextColor(ContextCompat.getColor(context, R.color.credit_sign_theme_main));

        gradeView = ViewUtil.find(itemView, R.id.tv_down_grade);

        space1View = ViewUtil.find(itemView, R.id.tv_down_space1);

        sizeView = ViewUtil.find(itemView, R.id.tv_down_size);

        space2View = ViewUtil.find(itemView, R.id.tv_down_space2);

        descView = ViewUtil.find(itemView, R.id.tv_down_desc);

        taskStateDeal = new TaskStateDeal(context, this);

        // Other contexts get no lifecycle observer, so the TaskStateDeal then receives no
        // lifecycle callbacks.
        if (context instanceof SignActivity) {
            SignActivity signActivity = (SignActivity) context;
            Lifecycle lifecycle = signActivity.getLifecycle();
            lifecycle.addObserver(taskStateDeal);
        }

    }

    private void onButtonClick(View v) {
        taskStateDeal.performClick();
    }

    private void bindTaskInfo(EarnCreditsTabData.DownTaskInfo info) {
        if (info == null) {
            return;
        }
        //评分
        if (info.grade > 0) {
            // A grade of zero or below hides the rating; a positive grade is formatted by
            // PriceUtils.formatGrade.
            gradeView.setVisibility(View.VISIBLE);
            String gradeStr = PriceUtils.formatGrade(info.grade);
            gradeView.setText(gradeStr);
        } else {
            gradeView.setVisibility(View.GONE);
        }
        //大小
        sizeView.setText(info.sizeDesc);

        //下载人数
        if (!TextUtils.isEmpty(info.dlDesc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(info.dlDesc);
        } else {
            descView.setVisibility(View.GONE);
        }

        //空格显示规则
        // 1. 评分大小空格
        if (info.grade > 0 && !TextUtils.isEmpty(info.sizeDesc)) {
            // Separator 1 sits between rating and size and shows only when both have content. The
            // size view itself is never hidden, even when its text is empty.
            space1View.setVisibility(View.VISIBLE);
        } else {
            space1View.setVisibility(View.GONE);
        }

        // 2. 评分人数和 大小人数空格
        if (info.grade > 0 && !TextUtils.isEmpty(info.dlDesc) ||
                !TextUtils.isEmpty(info.sizeDesc) && !TextUtils.isEmpty(info.dlDesc)) {
            // Separator 2 shows when there is a download count along with a rating or a size. A
            // positive grade, empty size and non-empty dlDesc show it; grade 0 and empty size hide
            // it.
            space2View.setVisibility(View.VISIBLE);
        } else {
            space2View.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(Map extras, Object data, int position) {
        // The base bind runs even for null data, before the null check here.
        super.bind(extras, data, position);
        if (data == null) {
            return;
        }
        EarnTask info;
        if (data instanceof EarnTask) {
            info = (EarnTask) data;

            bindTaskInfo(info.dlTaskInfo);

            // The TaskStateDeal gets the whole EarnTask on each bind, after the info text is
            // filled.
            taskStateDeal.bindTask(info);
        }
    }
}
