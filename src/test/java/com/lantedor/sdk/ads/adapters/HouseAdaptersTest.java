/*
 * Runs the house banner, interstitial and native adapters against an in-process HouseAdServer on
 * its fixed port. The tests check loads, what is shown, the links opened on tap, and the
 * impression and click counts the server records. Before each test the adapters' static inventory
 * cache is reset by reflection, and afterwards the server is stopped. Server traffic runs on
 * background threads while callbacks arrive on the paused main looper, so each wait goes through
 * TestSupport.idleUntil. That helper idles and sleeps until a condition holds or the time runs
 * out.
 */
package com.lantedor.sdk.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantedor.sdk.TestSupport;
import com.lantedor.sdk.TestSupport.Events;
import com.lantedor.sdk.activities.FullscreenAdActivity;
import com.lantedor.sdk.config.AdItem;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.res.AppResources;
import com.lantedor.server.HouseAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

/**
 * The house adapters against the house-ad server stand-in, started in-process on the SDK's default
 * address.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdaptersTest {

    /**
     * Gives each test its own folder for inventory files, which is removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every id is empty, yet the house loads still succeed, fed only by the server's inventory.
     */
    private final AdNetworkConfig config = new AdNetworkConfig(1, "", "", "", "", "");
    private final Events events = new Events();
    private Activity activity;
    private HouseAdServer server;

    @Before
    public void setUp() throws Exception {
        // A fully set-up activity serves as the adapters' context, so the intents they start can
        // be read back through its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapters keep their inventory for an hour in static fields, across tests too: each
        // test's load fetches anew.
        for (Class<?> adapter : new Class<?>[] {HouseBannerAdapter.class, HouseInterstitialAdapter.class, HouseNativeAdapter.class}) {
            for (Field field : adapter.getDeclaredFields()) {
                // Fields are matched by name. A renamed field would be skipped without error, and
                // cached inventory would then carry over between tests.
                if (field.getName().equals("inventoryReady") || field.getName().equals("inventoryLoaded")) {
                    field.setAccessible(true);
                    field.setBoolean(null, false);
                } else if (field.getName().equals("inventory")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void tearDown() {
        // The server stays null in the server-down test, which never starts one.
        if (server != null) {
            server.stop();
        }
    }

    private void startServer(File inventory) throws Exception {
        // Binds the fixed port the SDK's default address points at, so only one server can run at
        // once and tearDown must stop it.
        server = new HouseAdServer(inventory, HouseAdServer.PORT);
        server.start();
    }

    /**
     * Waits up to five seconds for the server to count exactly one impression (or one click when
     * clicks is true) for the ad. A duplicate report would never satisfy it.
     */
    private boolean awaitCount(final boolean clicks, final int adId) {
        return TestSupport.idleUntil(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return (clicks ? server.clicks(adId) : server.impressions(adId)) == 1;
            }
        }, 5000);
    }

    @Test
    public void bannerShowsAnItemOfAnAppNotInstalledAndReportsItsImpressionAndClick() throws Exception {
        // Marks the puzzle app as installed, so the banner has to choose an ad for an app that is
        // not on the device.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzle";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        startServer(new File("stubs/houseads/inventory.json"));

        HouseBannerAdapter banner = new HouseBannerAdapter(activity);
        banner.setInternalAdListener(events);
        ImageView view = (ImageView) banner.loadBanner(config, new HashMap<String, Object>());
        // The banner is attached to the activity's content; its drawable and impression appear
        // only after the server answers.
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(view);
        activity.setContentView(layout);

        assertTrue(TestSupport.idleUntil(events, "loaded", 5000));
        assertNotNull(view.getDrawable());
        // Item 1's app is installed and item 3 has no package: only item 2 is left.
        assertTrue(awaitCount(false, 2));

        view.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.racer", opened.getDataString());
        assertTrue(awaitCount(true, 2));
        banner.destroy();
    }

    @Test
    public void bannerFailsWithNoFillOnAnEmptyInventory() throws Exception {
        File empty = folder.newFile("empty.json");
        // An inventory with an empty items list leaves the server nothing to send, which the
        // banner reports as no-fill, failure 2.
        Files.write(empty.toPath(), "{\"items\":[]}".getBytes("UTF-8"));
        startServer(empty);
        assertAttachedBannerFailsWithNoFill();
    }

    /**
     * Shared by the empty-inventory and server-down tests, which must both end with failure 2 from
     * an attached banner.
     */
    private void assertAttachedBannerFailsWithNoFill() {
        HouseBannerAdapter banner = new HouseBannerAdapter(activity);
        banner.setInternalAdListener(events);
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(banner.loadBanner(config, new HashMap<String, Object>()));

        assertTrue(TestSupport.idleUntil(events, "failed 2", 5000));
        banner.destroy();
    }

    @Test
    public void interstitialShowsFullScreenWithCountdownThenCloses() throws Exception {
        startServer(new File("stubs/houseads/inventory.json"));
        HouseInterstitialAdapter interstitial = new HouseInterstitialAdapter(activity);
        interstitial.setInternalInterstitialAdListener(events);
        interstitial.loadAd(config, new HashMap<String, Object>());
        assertTrue(TestSupport.idleUntil(events, "loaded", 5000));
        assertTrue(interstitial.isLoaded());

        interstitial.show();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // show() starts FullscreenAdActivity with the item in the "ads" extra and its orientation
        // in "orientation"; the test builds that activity from the same intent.
        AdItem item = intent.getParcelableExtra("ads");
        assertEquals(item.getOrientation(), intent.getIntExtra("orientation", -1));

        ActivityController<FullscreenAdActivity> controller = Robolectric.buildActivity(FullscreenAdActivity.class, intent).setup();
        FullscreenAdActivity screen = controller.get();
        // Setting the screen up reports opened and sends the impression for the item it shows.
        assertTrue(events.has("opened"));
        assertTrue(awaitCount(false, item.getAdId()));
        assertEquals(item.getOrientation(), screen.getRequestedOrientation());
        View close = screen.findViewById(AppResources.ViewIds.close);
        TextView countdown = screen.findViewById(AppResources.ViewIds.clock_countdown);
        assertEquals(View.GONE, close.getVisibility());
        // Back is ignored while the countdown runs and the close button is hidden.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Advances the looper clock one second past the item's skip time, for example 6 seconds
        // for a skip of 5, which reveals close and hides the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(item.getSkipTime() + 1));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, countdown.getVisibility());

        // Tapping the image finishes the screen, opens the item's uri and reports a click to the
        // server, yet no clicked callback reaches the app. closed arrives only when the activity
        // is destroyed.
        screen.findViewById(AppResources.ViewIds.image).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(item.getUri(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(awaitCount(true, item.getAdId()));
        controller.pause().stop().destroy();
        assertTrue(events.has("closed"));
        assertFalse(events.has("clicked"));
        interstitial.destroy();
    }

    @Test
    public void nativeRendersTitleActionAndIconIntoTheAppLayout() throws Exception {
        startServer(new File("stubs/houseads/inventory.json"));
        HouseNativeAdapter ad = new HouseNativeAdapter(activity);
        ad.setInternalNativeAdListener(events);
        ad.loadAd(config, new HashMap<String, Object>());
        assertTrue(TestSupport.idleUntil(events, "loaded", 5000));

        View view = ad.render(TestSupport.nativeLayout(activity));
        TextView title = view.findViewById(android.R.id.title);
        TextView action = view.findViewById(android.R.id.button1);
        final ImageView icon = view.findViewById(android.R.id.icon);
        // The server may return either item first, so the test branches on the title. Racer pairs
        // with "Play now" and id 22, and the other item pairs with "Install" and id 21.
        boolean racer = title.getText().toString().equals("Racer");
        assertEquals(racer ? "Play now" : "Install", action.getText().toString());
        // The icon loads asynchronously after render, so the test waits for its drawable.
        assertTrue(TestSupport.idleUntil(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return icon.getDrawable() != null;
            }
        }, 5000));
        assertTrue(awaitCount(false, racer ? 22 : 21));

        action.performClick();
        assertEquals("market://details?id=com.example." + (racer ? "racer" : "puzzle"),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(awaitCount(true, racer ? 22 : 21));
        ad.destroy();
    }

    @Test
    public void bannerFailsAtOnceAndNativeAfterTheTimeoutWhenTheServerIsDown() {
        // No server runs in this test, so the banner fails with no-fill just as it does on an
        // empty inventory.
        assertAttachedBannerFailsWithNoFill();

        HouseNativeAdapter ad = new HouseNativeAdapter(activity);
        ad.setInternalNativeAdListener(events);
        ad.loadAd(config, new HashMap<String, Object>());

        // The native load must not fail within about the first ten seconds but must fail within
        // the next ten, which bounds its timeout on both sides.
        assertFalse(TestSupport.idleUntil(events, "failed 3", 10000));
        assertTrue(TestSupport.idleUntil(events, "failed 3", 10000));
        ad.destroy();
    }
}
