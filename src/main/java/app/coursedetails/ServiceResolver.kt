/*
 * Gets a ProgressController from the Koin scope of the given component. It serves as a lazy
 * initializer, so the lookup waits until first access.
 */
package app.coursedetails

import android.content.ComponentCallbacks
import app.ui.ProgressController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

internal class ServiceResolver(private val callbacks: ComponentCallbacks) : () -> ProgressController {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): ProgressController = callbacks.getKoinScope().get()
}
