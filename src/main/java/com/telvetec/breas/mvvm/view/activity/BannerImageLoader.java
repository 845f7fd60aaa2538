package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import ua99.uc87;
import ua99.ue04.u959;

import app.support.internal.outline.Outlines;
import app.tools.kit.widget.banner.ImageLoaderInterface;

/**
 * Loads a banner image. The path is the entry's toString, and the request is built with the image
 * view's own context and enqueued into that view.
 */
public final class BannerImageLoader implements ImageLoaderInterface {
    @Override
    public void displayImage(Context context, Object obj, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(obj, "path");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        String path = obj.toString();
        uc87 imageLoader = Outlines.imageLoaderOf(imageView, "context");
        Context context2 = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        u959.u720 requestBuilder = new u959.u720(context2);
        requestBuilder.ज = path;
        Outlines.enqueueInto(requestBuilder, imageView, imageLoader);
    }
}
