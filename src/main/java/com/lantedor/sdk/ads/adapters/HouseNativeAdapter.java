/*
 * Serves native ads from one inventory of house ad items that all instances share. The inventory
 * is fetched through AdRequestManager and reused for up to an hour. internalLoadAd either starts
 * the inventory request or, if a fresh copy exists, picks an item at once. Each adapter also
 * registers as a listener, so onInventoryLoaded calls loadNextAd when a response arrives.
 * loadNextAd picks a random item and fetches its image with Glide, and only on success stores it
 * as currentAd and signals loaded. render builds a view for currentAd, and a tap on its action
 * button opens the item's URI.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lantedor.sdk.config.AdItem;
import com.lantedor.sdk.config.AdNetworkConfig;
import com.lantedor.sdk.ads.base.NativeAdBase;
import com.lantedor.sdk.model.AdStats;
import com.lantedor.sdk.network.AdRequestManager;
import com.lantedor.sdk.network.response.AdItemsResponse;
import com.lantedor.sdk.network.response.BaseResponse;
import com.lantedor.sdk.util.Logger;
import com.lantedor.sdk.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HouseNativeAdapter extends NativeAdBase implements View.OnClickListener, HouseInventoryListener {

    /**
     * Static state shared by every instance: inventoryLoading stops parallel requests, while
     * inventoryLoaded and inventoryLoadTime let internalLoadAd decide whether the cached inventory
     * is still usable.
     */
    private static boolean inventoryLoading = false;
    private static boolean inventoryLoaded = false;
    private static long inventoryLoadTime = 0L;

    /**
     * Adapters waiting on inventory responses; addInventoryListener skips duplicates and
     * internalDestroy removes an instance.
     */
    private static List<HouseInventoryListener> inventoryListeners = new ArrayList<HouseInventoryListener>();

    /**
     * Filtered items from the last successful response; null until one arrives, and zero-length if
     * every returned item was filtered out.
     */
    private static AdItem[] inventory;

    /**
     * adLoading blocks a second image fetch while one is running; adLoaded stays true once any
     * image has loaded, which makes onInventoryLoaded skip this instance.
     */
    private boolean adLoading;
    private boolean adLoaded;

    private final Random random = new Random();

    private AdItem currentAd;

    public HouseNativeAdapter(Context context) {
        super(context);
    }

    /**
     * Only one request runs at a time; a call made while one is in flight returns at once, and its
     * caller is served later through the listener list.
     */
    private synchronized static void loadInventory(final Context context) {
        if (inventoryLoading) {
            return;
        }

        inventoryLoading = true;

        AdRequestManager.getInstance(context)
                .requestAdItems(10, 64, new Response.Listener<AdItemsResponse>() {
                    @Override
                    public void onResponse(AdItemsResponse response) {
                        // Cleared before any checks, so a rejected or empty response still allows
                        // a later request.
                        inventoryLoading = false;

                        // On an error code or a null result the previous inventory and load time
                        // are kept, but listeners are still notified below, so waiting adapters
                        // try whatever inventory exists.
                        if (response.getError() == 0 && response.getResult() != null) {
                            // Keep only ads for apps that are not installed yet
                            List<AdItem> uninstalledAds = new ArrayList<AdItem>();
                            for (AdItem item : response.getResult()) {
                                String packageBundle = item.getPackageBundle();
                                // Items with an empty package bundle are dropped as well, since
                                // there is no package to check.
                                if (!TextUtils.isEmpty(packageBundle) && !PackageUtils.isPackageInstalled(context, packageBundle)) {
                                    uninstalledAds.add(item);
                                }
                            }
                            // The sized array gives toArray its AdItem[] type; an empty list
                            // yields a zero-length array, which loadNextAd treats like no
                            // inventory and fails with code 2.
                            inventory = new AdItem[uninstalledAds.size()];
                            inventory = uninstalledAds.toArray(inventory);

                            inventoryLoaded = true;
                            // Starts the one-hour reuse window checked in internalLoadAd.
                            inventoryLoadTime = System.currentTimeMillis();
                        }

                        for (HouseInventoryListener l : inventoryListeners) {
                            l.onInventoryLoaded();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No listener is notified on a network error, so waiting adapters end
                        // through the 15-second timeout in TimedAdBase.
                        inventoryLoading = false;
                    }
                });
    }

    private static void addInventoryListener(HouseInventoryListener listener) {
        if (!inventoryListeners.contains(listener)) {
            inventoryListeners.add(listener);
        }
    }

    private static void removeInventoryListener(HouseInventoryListener listener) {
        if (inventoryListeners.contains(listener)) {
            inventoryListeners.remove(listener);
        }
    }

    /**
     * Picks a random item; with 5 items nextInt(5) gives an index from 0 to 4, so the same item
     * can come up again on the next call. Fails with code 2 when there is no inventory and code 3
     * when the image fails to load.
     */
    private synchronized void loadNextAd() {
        if (adLoading) {
            return;
        }

        adLoading = true;

        if (inventory != null && inventory.length > 0) {
            int adIndex = random.nextInt(inventory.length);
            final AdItem item = inventory[adIndex];
            final String imageUrl = item.getImageUrl();

            // Glide's into() must run on the main thread, so the work is posted there; adLoading
            // stays set until a Glide callback clears it.
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            Context context = getContext();
                            // Glide rejects a destroyed Activity, so loading stops here;
                            // isDestroyed exists only from API 17. Nothing is notified on this
                            // return, so the load ends through the timeout.
                            if (context instanceof Activity) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if(((Activity) context).isDestroyed()) {
                                        return;
                                    }
                                }
                            }

                            // The image is fetched at 320 by 50 pixels only to confirm that it
                            // loads; the drawable is not kept, and render loads the URL again into
                            // its own view.
                            Glide.with(context)
                                    .load(imageUrl)
                                    .into(new SimpleTarget<Drawable>(320, 50) {
                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            Logger.log("onResource failed");
                                            adLoading = false;
                                            notifyFailed(3);
                                        }

                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            Logger.log("onResource ready");
                                            if (resource instanceof Animatable) {
                                                ((Animatable) resource).start();
                                            }
                                            // currentAd changes only on success, so after a failed
                                            // load render still shows the previous ad, or returns
                                            // null if none loaded.
                                            currentAd = item;

                                            adLoaded = true;
                                            adLoading = false;

                                            notifyLoaded();
                                        }
                                    });

                        }
                    });
        }
        else {
            adLoading = false;
            notifyFailed(2);
        }
    }

    /**
     * The click is reported in the background; both the response and any error are ignored, as in
     * reportImpression.
     */
    private void reportClick(int adId) {
        AdRequestManager.getInstance(getContext())
                .reportClick(adId,
                        new Response.Listener<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response) {
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
    }

    private void reportImpression(int adId) {
        AdRequestManager.getInstance(getContext())
                .reportImpression(adId,
                        new Response.Listener<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response) {
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
    }

    @Override
    protected void internalDestroy() {
        // Removing the instance keeps later inventory responses from starting image loads for a
        // destroyed adapter.
        removeInventoryListener(this);
    }

    @Override
    protected void internalLoadAd(AdNetworkConfig networkConfig, Map<String, Object> optionsMap) {
        // The cached inventory is reused for up to an hour
        if (!inventoryLoaded || (System.currentTimeMillis() - inventoryLoadTime > DateUtils.HOUR_IN_MILLIS)) {
            // A missing or stale inventory is fetched again. For example, inventory loaded 61
            // minutes ago differs by more than HOUR_IN_MILLIS (3,600,000 ms), so a new request
            // starts and loadNextAd runs later from onInventoryLoaded.
            loadInventory(getContext());
        }
        else {
            loadNextAd();
        }

        // Registration follows either branch, so this instance also hears of later refreshes,
        // including a request another adapter already started.
        addInventoryListener(this);
    }

    @Override
    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Returns null until an image has loaded. Otherwise it inflates the layout whose resource id
     * is in adStats.impressions and finds the icon, title and action views by the ids in retries,
     * clicks and fills. Each view is optional, and every call reports one impression.
     */
    @Override
    public View render(AdStats adStats) {
        if (currentAd != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View v = inflater.inflate(adStats.impressions, null);

            ImageView iconImageView = v.findViewById(adStats.retries);
            TextView titleTextView = v.findViewById(adStats.clicks);
            TextView actionButton = v.findViewById(adStats.fills);

            if (titleTextView != null) {
                titleTextView.setText(currentAd.getTitle());
            }

            if (iconImageView != null) {
                Glide.with(getContext()).load(currentAd.getImageUrl()).into(iconImageView);
            }

            if (actionButton != null) {
                actionButton.setText(currentAd.getCallToAction());
                actionButton.setOnClickListener(this);
            }

            reportImpression(currentAd.getAdId());

            return v;
        }
        else {
            return null;
        }
    }

    @Override
    public void onInventoryLoaded() {
        // An instance that already holds a loaded ad ignores later refreshes, so its currentAd is
        // not replaced.
        if (!adLoaded) {
            loadNextAd();
        }
    }


    @Override
    public void onClick(View v) {
        // Opens the item's URI in whatever handles ACTION_VIEW for it, then reports a click for
        // the item's ad id.
        if (currentAd != null) {
            String url = currentAd.getUri();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(i);

            reportClick(currentAd.getAdId());
        }
    }
}
