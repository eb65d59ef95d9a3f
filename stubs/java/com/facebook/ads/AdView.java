package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): a banner view of its size,
 * which shows a made-up ad coloured by its placement id. A tap on the loaded ad reports a click.
 */
public class AdView extends FrameLayout implements Ad {

    private final String id;
    private final AdSize size;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        id = placementId;
        size = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public String getPlacementId() {
        return id;
    }

    /**
     * Unlike the real Audience Network SDK, nothing is fetched over the network: AdError.answer
     * settles the result from the placement id and any failNextLoad code, and a listener set after
     * this call is never told.
     */
    public void loadAd() {
        AdError.answer(this, id, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                setClickable(true);
                setBackgroundColor(0xFF000000 | id.hashCode());
                TextView text = new TextView(getContext());
                text.setText("Ad for " + id);
                removeAllViews();
                addView(text);
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        int width = size.width > 0 ? Math.round(size.width * dp) : MeasureSpec.getSize(widthSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(size.height * dp), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (loaded && listener != null) {
            listener.onAdClicked(this);
        }
        return handled;
    }
}
