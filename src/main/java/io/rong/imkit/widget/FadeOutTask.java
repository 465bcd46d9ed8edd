/*
 * Waits out a delay on a background thread, then fades out an RCCircleFlowIndicator on the UI
 * thread. The loop sleeps about one millisecond per tick until the tick count equals the
 * indicator's fadeOutTime. Calling resetElapsed while the task runs restarts the count and
 * postpones the fade.
 */
package io.rong.imkit.widget;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

import java.util.concurrent.atomic.AtomicInteger;

class FadeOutTask extends AsyncTask<Void, Integer, Void> {
    final RCCircleFlowIndicator indicator;
    private final AtomicInteger elapsed = new AtomicInteger();

    volatile boolean running = true;

    FadeOutTask(RCCircleFlowIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (running) {
            try {
                Thread.sleep(1L);
                elapsed.incrementAndGet();
                // The match must be exact. For example, a fadeOutTime of 500 ends the loop after
                // at least 500 ms. A fadeOutTime of 0 or below never matches, so only clearing
                // running stops the loop.
                if (elapsed.get() == indicator.fadeOutTime)
                    running = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void resetElapsed() {
        elapsed.set(0);
    }

    @Override
    protected void onPostExecute(Void result) {
        onFadeFinished(result);
    }

    /**
     * Runs on the UI thread through onPostExecute. It loads the platform fade_out animation and
     * reports its end to the indicator's animationListener.
     */
    protected void onFadeFinished(Void result) {
        indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
        indicator.animation.setAnimationListener(indicator.animationListener);
        indicator.startAnimation(indicator.animation);
    }
}
