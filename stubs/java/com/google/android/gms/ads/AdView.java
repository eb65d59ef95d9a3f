package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): the banner view. It measures
 * itself at its ad size; a loaded banner shows a colour and text made from its unit id, and a tap
 * on it is a click.
 */
public class AdView extends FrameLayout {

    private AdSize adSize = AdSize.BANNER;
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loaded && listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        unitId = id;
    }

    public String getAdUnitId() {
        return unitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        final int error = request.failure(unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike the Google Mobile Ads SDK, which shows a banner whether or not a listener
                // is set, this stub leaves the view blank and unloaded when no listener is set by
                // the time this runs, so later taps report no click.
                if (listener == null) {
                    return;
                }
                if (error >= 0) {
                    listener.onAdFailedToLoad(error);
                    return;
                }
                setContentDescription("Ad for " + unitId);
                setBackgroundColor(0xff000000 | unitId.hashCode());
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        int exactly = MeasureSpec.EXACTLY;
        super.onMeasure(MeasureSpec.makeMeasureSpec(Math.round(adSize.width * dp), exactly),
                MeasureSpec.makeMeasureSpec(Math.round(adSize.height * dp), exactly));
    }
}
