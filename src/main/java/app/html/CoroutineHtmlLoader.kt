/*
 * Puts an HTML string into a TextView. Parsing happens off the main thread, and the Spanned result
 * is cached. When images are enabled, the ImageGetter returns a sized placeholder for each image
 * at once and loads the real bitmap in a coroutine. When the load finishes, it swaps the bitmap
 * in, resizes the placeholder, reassigns the text and calls the listener, which triggers relayout.
 * When images are disabled, each image is rewritten as a link to its source.
 */
package app.html

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.widget.TextView
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import app.graphics.attachDrawable
import app.graphics.detachDrawable
import app.mapper.ModelMapper
import app.ui.ImageLoader
import app.ui.TextBinder
import app.util2.Logger2
import com.ixnolor.android.application.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoroutineHtmlLoader(
    val imageLoader: ImageLoader,
    val log: Logger2
) : TextBinder {
    /**
     * Keyed by the image flag and the HTML after newline conversion. Holds at most 4 results, and the least recently
     * used is evicted first.
     */
    var cache: LruCache<String, Spanned> = LruCache(4)

    /**
     * On a cache hit, parsing is skipped. On both paths, the text is set and onLoaded runs once
     * the spans are ready.
     */
    override fun bind(
        html: String,
        into: TextView,
        loadImages: Boolean,
        lifecycleScope: LifecycleCoroutineScope,
        onLoaded: (() -> Unit)?,
        onImageLoaded: (() -> Unit)?
    ) {
        // The listener reaches the view only through this reference and does nothing once it has
        // been cleared.
        val weakReference = WeakReference(into)
        val imageGetter = ImageGetter(imageLoader, lifecycleScope, into, log).also { imgGetter ->
            imgGetter.listener = {
                weakReference.get()?.let { textView ->
                    textView.forceLayout()
                    textView.requestLayout()
                    textView.invalidate()
                    onImageLoaded?.invoke()
                }
            }
        }
        val parsedHtml = ModelMapper.replaceNewlinesWithBr(rawValue = html)
        // The flag prefix keeps the image and link versions of the same HTML apart, because they
        // produce different spans.
        val cacheKey = "$loadImages:$parsedHtml"

        lifecycleScope.launch {
            val loaded = cache[cacheKey] ?: withContext(Dispatchers.Default) {
                val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The getter is passed only when images are wanted. With null, images still
                    // come out as ImageSpans, which the branch below rewrites.
                    Html.fromHtml(parsedHtml, Html.FROM_HTML_MODE_COMPACT, imageGetter.takeIf { loadImages }, null)
                } else {
                    Html.fromHtml(parsedHtml, imageGetter.takeIf { loadImages }, null)
                }.let { source ->
                    if (loadImages) source else {
                        // Replace every image with a link to its source
                        val builder = SpannableStringBuilder(source)
                        // Each pass rewrites the first remaining ImageSpan, and spans are fetched
                        // again because offsets shift. For example, an image span at 5..6 with a
                        // 10-character placeholder becomes a link at 5..15.
                        while (builder.getSpans(0, builder.length, ImageSpan::class.java).isNotEmpty()) {
                            val imgSpan = builder.getSpans(0, builder.length, ImageSpan::class.java).first()
                            val text = into.context.getString(R.string.placeholder_view_image)
                            val spanStart = builder.getSpanStart(imgSpan)
                            val spanEnd = builder.getSpanEnd(imgSpan)
                            // Removing the span first keeps it from being found again on the next
                            // pass.
                            builder.removeSpan(imgSpan)
                            builder.replace(spanStart, spanEnd, text)
                            builder.setSpan(URLSpan(imgSpan.source), spanStart, spanStart + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        builder
                    }
                }
                cache.put(cacheKey, spanned)
                spanned
            }
            into.text = loaded
            onLoaded?.invoke()
        }
    }

    /**
     * Html calls getDrawable during parsing, on the Default dispatcher. The real load is launched
     * on the lifecycle scope.
     */
    class ImageGetter(
        val imageLoader: ImageLoader,
        val lifecycleScope: LifecycleCoroutineScope,
        val textView: TextView,
        val log: Logger2,
    ) : Html.ImageGetter {
        var listener: suspend () -> Unit = {}

        /**
         * This is read on each access, so it reflects the view's width when it is used. It is 0
         * before the view is laid out.
         */
        val viewWidth
            get() = textView.width

        val lineHeight
            get() = textView.lineHeight

        /**
         * This is the fallback for any image whose load or scaling fails.
         */
        private val placeholder: Bitmap by lazy {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        override fun getDrawable(url: String): Drawable {
            return PlaceholderDrawable(
                context = textView.context,
                drawable = null,
                log = log
            ).also { holder ->
                val holderRef = WeakReference(holder)
                val imgGetterRef = WeakReference(this)
                ContextCompat.getDrawable(textView.context, R.drawable.loader_on_background)?.also { loader ->
                    loader.setBounds(0, lineHeight, loader.intrinsicWidth, lineHeight + loader.intrinsicHeight)
                }?.let { image ->
                    holder.image = image
                    // The loader is drawn one line down. For example, lineHeight 40 and a 48-pixel
                    // loader give holder bounds 0,0,width,128, with the loader at 40..88.
                    holder.setBounds(0, 0, viewWidth, lineHeight * 2 + image.intrinsicHeight)
                    attachDrawable(image)
                }
                lifecycleScope.launch {
                    holderRef.get()?.let { ref ->
                        imgGetterRef.get()?.let { imgGetter ->
                            imgGetter.loadImage(url, ref)
                        }
                    }
                }
            }
        }

        /**
         * Only images wider than the view are scaled, and the aspect ratio is kept. For example,
         * 2000x1000 in a 1000-pixel view gives a ratio of 2.0 and becomes 1000x500.
         */
        suspend fun loadImage(source: String, holder: PlaceholderDrawable) {
            val newImage = kotlin.runCatching {
                imageLoader.loadBitmap(source).let { loaded ->
                    if (loaded.width > viewWidth && loaded.height != 0) {
                        withContext(Dispatchers.Default) {
                            val aspectRatio = loaded.width.toFloat() / loaded.height
                            val scaledHeight = ModelMapper.roundFloatToInt(rawValue = viewWidth / aspectRatio)
                            Bitmap.createScaledBitmap(loaded, viewWidth, scaledHeight, true)
                        }
                    } else loaded
                }
            }.getOrNull() ?: placeholder
            // The previous image, first the loader attached in getDrawable, is detached before it
            // is replaced.
            holder.image?.let(::detachDrawable)
            val newDrawable = BitmapDrawable(textView.context.resources, newImage).also { drawable ->
                drawable.setBounds(0, lineHeight, drawable.intrinsicWidth, lineHeight + drawable.intrinsicHeight)
            }
            holder.image = newDrawable
            holder.setBounds(0, 0, viewWidth, lineHeight * 2 + newDrawable.intrinsicHeight)
            // Reassigning the same text makes the TextView measure its spans again, which picks up
            // the holder's new bounds.
            textView.text = textView.text
            listener()
        }

        /**
         * Drawing delegates to the current image, so swapping it changes what shows without
         * replacing the span. Draw errors are logged.
         */
        class PlaceholderDrawable(context: Context, drawable: Drawable?, val log: Logger2) : BitmapDrawable(context.resources, null as Bitmap?) {
            var image: Drawable? = null

            override fun draw(canvas: Canvas) {
                kotlin.runCatching {
                    image?.draw(canvas)
                }.onFailure {
                    log.logThrowable(throwable = it)
                }
            }
        }
    }
}
