package com.platform.usercenter.credits.ui.viewHolder.state;

import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;

/**
 * One state of a download task's button: {@link #start} shows the state on the button (main
 * thread), {@link #onClick} does what a tap in this state does, {@link #setProgress} follows the
 * download. The action type and text name the state in the task's statistics.
 */
public abstract class TaskState {

    protected final TaskStateDeal taskStateDeal;

    protected TaskState(TaskStateDeal taskStateDeal) {
        this.taskStateDeal = taskStateDeal;
    }

    protected NearInstallLoadProgress button() {
        return taskStateDeal.progressView;
    }

    public abstract void start();

    public abstract void onClick();

    /** Download progress, 0 to 100; only the downloading states show it. */
    public void setProgress(float progress) {
    }

    public abstract String getActionType();

    public String getActionText() {
        NearInstallLoadProgress button = button();
        return button == null || button.getText() == null ? "" : button.getText().toString();
    }

    /** Shows {@code text} on an enabled or disabled button with the given load-progress state. */
    protected void show(CharSequence text, int state, boolean enabled) {
        NearInstallLoadProgress button = button();
        if (button == null) {
            return;
        }
        button.setState(state);
        button.setText(text);
        button.setEnabled(enabled);
    }

    protected String string(int resId) {
        return taskStateDeal.context.getString(resId);
    }
}
