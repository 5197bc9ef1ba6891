/*
 * Loads pictures into ImageViews with Glide, tied to a context or to a support fragment so that
 * each load follows that owner's lifecycle. setImageView and setRoundImageView show defaultRes
 * while loading and on failure; setRoundImageView differs only by having no cross-fade. The head
 * variants set no placeholder at all.
 */
package com.galmetra.android.harvest.app.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads pictures into image views with Glide.
 */
public class ImageLoader {
    public static void setImageView(ImageView view, String url, int defaultRes, Context context) {
        // crossFade fades the loaded picture in over the placeholder.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).crossFade().into(view);
    }

    /**
     * Binding the load to the fragment ties it to the fragment's lifecycle rather than the
     * activity's.
     */
    public static void setImageView(ImageView view, String url, int defaultRes, Fragment fragment) {
        Glide.with(fragment).load(url).placeholder(defaultRes).error(defaultRes).crossFade().into(view);
    }

    public static void setRoundImageView(ImageView view, String url, int defaultRes, Context context) {
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(view);
    }

    public static void setHeadRoundImageView(ImageView view, String url, Context context) {
        Glide.with(context).load(url).into(view);
    }

    public static void setHeadRoundImageView(ImageView view, File file, Context context) {
        Glide.with(context).load(file).into(view);
    }
}
