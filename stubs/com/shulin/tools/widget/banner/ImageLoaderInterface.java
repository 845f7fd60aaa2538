// Stand-in for the unserved com.shulin.tools banner library's image loader: shows one banner entry.
package com.shulin.tools.widget.banner;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, ImageView imageView);
}
