package com.google.android.gms.ads.b;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK (made-up ads, no network): the content ad view. A tap on
 * any view registered here is a click on its ad.
 */
public class j extends FrameLayout {

    private final List<View> assets = new ArrayList<View>();

    public j(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        assets.add(view);
    }

    public void setBodyView(View view) {
        assets.add(view);
    }

    public void setCallToActionView(View view) {
        assets.add(view);
    }

    public void setLogoView(View view) {
        assets.add(view);
    }

    public void setImageView(View view) {
        assets.add(view);
    }

    public void setNativeAd(final c ad) {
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
