/*
 * Lazily created, unsynchronized single instance that uses Glide to load a drawable resource into
 * an ImageView for the given context.
 */
package com.rentato.qianbaobusinessnew.tool;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    private static GlideUtils instance;

    public static GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    public void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
