/*
 * Shows house banner ads. A class-wide inventory of ad items is fetched from the ad server and
 * filtered to packages not yet installed. One item is picked at random and drawn as an image in a
 * single clickable ImageView. loadBanner returns that view at once and either starts a fetch, when
 * the inventory is missing or over an hour old, or picks an ad directly. A finished fetch calls
 * onInventoryLoaded on every registered instance. Each shown ad schedules another pick a minute
 * later, and clicks open the ad's uri and are reported to the server.
 */
package com.lantedor.sdk.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lantedor.sdk.ads.base.BannerAdBase;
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
import java.util.Timer;
import java.util.TimerTask;

public class HouseBannerAdapter extends BannerAdBase implements View.OnClickListener, HouseInventoryListener {

    /**
     * Static, so every banner adapter in the process shares one inventory, fetch flag and listener
     * list. The inventory is replaced only by a successful fetch.
     */
    private static AdItem[] inventory;
    private static boolean inventoryReady;
    private static boolean fetching;
    /**
     * Wall-clock time of the last successful fetch, compared with one hour in loadBanner.
     */
    private static long lastFetchTime;
    private static List<HouseInventoryListener> listeners = new ArrayList<>();

    private Random random;
    private ImageView bannerView;
    private AdItem currentAd;
    /**
     * Guards loadRandomAd so one image load runs at a time. It is cleared in each Glide callback
     * or when the inventory is empty.
     */
    private boolean loading;

    private Timer refreshTimer;
    /**
     * Counts images shown since the refresh task last reset it.
     */
    private int impressionCount;

    public HouseBannerAdapter(Context context) {
        super(context);
        this.random = new Random();
    }

    /**
     * The class-wide lock plus the fetching flag allow one request in flight. Later calls return
     * at once and rely on the listener notification that follows.
     */
    private static synchronized void fetchInventory(final Context context) {
        if (fetching) {
            return;
        }

        fetching = true;
        AdRequestManager.getInstance(context).requestAdItems(10, 2, new Response.Listener<AdItemsResponse>() {
            @Override
            public void onResponse(AdItemsResponse response) {
                // A nonzero error or a null result keeps the previous inventory, yet listeners
                // below are still notified, as they are on a network error.
                fetching = false;

                if (response.getError() == 0 && response.getResult() != null) {
                    List<AdItem> items = new ArrayList<>();
                    AdItem[] result = response.getResult();

                    // Skip ads for packages that are already installed
                    for (AdItem adItem : result) {
                        String bundle = adItem.getPackageBundle();
                        // An item with an empty bundle is dropped too, so the inventory can end up
                        // empty even on success; loadRandomAd then reports notifyFailed(2).
                        if (!TextUtils.isEmpty(bundle) && !PackageUtils.isPackageInstalled(context, bundle)) {
                            items.add(adItem);
                        }
                    }

                    // The presized array is passed to toArray, which fills it. An empty result
                    // still sets inventoryReady, so loadBanner won't refetch for an hour.
                    inventory = new AdItem[items.size()];
                    inventory = items.toArray(inventory);
                    inventoryReady = true;
                    lastFetchTime = System.currentTimeMillis();
                }

                // Listeners are notified on success, on a failed response and on a network error
                // alike, and each decides for itself whether to pick an ad.
                for (HouseInventoryListener listener : listeners) {
                    listener.onInventoryLoaded();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fetching = false;
                for (HouseInventoryListener listener : listeners) {
                    listener.onInventoryLoaded();
                }
            }
        });
    }

    /**
     * The contains check keeps one entry per instance, since loadBanner registers on every call.
     */
    private static void addListener(HouseInventoryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Both callbacks ignore the result of the report.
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
     * Synchronized on the instance. loading stays true until a Glide callback on the main thread
     * clears it, so a second call while an image downloads returns with no effect.
     */
    private synchronized void loadRandomAd() {
        if (loading) {
            return;
        }

        loading = true;
        if (inventory != null && inventory.length > 0) {
            // Uniform index in [0, length). With 3 items each is picked about a third of the time,
            // and the same ad can come up twice in a row.
            int index = random.nextInt(inventory.length);
            final AdItem item = inventory[index];
            final String imageUrl = item.getImageUrl();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();
                    // isDestroyed exists only from API 17, hence the version check before calling
                    // it.
                    if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                        // Do not load the image into a destroyed activity
                        return;
                    }
                    // The SimpleTarget is sized 320 by 50, so Glide decodes the image at that size
                    // rather than the view's.
                    Glide.with(context).load(imageUrl).into(new SimpleTarget<Drawable>(320, 50) {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {   // Called when the image load has failed.
                            super.onLoadFailed(errorDrawable);
                            Logger.log("onResource failed");
                            notifyFailed(3);
                            loading = false;
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Logger.log("onResource ready");
                            // Animated drawables are started; a plain drawable is set as it is.
                            if (resource instanceof Animatable) {
                                ((Animatable) resource).start();
                            }

                            // currentAd changes only once the new image is ready, so until then
                            // onClick opens the ad already on screen.
                            currentAd = item;
                            bannerView.setImageDrawable(resource);

                            notifyLoaded();
                            loading = false;
                            // Each shown image counts toward the limit of five checked by the
                            // refresh task, and is reported to the server.
                            impressionCount++;
                            reportImpression(currentAd.getAdId());
                            startRefreshTimer();
                        }
                    });
                }
            });
        } else {
            loading = false;
            notifyFailed(2);
        }
    }

    /**
     * Cancels any pending timer first, so at most one refresh is scheduled per adapter.
     */
    private void startRefreshTimer() {
        stopRefreshTimer();

        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs once on the Timer thread a minute after an image shows. When the fifth
                // image has shown (count 5), it reports failure and resets the count instead of
                // loading, so no new refresh is scheduled until the timer is started again.
                if (impressionCount >= 5) {
                    notifyFailed(3);
                    impressionCount = 0;
                } else
                    loadRandomAd();
            }
        }, DateUtils.MINUTE_IN_MILLIS);
    }

    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void internalDestroy() {
        // Also leaves the shared listener list; the static inventory stays for other instances.
        stopRefreshTimer();
        removeListener(this);
    }

    @Override
    public View loadBanner(AdNetworkConfig networkConfig, Map<String, Object> optionsMap) {
        // Built once per adapter and reused, so repeated loadBanner calls return the same
        // ImageView.
        if (bannerView == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bannerView = new ImageView(getContext());
            bannerView.setLayoutParams(params);
            bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bannerView.setOnClickListener(this);
        }

        // Inventory is refetched when missing or older than an hour
        if (!inventoryReady || (System.currentTimeMillis() - lastFetchTime) > DateUtils.HOUR_IN_MILLIS) {
            // This path picks no ad yet; the picture follows from onInventoryLoaded once the
            // response arrives.
            fetchInventory(getContext());
        } else {
            loadRandomAd();
        }

        addListener(this);
        return bannerView;
    }

    @Override
    public void onClick(View v) {
        // Clicks before any image has shown do nothing, since currentAd is still null.
        if (currentAd != null) {
            String url = currentAd.getUri();

            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The ad's uri opens with ACTION_VIEW in whatever app handles it, and then the click
            // is reported.
            getContext().startActivity(viewIntent);
            reportClick(currentAd.getAdId());
        }
    }

    @Override
    public void onInventoryLoaded() {
        // Only an instance whose banner has a parent view picks an ad, so detached banners ignore
        // the shared notification.
        if (bannerView.getParent() != null)
            loadRandomAd();
    }

    /**
     * Pausing only cancels the pending refresh; the shown image stays.
     */
    public void pause() {
        stopRefreshTimer();
    }

    /**
     * Resuming schedules a fresh one-minute refresh, not an immediate load.
     */
    public void resume() {
        startRefreshTimer();
    }
}
