/*
 * Assembles a ContentViewModel from seven arguments. Six are resolved from the Koin scope by
 * explicit type, and the dispatchers come from DiHelper, which is given the scope itself.
 */
package app.di3

import app.content.ContentViewModel
import app.injection.DiHelper
import app.json.JsonProvider
import app.scheduler.SchedulerProvider
import app.ui.Navigator
import app.ui.WebViewUtil
import app.util2.Logger2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import navigation.FragmentNavigator
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContentViewModelDefinition : Lambda<ContentViewModel>(2), Function2<Scope, DefinitionParameters, ContentViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ContentViewModel {
        val scope = p1
        // Arguments are passed positionally, so this order must match the constructor's parameter
        // order. The type arguments fix which binding each lookup fetches.
        return ContentViewModel(
            scope.get<Logger2>(),
            DiHelper.dispatchers(scope),
            scope.get<FragmentNavigator>(),
            scope.get<JsonProvider>(),
            scope.get<Navigator.FlowFactory>(),
            scope.get<WebViewUtil>(),
            scope.get<SchedulerProvider>()
        )
    }
}
