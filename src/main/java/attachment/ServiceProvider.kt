/*
 * Resolves a MediaCapture from the owner's own Koin scope when it has one, otherwise from the
 * global Koin container.
 */
package attachment

import app.ui.MediaCapture
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ServiceProvider(private val owner: KoinComponent) : Function0<MediaCapture> {
    override fun invoke(): MediaCapture = owner
        .run { if (this is KoinScopeComponent) scope.get() else getKoin().get() }
}
