package app.di3

import android.content.ContentResolver
import definition.DefinitionParameters
import org.koin.core.scope.Scope
import app.platform2.Platform2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Ignores the Koin scope and parameters; the resolver is taken from Platform2.environment on each
 * call.
 */
internal object ContentResolverDefinition : (Scope, DefinitionParameters) -> ContentResolver {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ContentResolver {
        // Throws if the content resolver has not been set yet
        return Platform2.environment.contentResolver
    }
}
