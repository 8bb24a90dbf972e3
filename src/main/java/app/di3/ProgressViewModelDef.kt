/*
 * Builds a SharedFilesViewModel from three inputs: the scope's Logger2, the lesson repository from
 * AppModule.component and the scope's FragmentNavigator.
 */
package app.di3

import app.course.sharedfiles.SharedFilesViewModel
import app.util2.Logger2
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent
import app.util2.Logger

object ProgressViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The component cast sits between the two lookups. It runs after the Logger2 lookup and
        // before the navigator lookup.
        return SharedFilesViewModel(
            log=scope.get<Logger2>(clazz=Logger2::class, qualifier=null, parameters=null),
            useCase=(AppModule.component as AppComponent).getLessonRepository(),
            router=scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null)
        )
    }
}
