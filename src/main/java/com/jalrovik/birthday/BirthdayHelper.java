package com.jalrovik.birthday;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.usercenter.account.R;
import com.platform.usercenter.widget.DateChangeView;

import java.util.Calendar;

/**
 * The optional birthday row of a set-password page: a click on the row opens the date picker
 * (no future dates), a saved date is kept as "yyyy-M-d" and shown with slashes. Empty until a date
 * is saved.
 */
public class BirthdayHelper {

    private final FragmentActivity activity;
    private final TextView resultView;
    private Options options = new Options(false);
    private String birthday = "";

    public BirthdayHelper(@NonNull FragmentActivity activity, @NonNull View container, @NonNull TextView resultView) {
        this.activity = activity;
        this.resultView = resultView;
        container.setOnClickListener(v -> showPicker());
    }

    public void setOptions(@NonNull Options options) {
        this.options = options;
    }

    @NonNull
    public String getBirthday() {
        return birthday;
    }

    private void showPicker() {
        if (activity.isFinishing()) {
            return;
        }
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(activity, R.style.NearAlertDialogBottomAssignment);
        builder.setTitle(R.string.ac_userinfo_user_profile_modify_birthday_title);
        DateChangeView dateView = new DateChangeView(activity);
        builder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> {
            dialog.dismiss();
            onDateSaved(dateView.getCurDate());
        });
        builder.setNegativeButton(R.string.ac_userinfo_cancel, null);
        // A fold screen opened wide centres the picker; otherwise it follows the screen size.
        builder.setWindowGravity(options.foldScreen
                ? Gravity.CENTER : AcScreenUtils.getBottomAlertDialogWindowGravity(activity, null));
        AlertDialog dialog = builder.show();
        dateView.setMaxDate(System.currentTimeMillis());
        dateView.setOldDate(TextUtils.isEmpty(birthday) ? defaultDate() : birthday);
        ViewGroup container = dialog.findViewById(R.id.userinfo_select_birthday_layout);
        if (container != null) {
            container.addView(dateView);
        }
    }

    /** With no birthday chosen yet, the picker starts twenty years before today. */
    private static String defaultDate() {
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.YEAR) - 20) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    protected void onDateSaved(String date) {
        birthday = date == null ? "" : date;
        resultView.setText(birthday.replace("-", "/"));
    }

    public static final class Options {
        final boolean foldScreen;

        public Options(boolean foldScreen) {
            this.foldScreen = foldScreen;
        }
    }
}
