/*
 * Logs failed Glide loads together with the URL passed at construction; both callbacks return
 * false, so Glide still applies its usual error or resource handling to the target.
 */
package com.rentato.qianbaobusinessnew.tool;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideRequestListener implements RequestListener<String, GlideDrawable> {
    private final String imageurl;

    public GlideRequestListener(String url){
        imageurl=url;
    }

    @Override
    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
        // Failures that arrive without an exception object are not logged.
        if(null!=e){
            LogUtil.e("onException:e="+e.toString()+";target:"+target+";isFirstResource="+b+";imageurl="+imageurl);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
        return false;
    }
}
