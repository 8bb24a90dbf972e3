/*
 * Shows a dialog for a unit access status event unless access is open, using the message and icon
 * code from the owner's status helper. For a prerequisites denial, the formatted unit names are
 * appended in bold after a line break. The text is parsed as HTML in legacy mode before display.
 */
package app.search

import app.access.UnitAccessStatusHelper
import app.ui.DialogHost
import course.model.AccessState
import androidx.core.text.HtmlCompat

class UnitStatusDialogHandler(private val owner: UnifiedSearchFragment) :
    (app.search.SearchStore.StatusEvent) -> Unit {
    override fun invoke(event: app.search.SearchStore.StatusEvent) {
        val statusHelper = owner.repository
        val dialogHost = owner.config
        val accessState = event.status
        if (accessState != AccessState.CourseAccessOpen) {
            val statusMessage = statusHelper.getStatusMessage(accessState)
            val statusCode = statusHelper.getStatusCode(accessState)
            val message = if (accessState is AccessState.AccessDeniedPrerequisitesRule) {
                val names = statusHelper.formatUnitNames(accessState.prerequisites)
                "$statusMessage<br /><b>$names</b>"
            } else statusMessage
            dialogHost.createDialog(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY), icon = statusCode)
        }
    }
}
