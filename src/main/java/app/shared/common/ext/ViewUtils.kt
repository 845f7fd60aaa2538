package app.shared.common.ext

import android.widget.ImageView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

/** Image loading with Coil: the loader for a view, and a request built for it. */
object ViewUtils {
    /** The app's image loader, from the view's context (the name is the caller's label for it). */
    @JvmStatic
    fun imageLoaderOf(view: ImageView, name: String): ImageLoader = Coil.imageLoader(view.context)

    @JvmStatic
    fun imageLoaderFor(view: ImageView, name: String): ImageLoader = imageLoaderOf(view, name)

    /** Loads the request into the view, showing [placeholder] while it loads and [error] if it fails. */
    @JvmStatic
    fun loadInto(builder: ImageRequest.Builder, view: ImageView, placeholder: Int, error: Int, loader: ImageLoader) {
        loader.enqueue(builder.placeholder(placeholder).error(error).target(view).build())
    }
}
