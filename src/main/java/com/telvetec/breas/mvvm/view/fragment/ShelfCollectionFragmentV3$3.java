/*
 * Loads each banner image asynchronously with Coil. The item object is turned into a URL string
 * and placed into the given ImageView by the image loader tied to that view's context.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.content.Context;
import android.widget.ImageView;

import coil.Coil;
import com.shulin.tools.widget.banner.ImageLoaderInterface;

import coil.ImageLoader;
import coil.request.ImageRequest;

public final class ShelfCollectionFragmentV3$3 implements ImageLoaderInterface {
    @Override
    public void displayImage(Context context, Object obj, ImageView imageView) {
        // setBannerData supplies icon strings here, so toString returns the URL unchanged.
        String imageUrl = obj.toString();
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
        builder.data(imageUrl);
        imageLoader.enqueue(builder.target(imageView).build());
    }
}
