package app.assignment.reply

import app.ui.WebViewUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [WebViewUtil] from the component's own scope, or from Koin's root scope otherwise. */
internal class SheetRendererProvider(private val koin: KoinComponent, q: Qualifier? = null, p: Function0<ParametersHolder>? = null) : () -> WebViewUtil {
    /**
     * Scoped components resolve from their own scope, others from the root scope; each call
     * resolves again, so callers cache.
     */
    override fun invoke(): WebViewUtil = if (koin is KoinScopeComponent) koin.scope.get() else koin.getKoin().get()
}
