package com.google.android.gms.ads;

/**
 * Part of the Google Mobile Ads stand-in: tells a listener that no ad filled the request.
 */
class NoFillRunnable implements Runnable {
    private final AdListener listener;

    NoFillRunnable(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
