package com.bumptech.glide.request.transition;

/**
 * Stand-in for Glide's Transition; this loader shows resources without one.
 */
public interface Transition<R> {
}
