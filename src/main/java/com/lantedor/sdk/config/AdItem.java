/*
 * Holds one house ad parsed from a JSON object, and lets it travel inside an Intent as a
 * Parcelable. The JSON constructor fills the immutable fields. writeToParcel and the private
 * Parcel constructor must handle the same fields in the same order, and CREATOR connects them for
 * the platform.
 */
package com.lantedor.sdk.config;

import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One house ad, as the house-ad server describes it.
 */
public class AdItem implements Parcelable {

    private final int adId;
    private final String imageUrl;
    private final String packageBundle;
    private final String uri;
    private final String title;
    private final String callToAction;
    private final int orientation;
    private final int skipTime;

    /**
     * Missing keys never throw here: optInt yields 0 and optString yields an empty string, so an
     * item without "skip" gets a skip time of 0.
     */
    public AdItem(JSONObject json) {
        adId = json.optInt("id");
        imageUrl = json.optString("image");
        packageBundle = json.optString("package");
        uri = json.optString("uri");
        title = json.optString("title");
        callToAction = json.optString("cta");
        // When the key is absent or not a number, orientation falls back to portrait. The value is
        // an ActivityInfo screen-orientation constant that the full-screen activity requests.
        orientation = json.optInt("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        skipTime = json.optInt("skip");
    }

    /**
     * Reads back in exactly the order writeToParcel wrote, an int, five strings, then two ints.
     * Reordering either side would swap field values.
     */
    private AdItem(Parcel in) {
        adId = in.readInt();
        imageUrl = in.readString();
        packageBundle = in.readString();
        uri = in.readString();
        title = in.readString();
        callToAction = in.readString();
        orientation = in.readInt();
        skipTime = in.readInt();
    }

    public int getAdId() {
        return adId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageBundle() {
        return packageBundle;
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getSkipTime() {
        return skipTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adId);
        dest.writeString(imageUrl);
        dest.writeString(packageBundle);
        dest.writeString(uri);
        dest.writeString(title);
        dest.writeString(callToAction);
        dest.writeInt(orientation);
        dest.writeInt(skipTime);
    }

    public static final Creator<AdItem> CREATOR = new Creator<AdItem>() {
        @Override
        public AdItem createFromParcel(Parcel in) {
            return new AdItem(in);
        }

        @Override
        public AdItem[] newArray(int size) {
            return new AdItem[size];
        }
    };
}
