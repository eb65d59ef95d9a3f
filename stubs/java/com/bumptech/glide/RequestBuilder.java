package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for Glide's RequestBuilder: fetches the URL off the main thread, decodes it with
 * BitmapFactory and delivers the drawable on the main thread; a failed fetch or decode calls
 * onLoadFailed.
 */
public class RequestBuilder {

    private final Context context;
    private final String url;

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void into(final SimpleTarget<Drawable> target) {
        fetch(target, null);
    }

    public void into(ImageView view) {
        fetch(null, view);
    }

    /**
     * Unlike Glide, which caches in memory and on disk, scales the image to its target and cancels
     * an earlier load into the same view, this stub decodes the full image on a new thread per
     * call, keeps no cache and cancels nothing, so two loads into one ImageView may finish in
     * either order.
     */
    private void fetch(final SimpleTarget<Drawable> target, final ImageView view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = download();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            if (drawable != null) {
                                view.setImageDrawable(drawable);
                            }
                        } else if (drawable != null) {
                            target.onResourceReady(drawable, null);
                        } else {
                            target.onLoadFailed(null);
                        }
                    }
                });
            }
        }).start();
    }

    private Drawable download() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
