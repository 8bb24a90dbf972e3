package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * load reports its result through an optional Boolean callback. loadBitmap suspends, so it must be
 * called from a coroutine.
 */
interface ImageLoader {
    /**
     * Loads an image from a [url] into the given [ImageView].
     */
    fun load(
        url: String,
        imageView: ImageView,
        placeholder: Drawable? = null,
        errorResId: Drawable? = null,
        onLoaded: ((Boolean) -> Unit)? = null
    )

    /**
     * Loads a bitmap from a [url].
     */
    suspend fun loadBitmap(url: String): Bitmap
}
