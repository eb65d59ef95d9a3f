package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (made-up ads, no network): any ad.
 */
public interface Ad {
}
