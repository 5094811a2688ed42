/*
 * Loads a URL into an ImageView with Glide, centre-cropped and without animation, using resource
 * ids for the placeholder and error images.
 */
package com.yekong.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide loads; placeholder/error ids may be drawables, mipmaps or colours.
 */
public class GlideUtil {

    public static void loadCirImageCenterCrop(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .dontAnimate()
                .placeholder(drawable(context, placeholder))
                .error(drawable(context, error))
                .into(imageView);
    }

    private static Drawable drawable(Context context, int resId) {
        // Colour resources are not drawables, so they are wrapped in a ColorDrawable; any other
        // type, such as drawable or mipmap, loads as a drawable. An id that does not exist throws
        // here.
        if ("color".equals(context.getResources().getResourceTypeName(resId))) {
            return new ColorDrawable(ContextCompat.getColor(context, resId));
        }
        return ContextCompat.getDrawable(context, resId);
    }
}
