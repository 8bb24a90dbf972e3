// Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (the library is not served here): the
// called members only. load() reads the document's page count from its page tree and shows the chosen
// page, drawn by the platform's PdfRenderer where it can draw (not under Robolectric); jumpTo turns pages.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnTapListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import java.io.File

class PDFView(context: Context?, set: AttributeSet?) : RelativeLayout(context, set) {
    private val pageImage = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var file: File? = null
    private var onPageChange: OnPageChangeListener? = null

    var pageCount = 0
        private set
    var currentPage = 0
        private set

    fun fromFile(file: File) = Configurator(file)

    fun jumpTo(page: Int) {
        // The library clamps an out-of-range page to the first or last one, but this stub ignores
        // it and keeps the current page.
        if (page !in 0 until pageCount) return
        currentPage = page
        render(page)
        onPageChange?.onPageChanged(page, pageCount)
    }

    private fun render(page: Int) {
        val file = file ?: return
        runCatching {
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                renderer.openPage(page).use {
                    val bitmap = Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pageImage.setImageBitmap(bitmap)
                }
            }
        }
    }

    inner class Configurator(private val file: File) {
        private var defaultPage = 0
        private var onLoad: OnLoadCompleteListener? = null
        private var pageChange: OnPageChangeListener? = null

        /**
         * These display options are accepted and ignored.
         */
        fun autoSpacing(value: Boolean) = this
        fun pageSnap(value: Boolean) = this
        fun pageFling(value: Boolean) = this
        fun enableAnnotationRendering(value: Boolean) = this
        fun enableSwipe(value: Boolean) = this
        fun pageFitPolicy(policy: FitPolicy) = this
        /**
         * A touch listener fires for every touch event, not only for a confirmed single tap as in
         * the library.
         */
        fun onTap(listener: OnTapListener) = this.also { setOnTouchListener { _, e -> listener.onTap(e) } }
        fun defaultPage(page: Int) = this.also { defaultPage = page }
        fun onLoad(listener: OnLoadCompleteListener) = this.also { onLoad = listener }
        fun onPageChange(listener: OnPageChangeListener) = this.also { pageChange = listener }

        fun load() {
            this@PDFView.file = file
            // Each page object of the page tree is one "/Type /Page" (not "/Pages") entry.
            pageCount = Regex("/Type\\s*/Page(?![s\\w])").findAll(file.readText(Charsets.ISO_8859_1)).count()
            onPageChange = pageChange
            currentPage = defaultPage.coerceIn(0, (pageCount - 1).coerceAtLeast(0))
            render(currentPage)
            onLoad?.loadComplete(pageCount)
        }
    }
}
