package com.telvetec.breas.mvvm.view.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.app.core.util.helper.ParamUtils;
import com.base.lib.widget.banner.ImageLoaderCallback;

import coil.ImageLoader;
import coil.request.ImageRequest;

/**
 * Banner image loader. The entry is converted with toString and loaded through Coil via
 * ParamUtils, so a null entry throws.
 */
public final class ShelfCollectionFragmentV3$3 implements ImageLoaderCallback {
    @Override
    public void load(Context context, Object obj, ImageView imageView) {
        String imageUrl = obj.toString();
        ImageLoader imageLoader = ParamUtils.getImageLoader(imageView, "context");
        ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
        builder.data(imageUrl);
        ParamUtils.loadImage(builder, imageView, imageLoader);
    }
}
