/*
 * Loads images through one Picasso instance built on the application context, so the loader holds
 * no activity; callers get success or failure through onLoaded.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** ImageLoader over Picasso. */
class PicassoImageLoader(context: Context) : ImageLoader {

    private val picasso: Picasso = Picasso.Builder(context.applicationContext).build()

    override fun load(
        url: String,
        imageView: ImageView,
        placeholder: Drawable?,
        errorResId: Drawable?,
        onLoaded: ((Boolean) -> Unit)?
    ) {
        // An empty url becomes null, which Picasso treats as no image and shows the placeholder
        // instead of rejecting an empty path.
        val request = picasso.load(url.ifEmpty { null })
        placeholder?.let { request.placeholder(it) }
        errorResId?.let { request.error(it) }
        request.into(imageView, object : Callback {
            override fun onSuccess() {
                onLoaded?.invoke(true)
            }

            override fun onError(e: Exception) {
                onLoaded?.invoke(false)
            }
        })
    }

    /**
     * Picasso's get() blocks and refuses the main thread, so it runs on the IO dispatcher; a
     * failed load throws.
     */
    override suspend fun loadBitmap(url: String): Bitmap = withContext(Dispatchers.IO) { picasso.load(url).get() }
}
