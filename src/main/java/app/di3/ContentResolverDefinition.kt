package app.di3

import android.content.ContentResolver
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope
import app.platform2.Platform2

/**
 * Ignores the Koin scope and parameters; the resolver is taken from Platform2.environment on each
 * call.
 */
internal object ContentResolverDefinition : Lambda<ContentResolver>(2), Function2<Scope, DefinitionParameters, ContentResolver> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ContentResolver {
        // Throws if the content resolver has not been set yet
        return Platform2.environment.contentResolver
    }
}
