package app.recorder

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a link outside the app; open() tells whether an app took it. */
sealed class LinkOpener(protected val context: Context) {
    abstract fun open(url: String): Boolean

    protected fun start(intent: Intent): Boolean = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    /** The browser (or, with showChooser, the app the user picks) shows the page. */
    class Browser(context: Context, private val showChooser: Boolean) : LinkOpener(context) {
        override fun open(url: String): Boolean {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            return start(if (showChooser) Intent.createChooser(view, null) else view)
        }
    }

    /** A link a page asked to open in a new window (the touched element's URL) goes to the app that handles it. */
    class ExtraHandler(context: Context) : LinkOpener(context) {
        override fun open(url: String): Boolean =
            start(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE))
    }
}
