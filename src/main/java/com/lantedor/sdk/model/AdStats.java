package com.lantedor.sdk.model;

/**
 * The render methods read these fields as the app's resource ids: impressions the layout, clicks
 * the title, requests the body, fills the call to action, retries the icon, errors the main image,
 * timeouts the logo or the AdChoices icon.
 */
public class AdStats {
    /**
     * A layout resource id, not a count. The other fields hold view ids.
     */
    public int impressions;
    public int clicks;
    public int requests;
    public int fills;
    public int retries;
    public int errors;
    public int timeouts;
}
