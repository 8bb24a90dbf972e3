/*
 * Passes only optional file details holding a value, which ToFileDetails then unwraps.
 */
package app.fileviewer

import app.fileviewer.ViewerState.FileDetails
import app.util.optional.Nullable

internal object HasValuePredicate : (Nullable<FileDetails>) -> Boolean {

    override fun invoke(details: Nullable<FileDetails>) = details.value != null

}
