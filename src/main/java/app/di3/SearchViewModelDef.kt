/*
 * Returns a new CourseDetailsViewModel built with no arguments. Neither the scope nor params is
 * consulted.
 */
package app.di3

import app.coursedetails.CourseDetailsViewModel
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object SearchViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return CourseDetailsViewModel()
    }
}
