package app.modules

import app.access.AccessStateHolder
import app.access.impl.AccessStateStore
import app.di.sharedBaseModule
import app.navigation.FragmentRouterImpl
import app.quiz.IgnoredErrorHandler
import definition.DefinitionParameters
import navigation.FragmentNavigator
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The app's container (MainApplication starts it as the global one): the screens' services and
 * view models. The app/di3 definitions come in as the classes they build do, through [def].
 */
object AppModules {
    private val appModule = module {
        single<FragmentNavigator> { FragmentRouterImpl() }
        single<AccessStateHolder> { AccessStateStore(get()) }
        factory { IgnoredErrorHandler() }
    }

    val modules: List<Module> = listOf(sharedBaseModule, appModule)
}

/** An app/di3 definition (Koin 2 parameters) as a Koin 3 one: `factory<T> { def(SomeDef, it) }`. */
@Suppress("UNCHECKED_CAST")
fun <T> Scope.def(definition: (Scope, DefinitionParameters) -> Any?, params: ParametersHolder): T =
    definition(this, DefinitionParameters(params.values)) as T
