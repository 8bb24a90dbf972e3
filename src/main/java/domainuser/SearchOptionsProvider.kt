/*
 * Maps every search term, whatever its text, to the same refresh params built from two true flags.
 */
package domainuser

import app.html.SwipeRefreshRetryController

internal object SearchOptionsProvider :
    Function1<String, SwipeRefreshRetryController.DefaultRefreshParams> {

    override fun invoke(it: String): SwipeRefreshRetryController.DefaultRefreshParams =
        SwipeRefreshRetryController.DefaultRefreshParams(true, true)
}
