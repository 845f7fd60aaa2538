/*
 * Loads a banner image into its ImageView through Coil. The path object becomes a string with
 * toString, and an ImageRequest is built on the view's own context with that string as data and
 * the view as target. The request is then enqueued on the shared loader for that context, so the
 * image arrives asynchronously and this method returns at once.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.shulin.tools.widget.banner.ImageLoaderInterface;

public final class BannerImageLoader implements ImageLoaderInterface {
    @Override
    public void displayImage(Context context, Object obj, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(obj, "path");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        String path = obj.toString();
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        Context context2 = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context2);
        requestBuilder.data(path);
        imageLoader.enqueue(requestBuilder.target(imageView).build());
    }
}
