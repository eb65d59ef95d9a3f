package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): what the app-install and
 * content ad views share. A tap on any view registered here is a click on its ad.
 */
abstract class NativeAdView extends FrameLayout {

    private final List<View> assets = new ArrayList<View>();

    NativeAdView(Context context) {
        super(context);
    }

    void register(View view) {
        assets.add(view);
    }

    public void setHeadlineView(View view) {
        register(view);
    }

    public void setBodyView(View view) {
        register(view);
    }

    public void setCallToActionView(View view) {
        register(view);
    }

    public void setImageView(View view) {
        register(view);
    }

    /**
     * Unlike the SDK, this reports no impression.
     */
    public void setNativeAd(final NativeAd ad) {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.click();
            }
        };
        for (View view : assets) {
            view.setOnClickListener(click);
        }
    }
}
