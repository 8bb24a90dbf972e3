/*
 * Gets UploadState from the owner's own Koin scope, or else from the registry's root scope;
 * reaching that root scope needs the internal-API opt-in.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package attachment

import app.uploads.UploadState
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class UploaderProvider(private val owner: KoinComponent) : Function0<UploadState> {
    override fun invoke(): UploadState = owner
        .run { if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope }
        .get()
}
