package com.jalrovik.locale;

/**
 * Provides the ability to cancel an operation in progress.
 */
@Deprecated
public final class CancelSignal {
    public boolean canceled;
    public OnCancelListener listener;
    public boolean running;

    /**
     * Creates a cancellation signal, initially not canceled.
     */
    public CancelSignal() {
    }

    /**
     * Cancels the operation and signals the cancellation listener.
     */
    public void cancel() {
        OnCancelListener onCancelListener;
        synchronized (this) {
            if (canceled) {
                return;
            }
            canceled = true;
            running = true;
            onCancelListener = listener;
        }
        if (onCancelListener != null) {
            try {
                onCancelListener.onCancel();
            } finally {
                synchronized (this) {
                    running = false;
                    notifyAll();
                }
            }
            return;
        }
        synchronized (this) {
            running = false;
            notifyAll();
        }
    }

    /**
     * Sets the cancellation listener to be called when canceled.
     * <p>
     * If {@link CancelSignal#cancel} has already been called, then the provided
     * listener is invoked immediately.
     *
     * @param listener        The cancellation listener, or null to remove the current listener.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Wait until a running cancel callback has finished.
            while (running) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!canceled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }

    /**
     * Listens for cancellation.
     */
    public interface OnCancelListener {
        /**
         * Called when {@link CancelSignal#cancel} is invoked.
         */
        void onCancel();
    }
}
