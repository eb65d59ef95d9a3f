/*
 * Drives the four AdMob adapters under Robolectric and checks the exact order of callbacks each
 * one forwards to the shared Events recorder. Hooks such as failNextLoad, showing() and
 * deliverContentAdNext let a test force failures and act on the ad on screen. Loads complete only
 * when the paused main looper is idled. The last test pins the error-code mapping.
 */
package com.lantedor.sdk.ads.adapters;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.lantedor.sdk.TestSupport;
import com.lantedor.sdk.TestSupport.Events;
import com.lantedor.sdk.ads.base.BannerAdBase;
import com.lantedor.sdk.ads.errors.AdmobErrorMapper;
import com.lantedor.sdk.config.AdNetworkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The AdMob adapters (jobs 4-7) through the Google Mobile Ads stand-in, and the error mapping.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    /**
     * One options map per test instance; the banner test puts the ad size into it.
     */
    private final Map<String, Object> options = new HashMap<String, Object>();

    /**
     * Uses network 1 with the same unit id in every format slot, so one helper serves all four
     * adapters.
     */
    private static AdNetworkConfig ids(String appId, String unitId) {
        return new AdNetworkConfig(1, appId, unitId, unitId, unitId, unitId);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsAtItsSizeAndReportsClicksAndFailures() {
        AdmobBannerAdapter banner = new AdmobBannerAdapter(context);
        banner.setInternalAdListener(events);
        options.put(BannerAdBase.OPT_ADSIZE, BannerAdBase.ADSIZE_RECTANGLE_250);
        View view = banner.loadBanner(ids("app", "banner-1"), options);
        idle();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // ADSIZE_RECTANGLE_250 gives a view that measures 300 by 250.
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(250, view.getMeasuredHeight());
        view.performClick();
        // Loading the same unit again returns the existing view and adds no event. A different
        // unit builds a new view, and its forced network error arrives as failure 1.
        assertSame(view, banner.loadBanner(ids("app", "banner-1"), options));
        AdRequest.failNextLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertNotSame(view, banner.loadBanner(ids("app", "banner-2"), options));
        idle();
        assertEquals(asList("loaded", "clicked", "failed 1"), events.seen);
        assertNull(new AdmobBannerAdapter(context).loadBanner(ids("app", ""), options));
    }

    @Test
    public void interstitialLoadsShowsAndIsClickedAndClosed() {
        AdmobInterstitialAdapter ad = new AdmobInterstitialAdapter(context);
        ad.setInternalInterstitialAdListener(events);
        ad.loadAd(ids("app", "inter-1"), options);
        idle();
        // A second load of a ready unit reports loaded again at once, with no idling needed.
        ad.loadAd(ids("app", "inter-1"), options);
        assertEquals(asList("loaded", "loaded"), events.seen);
        ad.show();
        // show() produced opened; showing() reaches the interstitial on screen so the test can
        // click and close it.
        InterstitialAd.showing().click();
        InterstitialAd.showing().close();
        // An empty unit id fails immediately with failure 3.
        ad.loadAd(ids("app", ""), options);
        assertEquals(asList("loaded", "loaded", "opened", "clicked", "closed", "failed 3"), events.seen);
    }

    @Test
    public void nativeRendersAppInstallAndContentAdsAndMapsFailures() {
        View install = loadAndRender("native-app");
        assertTrue(install instanceof NativeAppInstallAdView);
        install.findViewById(android.R.id.button1).performClick();
        // The next native load then returns a content ad instead of an app-install ad, so render
        // yields a NativeContentAdView.
        AdLoader.deliverContentAdNext();
        assertTrue(loadAndRender("native-story") instanceof NativeContentAdView);
        AdRequest.failNextLoad(AdRequest.ERROR_CODE_NO_FILL);
        AdmobNativeAdAdapter failing = new AdmobNativeAdAdapter(context);
        failing.setInternalNativeAdListener(events);
        failing.loadAd(ids("app", "native-none"), options);
        idle();
        assertEquals(asList("loaded", "clicked", "loaded", "failed 2"), events.seen);
    }

    /**
     * Loads and renders one native ad into the app layout. It checks that the title, body and call
     * to action each contain the unit id, and that the icon and main image have drawables.
     */
    private View loadAndRender(String unitId) {
        AdmobNativeAdAdapter ad = new AdmobNativeAdAdapter(context);
        ad.setInternalNativeAdListener(events);
        ad.loadAd(ids("app", unitId), options);
        idle();
        View view = ad.render(TestSupport.nativeLayout(context));
        for (int id : new int[] {android.R.id.title, android.R.id.message, android.R.id.button1}) {
            assertTrue(((TextView) view.findViewById(id)).getText().toString().contains(unitId));
        }
        assertNotNull(((ImageView) view.findViewById(android.R.id.icon)).getDrawable());
        assertNotNull(((ImageView) view.findViewById(android.R.id.icon1)).getDrawable());
        return view;
    }

    @Test
    public void rewardedNeedsAnAppIdThenRewardsAWatchedVideo() {
        AdmobRewardedAdapter ad = new AdmobRewardedAdapter(context);
        ad.setInternalRewardedAdListener(events);
        // An empty app id fails with failure 3 before loading; the following load with an app id
        // succeeds.
        ad.loadAd(ids("", "reward-1"), options);
        ad.loadAd(ids("app", "reward-1"), options);
        idle();
        ad.show();
        RewardedVideoAd video = RewardedVideoAd.showing();
        // Finishing the video while the adapter is paused grants no reward; after resume the same
        // finish does.
        ad.pause(context);
        video.finish();
        assertFalse(events.has("rewarded"));
        ad.resume(context);
        video.finish();
        video.click();
        video.close();
        assertEquals(asList("failed 3", "loaded", "opened", "rewarded", "clicked", "closed"), events.seen);
        ad.loadAd(ids("app", "reward-1"), options);
        idle();
        assertTrue(ad.isLoaded());
        ad.destroy(context);
        assertFalse(ad.isLoaded());
    }

    @Test
    public void admobErrorCodesMapToFailureTypes() {
        // Codes 2, 3 and 0 map to failures 1, 2 and 3. The first two agree with the network-error
        // and no-fill failures seen above.
        assertEquals(1, AdmobErrorMapper.toErrorType(2));
        assertEquals(2, AdmobErrorMapper.toErrorType(3));
        assertEquals(3, AdmobErrorMapper.toErrorType(0));
    }
}
