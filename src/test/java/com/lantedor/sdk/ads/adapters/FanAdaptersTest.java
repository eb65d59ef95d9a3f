/*
 * Drives the four Audience Network adapters under Robolectric, recording callbacks in the shared
 * Events listener and asserting their full order with expect. AdError.failNextLoad and showing()
 * let a test force a failure on the next load and act on the ad on screen. Every config uses
 * network 2 with one id for all formats.
 */
package com.lantedor.sdk.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.lantedor.sdk.TestSupport;
import com.lantedor.sdk.ads.base.BannerAdBase;
import com.lantedor.sdk.ads.errors.FanErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The Audience Network adapters, through the stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class FanAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final TestSupport.Events events = new TestSupport.Events();
    private final Map<String, Object> options = new HashMap<>();

    /**
     * An empty id here makes the adapters fail at once with failure 3.
     */
    private static AdNetworkConfig config(String id) {
        return new AdNetworkConfig(2, "app", id, id, id, id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares the whole recorded list, so any extra, missing or reordered callback fails the
     * test.
     */
    private void expect(String... seen) {
        assertEquals(Arrays.asList(seen), events.seen);
    }

    @Test
    public void bannerLoadsAtItsSizeFailsAndIsTapped() {
        FanBannerAdapter banner = new FanBannerAdapter(context);
        banner.setInternalAdListener(events);
        options.put(BannerAdBase.OPT_ADSIZE, BannerAdBase.ADSIZE_RECTANGLE_250);
        View view = banner.loadBanner(config("banner-a"), options);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The banner is sized in dp, so the expected pixels scale with density. For example, at
        // density 2 the view would measure 600 by 500.
        float dp = context.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(300 * dp), view.getMeasuredWidth());
        assertEquals(Math.round(250 * dp), view.getMeasuredHeight());
        idle();
        view.performClick();
        // Reusing banner-a returns the same view, yet the view still loads again and takes the
        // forced no-fill as failure 2. banner-b then gets a new view that loads normally, which
        // gives the final loaded.
        AdError.failNextLoad(AdError.NO_FILL_ERROR_CODE);
        assertSame(view, banner.loadBanner(config("banner-a"), options));
        idle();
        assertNotSame(view, banner.loadBanner(config("banner-b"), options));
        idle();
        expect("loaded", "clicked", "failed 2", "loaded");
        // Destroying while a load is pending must not throw once the looper runs the tasks already
        // posted.
        banner.loadBanner(config("banner-c"), options);
        banner.destroy();
        idle();
    }

    @Test
    public void interstitialShowsBlocksLoadsAndIsDismissed() {
        FanInterstitialAdapter ad = new FanInterstitialAdapter(context);
        ad.setInternalInterstitialAdListener(events);
        ad.loadAd(config("inter-a"), options);
        idle();
        ad.show();
        // A load while the interstitial is on screen fails at once with failure 3, between opened
        // and clicked.
        ad.loadAd(config("inter-a"), options);
        InterstitialAd.showing().click();
        // Dismissing reports closed; after that the same placement loads normally again.
        InterstitialAd.showing().dismiss();
        ad.loadAd(config("inter-a"), options);
        idle();
        FanInterstitialAdapter empty = new FanInterstitialAdapter(context);
        empty.setInternalInterstitialAdListener(events);
        empty.loadAd(config(""), options);
        expect("loaded", "opened", "failed 3", "clicked", "closed", "loaded", "failed 3");
    }

    @Test
    public void nativeRendersIntoTheAppLayoutAndIsTapped() {
        FanNativeAdAdapter ad = new FanNativeAdAdapter(context);
        ad.setInternalNativeAdListener(events);
        ad.loadAd(config("native-a"), options);
        idle();
        View view = ad.render(TestSupport.nativeLayout(context));
        // The test reads the loaded ad through the adapter's nativeAd field, so that field must
        // stay visible within this package.
        assertEquals(ad.nativeAd.getAdTitle(), ((TextView) view.findViewById(android.R.id.title)).getText().toString());
        assertEquals(ad.nativeAd.getAdBody(), ((TextView) view.findViewById(android.R.id.message)).getText().toString());
        assertEquals(ad.nativeAd.getAdCallToAction(), ((TextView) view.findViewById(android.R.id.button1)).getText().toString());
        // The icon, main image and AdChoices views each receive a drawable.
        for (int id : new int[] {android.R.id.icon, android.R.id.icon1, android.R.id.icon2}) {
            assertNotNull(((ImageView) view.findViewById(id)).getDrawable());
        }
        view.performClick();
        // A new load discards the rendered ad: render returns null until native-c completes at the
        // idle below.
        ad.loadAd(config("native-c"), options);
        assertNull(ad.render(TestSupport.nativeLayout(context)));
        FanNativeAdAdapter failing = new FanNativeAdAdapter(context);
        failing.setInternalNativeAdListener(events);
        AdError.failNextLoad(AdError.NETWORK_ERROR_CODE);
        failing.loadAd(config("native-b"), options);
        idle();
        expect("loaded", "clicked", "failed 1", "loaded");
    }

    @Test
    public void rewardedShowsRewardsAndCloses() {
        FanRewardedAdapter ad = new FanRewardedAdapter(context);
        ad.setInternalRewardedAdListener(events);
        ad.loadAd(config("reward-a"), options);
        idle();
        ad.show();
        // show() reports the impression before opened. A load during playback fails with failure 3
        // before the reward arrives.
        ad.loadAd(config("reward-a"), options);
        RewardedVideoAd.showing().finish();
        RewardedVideoAd.showing().click();
        RewardedVideoAd.showing().close();
        ad.loadAd(config("reward-a"), options);
        idle();
        expect("loaded", "impression", "opened", "failed 3", "rewarded", "clicked", "closed", "loaded");
    }

    @Test
    public void errorCodesMapToFailureTypes() {
        // 1000 and 1001 map to failures 1 and 2, while 2000 and 2001 both map to failure 3.
        assertEquals(1, FanErrorMapper.toErrorType(new AdError(1000)));
        assertEquals(2, FanErrorMapper.toErrorType(new AdError(1001)));
        assertEquals(3, FanErrorMapper.toErrorType(new AdError(2000)));
        assertEquals(3, FanErrorMapper.toErrorType(new AdError(2001)));
    }
}
