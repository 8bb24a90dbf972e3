package app.ui

import android.app.AlertDialog
import android.content.Context

/** Offers a list of options in a dialog and reports the one the user picks. */
class OptionSelector {

    /** The options on offer, the text each shows, and what is done with the picked one. */
    class Selection<T>(val options: List<T>, val labelOf: (T) -> String, val onPicked: (T) -> Unit)

    fun <T> show(context: Context, title: String?, selection: Selection<T>): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(selection.options.map(selection.labelOf).toTypedArray()) { _, which ->
                selection.onPicked(selection.options[which])
            }
            .show()
}
