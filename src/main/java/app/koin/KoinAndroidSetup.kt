package app.koin

import android.app.Application
import android.content.Context
import org.koin.android.logger.AndroidLogger
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.module

@OptIn(KoinInternalApi::class)
object KoinAndroidSetup {
    /**
     * Declare Android Context as single definition
     * @param androidContext - Android Context
     */
    fun KoinApplication.declareAndroidContext(androidContext: Context): KoinApplication {
        if (koin.logger.isAt(Level.INFO)) koin.logger.info("[init] declare Android Context")
        // An Application context is registered under both Context and Application; any other
        // context only under Context.
        if (androidContext is Application) {
            koin.loadModules(listOf(module(false) { module: Module ->
                val definition = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    Context::class,
                    null,
                    { _: Scope, _: ParametersHolder -> androidContext },
                    Kind.Singleton,
                    emptyList()
                )
                val factory = SingleInstanceFactory(definition)
                module.saveMapping(indexKey(definition.primaryType, null, ScopeRegistry.rootScopeQualifier), factory)
                if (module._createdAtStart) {
                    module.eagerInstances.add(factory)
                }
                // also register the same definition under the Application type
                val applicationClass = Application::class
                // Application is appended to the definition's type list before the second
                // registration under that type.
                factory.beanDefinition.secondaryTypes = factory.beanDefinition.secondaryTypes + applicationClass
                module.saveMapping(indexKey(applicationClass, factory.beanDefinition.qualifier, factory.beanDefinition.scopeQualifier), factory)
            }), true)
        }
        else {
            val module = Module(false)
            // Singleton definition whose factory ignores both arguments and always returns the
            // androidContext passed in.
            val definition = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                Context::class,
                null,
                { _: Scope, _: ParametersHolder -> androidContext },
                Kind.Singleton,
                emptyList()
            )
            val factory = SingleInstanceFactory(definition)
            module.saveMapping(indexKey(definition.primaryType, null, ScopeRegistry.rootScopeQualifier), factory)
            if (module._createdAtStart) {
                module.eagerInstances.add(factory)
            }
            koin.loadModules(listOf(module), true)
        }
        // Returns the receiver so setup calls can be chained.
        return this
    }

    /**
     * Setup Android Logger at specified level
     * @param level - Level (default Info)
     * @return the same application instance
     */
    fun KoinApplication.setLogger(level: Level = Level.INFO): KoinApplication {
        // Overwrites the logger set earlier, including the one checked at the start of
        // declareAndroidContext.
        koin.setupLogger(AndroidLogger(level))
        return this
    }
}
