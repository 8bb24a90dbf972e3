/*
 * Builds a CourseDetailViewModel from three scope lookups plus the lesson repository from
 * AppModule.component, which is passed as useCase.
 */
package app.di3

import app.course.ui.CourseDetailViewModel
import app.util2.Tracker
import app.schedulers.SchedulerProvider
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object QuizViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The Tracker is passed as crashLog, and SchedulerProvider here comes from the
        // app.schedulers package. The component cast runs last, after all three lookups.
        return CourseDetailViewModel(
            crashLog = scope.get<Tracker>(clazz=Tracker::class, qualifier=null, parameters=null),
            router = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null),
            schedulers = scope.get<SchedulerProvider>(clazz=SchedulerProvider::class, qualifier=null, parameters=null),
            useCase = (AppModule.component as AppComponent).getLessonRepository()
        )
    }
}
