/*
 * Builds a sheet header in code: an image view and a title text in one horizontal layout, which
 * the sheet takes as its content view. The image is loaded through the Koin-provided ImageLoader
 * during construction, and only when a URL is given.
 */
package sheetcontent

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.BottomSheet
import app.ui.ImageLoader
import org.koin.java.KoinJavaComponent

/** A sheet's header: the image of what the sheet describes, with its title beside it. */
class DescriptionBlock(title: String?, imageUrl: String?, context: Context) : BottomSheet.BottomSheetLifecycle {

    private val imageView = ImageView(context)

    private val titleView = TextView(context).apply { text = title }

    /**
     * Added in this order, so the image comes before the title.
     */
    private val block = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(imageView)
        addView(titleView)
    }

    init {
        if (imageUrl != null) {
            KoinJavaComponent.get<ImageLoader>(ImageLoader::class.java).load(imageUrl, imageView)
        }
    }

    /**
     * The sheet may be dismissed; showing and dismissing need no work.
     */
    override val isDismissable: Boolean = true

    override fun onShow(bottomSheet: BottomSheet) {}

    override fun onDismiss(bottomSheet: BottomSheet) {}

    override fun getContentView(): View = block
}
