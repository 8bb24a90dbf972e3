/*
 * Unwraps optional file details; throws if empty, so HasValuePredicate filters first.
 */
package app.fileviewer

import app.fileviewer.ViewerState.FileDetails
import app.util.optional.Nullable

internal object ToFileDetails : (Nullable<FileDetails>) -> FileDetails {

    override fun invoke(details: Nullable<FileDetails>) = details.value!!

}
