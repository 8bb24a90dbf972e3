/*
 * Creates a new PreferenceStore on each call from scope.androidContext(), which needs Koin to have
 * been started with an Android context.
 */
package app.di3

import org.koin.android.ext.koin.androidContext
import app.html.PreferenceStore
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object PreferenceStoreDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Builds a PreferenceStore from the app context.
        return PreferenceStore(scope.androidContext())
    }
}
