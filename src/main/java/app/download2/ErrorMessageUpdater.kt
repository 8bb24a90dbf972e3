/*
 * Stores a fixed error message in an assignment's note, overwriting any note already there.
 */
package app.download2

import course.model.Assignment

internal class ErrorMessageUpdater(
    private val errorMessage: String
) : (Assignment) -> Unit {
    override fun invoke(downloadStatus: Assignment) {

        downloadStatus.note = errorMessage
    }
}
