package com.jalrovik.helper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The birthday row of a set-password page: tapping the row opens a date picker (no later than
 * today) and the chosen date is shown and returned as "yyyy-MM-dd"; "" until a date is chosen.
 */
public class BirthdayHelper {

    private final Activity activity;
    private final TextView resultView;
    private Config config;
    private String birthday = "";

    public BirthdayHelper(Activity activity, View container, TextView resultView) {
        this.activity = activity;
        this.resultView = resultView;
        container.setOnClickListener(v -> showPicker());
    }

    /** The region the birthday is entered for. */
    public static class Config {
        public final String countryCode;

        public Config(String countryCode) {
            this.countryCode = countryCode;
        }
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public String getBirthday() {
        return birthday;
    }

    private void showPicker() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            resultView.setText(birthday);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        dialog.show();
    }
}
