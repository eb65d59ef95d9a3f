package com.lantedor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lantedor.sdk.ads.base.BannerAdBase;
import com.lantedor.sdk.ads.base.InterstitialAdBase;
import com.lantedor.sdk.ads.base.NativeAdBase;
import com.lantedor.sdk.ads.base.RewardedAdBase;
import com.lantedor.sdk.callback.AdEventListener;
import com.lantedor.sdk.callback.AdListener;
import com.lantedor.sdk.callback.AdPlacementListener;
import com.lantedor.sdk.callback.AdStateListener;
import com.lantedor.sdk.model.AdStats;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: an app's listener that records each event, the ids of an app's native
 * layout (src/test/res), and a wait that runs the paused main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The app's native layout and its views, as an app hands them to render.
     */
    public static AdStats nativeLayout(Context context) {
        // Found by name in the test resources. getIdentifier returns 0 when the layout is missing.
        AdStats ids = new AdStats();
        ids.impressions = context.getResources().getIdentifier("test_native_ad", "layout", context.getPackageName());
        // Framework ids, so the test layout can name its views with @android:id.
        ids.clicks = android.R.id.title;
        ids.requests = android.R.id.message;
        ids.fills = android.R.id.button1;
        ids.retries = android.R.id.icon;
        ids.errors = android.R.id.icon1;
        ids.timeouts = android.R.id.icon2;
        return ids;
    }

    /**
     * A state that a test waits for.
     */
    public interface Condition {
        boolean holds();
    }

    /**
     * Runs what is posted to the main thread until the condition holds, or about millis have
     * passed (counted in sleeps: Robolectric's clock stands still).
     */
    public static boolean idleUntil(Condition condition, long millis) {
        // The loop runs millis / 20 + 1 times: 5000 gives 251 checks and about 5 s of sleep.
        for (long waited = 0; waited <= millis; waited += 20) {
            // Posted work runs only when the paused looper is idled, so idle before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            try {
                // Real time passes only here, for server and network threads to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as not met.
                return false;
            }
        }
        return false;
    }

    /**
     * Runs what is posted to the main thread until the events include the given one.
     */
    public static boolean idleUntil(final Events events, final String event, long millis) {
        return idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return events.has(event);
            }
        }, millis);
    }

    /**
     * The app's listener for every format: records events as "loaded", "failed 2", "clicked",
     * "opened", "closed", "rewarded" and "impression".
     */
    public static class Events implements AdListener, AdEventListener, AdPlacementListener, AdStateListener {

        /**
         * Public for exact-order asserts. Read it once events have stopped, since such reads skip
         * the lock.
         */
        public final List<String> seen = new ArrayList<>();

        /**
         * Synchronized because callbacks may arrive off the test thread.
         */
        public synchronized boolean has(String event) {
            return seen.contains(event);
        }

        private synchronized void add(String event) {
            seen.add(event);
        }

        /**
         * One list for every format, so a test compares the full sequence across its ads.
         */
        @Override public void onAdLoaded(BannerAdBase ad) { add("loaded"); }
        @Override public void onAdFailed(BannerAdBase ad, int errorCode) { add("failed " + errorCode); }
        @Override public void onAdClicked(BannerAdBase ad) { add("clicked"); }

        @Override public void onAdLoaded(InterstitialAdBase ad) { add("loaded"); }
        @Override public void onAdFailed(InterstitialAdBase ad, int errorCode) { add("failed " + errorCode); }
        @Override public void onAdClicked(InterstitialAdBase ad) { add("clicked"); }
        @Override public void onAdOpened(InterstitialAdBase ad) { add("opened"); }
        @Override public void onAdClosed(InterstitialAdBase ad) { add("closed"); }

        @Override public void onAdLoaded(NativeAdBase ad) { add("loaded"); }
        @Override public void onAdFailed(NativeAdBase ad, int errorCode) { add("failed " + errorCode); }
        @Override public void onAdClicked(NativeAdBase ad) { add("clicked"); }

        @Override public void onAdLoaded(RewardedAdBase ad) { add("loaded"); }
        @Override public void onAdFailed(RewardedAdBase ad, int errorCode) { add("failed " + errorCode); }
        @Override public void onAdClicked(RewardedAdBase ad) { add("clicked"); }
        @Override public void onAdOpened(RewardedAdBase ad) { add("opened"); }
        @Override public void onAdClosed(RewardedAdBase ad) { add("closed"); }
        @Override public void onRewarded(RewardedAdBase ad) { add("rewarded"); }
        @Override public void onImpression(RewardedAdBase ad) { add("impression"); }
    }
}
