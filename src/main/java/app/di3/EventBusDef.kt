/*
 * Wraps the scope's EventBus in a new HtmlEventBridge. Each call makes a fresh bridge around
 * whatever EventBus the scope resolves.
 */
package app.di3

import app.html.HtmlEventBridge
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object EventBusDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return HtmlEventBridge(eventBus=scope.get<EventBus>(clazz=EventBus::class, qualifier=null, parameters=null))
    }
}
