/*
 * Serves full-screen house ads from a class-wide inventory that is fetched from the ad server and
 * filtered to packages not yet installed. internalLoadAd either starts a fetch, when the inventory
 * is missing or over an hour old, or picks a random item and preloads its image with Glide. A
 * completed fetch calls onInventoryLoaded on every registered instance, which picks an ad if none
 * is loaded. show starts FullscreenAdActivity with the chosen item and orientation and hands it
 * this adapter. The public callOn methods turn display, click and close events into notifications
 * and server reports.
 */
package com.lantedor.sdk.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lantedor.sdk.activities.FullscreenAdActivity;
import com.lantedor.sdk.ads.base.InterstitialAdBase;
import com.lantedor.sdk.config.AdItem;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.network.AdRequestManager;
import com.lantedor.sdk.network.response.AdItemsResponse;
import com.lantedor.sdk.network.response.BaseResponse;
import com.lantedor.sdk.util.Logger;
import com.lantedor.sdk.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HouseInterstitialAdapter extends InterstitialAdBase implements HouseInventoryListener {

    /**
     * Static and separate from the banner adapter's fields, so all interstitial adapters share
     * their own inventory and listener list.
     */
    private static AdItem[] inventory;
    private static boolean inventoryReady;
    private static boolean fetching;
    private static long lastFetchTime;
    private static List<HouseInventoryListener> listeners = new ArrayList<>();

    private final Random random;
    private AdItem currentAd;
    private boolean loading;
    /**
     * Set when an image is ready and cleared at the start of each internalLoadAd. isLoaded returns
     * it, and onInventoryLoaded skips picking while it is true.
     */
    private boolean loaded;

    public HouseInterstitialAdapter(Context context) {
        super(context);
        random = new Random();
    }

    // Uses the activity's reversed orientation when it matches the ad's orientation
    private int resolveOrientation(AdItem ads) {
        // For example, an item with SCREEN_ORIENTATION_PORTRAIT over an activity requesting
        // REVERSE_PORTRAIT yields REVERSE_PORTRAIT. Any other pair keeps the item's value, and a
        // non-Activity context always keeps it.
        int res = ads.getOrientation();
        Context context = getContext();
        if (context instanceof Activity) {
            int currentOrientation = ((Activity) context).getRequestedOrientation();
            if (res == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                res = currentOrientation;
            } else if (res == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                res = currentOrientation;
            }
        }

        return res;
    }

    /**
     * Same single-request rule as the banner fetch, held under this class's own lock.
     */
    private static synchronized void fetchInventory(final Context context) {
        if (fetching) {
            return;
        }

        fetching = true;
        AdRequestManager.getInstance(context).requestAdItems(10, 4, new Response.Listener<AdItemsResponse>() {
            @Override
            public void onResponse(AdItemsResponse response) {
                fetching = false;

                if (response.getError() == 0 && response.getResult() != null) {
                    List<AdItem> items = new ArrayList<>();
                    AdItem[] result = response.getResult();

                    // Skip ads for packages that are already installed
                    for (AdItem adItem : result) {
                        String bundle = adItem.getPackageBundle();
                        if (!TextUtils.isEmpty(bundle) && !PackageUtils.isPackageInstalled(context, bundle)) {
                            items.add(adItem);
                        }
                    }

                    // An empty filtered list still counts as ready, so for an hour each load
                    // reports notifyFailed(2) without refetching.
                    inventory = new AdItem[items.size()];
                    inventory = items.toArray(inventory);
                    inventoryReady = true;
                    lastFetchTime = System.currentTimeMillis();
                }

                for (HouseInventoryListener listener : listeners) {
                    listener.onInventoryLoaded();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the flag is cleared and no listener is called; the next
                // internalLoadAd can start a new fetch.
                fetching = false;
            }
        });
    }

    /**
     * Duplicates are skipped, since internalLoadAd registers on every call.
     */
    private static void addListener(HouseInventoryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Results of the report are ignored.
     */
    private void reportImpression(int adId) {
        AdRequestManager.getInstance(getContext()).reportImpression(adId, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private static void removeListener(HouseInventoryListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void reportClick(int adId) {
        AdRequestManager.getInstance(getContext()).reportClick(adId, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Not synchronized, unlike the banner version; only the loading flag keeps a second pick from
     * starting while an image is pending.
     */
    private void loadRandomAd() {
        if (loading) {
            return;
        }

        loading = true;
        if (inventory != null && inventory.length > 0) {
            // Uniform index in [0, length). With 4 items each has a one-in-four chance, and
            // repeats are possible.
            int index = random.nextInt(inventory.length);
            final AdItem item = inventory[index];
            final String imageUrl = item.getImageUrl();
            Logger.log("inters image url:" + imageUrl);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();
                    if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                        // Do not load the image into a destroyed activity
                        return;
                    }
                    // The ready drawable is not stored; the load only decides between notifyLoaded
                    // and notifyFailed. A target with no size means Glide decodes it at its own
                    // size.
                    Glide.with(context).load(imageUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {   // Called when the image load has failed.
                            super.onLoadFailed(errorDrawable);
                            Logger.log("onResource failed");
                            notifyFailed(3);
                            loading = false;
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Logger.log("onFull Image ready");
                            // currentAd, loaded and loading are all set before notifyLoaded, so a
                            // listener that calls show or isLoaded from inside the callback sees
                            // the new ad.
                            currentAd = item;
                            loaded = true;
                            loading = false;
                            notifyLoaded();
                        }
                    });
                }
            });
        } else {
            // A missing or empty inventory fails at once with code 2; an image failure uses code
            // 3.
            loading = false;
            notifyFailed(2);
        }
    }

    /**
     * Public so the activity given this adapter in show can report events. None of these hooks
     * changes loaded.
     */
    public void callOnClosed() {
        notifyClosed();
    }

    public void callOnClick() {
        // Opens the ad's uri with ACTION_VIEW, then reports the click.
        if (currentAd != null) {
            String url = currentAd.getUri();

            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(viewIntent);
            reportClick(currentAd.getAdId());
        }
    }

    public void callOnDisplayed() {
        // The impression is reported when the ad is displayed, not when its image loads as with
        // banners.
        notifyOpened();
        if (currentAd != null) {
            reportImpression(currentAd.getAdId());
        }
    }

    @Override
    protected void internalDestroy() {
        // Leaves the shared listener list, so later fetches no longer call this instance.
        removeListener(this);
    }

    @Override
    protected void internalLoadAd(AdNetworkConfig networkConfig, Map<String, Object> optionsMap) {
        // Clearing loaded first lets a fetch that completes later trigger a pick for this adapter
        // in onInventoryLoaded.
        loaded = false;

        // Inventory is refetched when missing or older than an hour
        if (!inventoryReady || (System.currentTimeMillis() - lastFetchTime) > DateUtils.HOUR_IN_MILLIS) {
            fetchInventory(getContext());
        } else {
            loadRandomAd();
        }

        addListener(this);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onInventoryLoaded() {
        // Skips picking while an ad is loaded, so a finished fetch does not replace an ad waiting
        // to be shown.
        if (!loaded)
            loadRandomAd();
    }

    @Override
    public void show() {
        // Needs currentAd, which is set only when an image has finished loading; before that, show
        // does nothing.
        if (currentAd != null) {
            int orientation = resolveOrientation(currentAd);
            Intent openAdIntent = new Intent(getContext(), FullscreenAdActivity.class);
            openAdIntent.putExtra("orientation", orientation);
            openAdIntent.putExtra("ads", currentAd);
            // The adapter reaches the activity through a static setter before startActivity, so
            // the activity can call back into it.
            FullscreenAdActivity.setAdapter(this);
            getContext().startActivity(openAdIntent);
        }
    }
}
