/*
 * Creates a new ProgressBarColorizer on each call from scope.androidContext(), which requires Koin
 * to hold an Android context. params are ignored.
 */
package app.di3

import org.koin.android.ext.koin.androidContext
import app.html.ProgressBarColorizer
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object TokenStoreDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Builds a ProgressBarColorizer from the app context.
        return ProgressBarColorizer(scope.androidContext())
    }
}
