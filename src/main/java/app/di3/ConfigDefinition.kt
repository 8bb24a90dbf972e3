/*
 * Supplies the ApiConfig by reading the config property of AccessStatusProvider's default
 * implementation; the scope and parameters are unused.
 */
package app.di3

import app.access.AccessStatusProvider
import app.access.impl.AccessStatusProviderImpl
import app.config.ApiConfig
import java.util.Objects
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigDefinition : Lambda<ApiConfig>(2), Function2<Scope, DefinitionParameters, ApiConfig> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ApiConfig {
        // Throws NullPointerException if Defaults is null. The cast below fails unless
        // DEFAULT_IMPL is an AccessStatusProviderImpl.
        Objects.requireNonNull(AccessStatusProvider.Defaults)
        // Throws if the config has not been set yet
        return (AccessStatusProvider.DEFAULT_IMPL as AccessStatusProviderImpl).config
    }
}
