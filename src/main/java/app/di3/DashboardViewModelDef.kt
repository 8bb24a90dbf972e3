package app.di3

import app.courses.ui.CourseListViewModel
import injection.CourseListProviderInjector
import app.ui.ImageLoader
import app.util2.Tracker
import app.schedulers.SchedulerProvider
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object DashboardViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Builds a CourseListViewModel. Arguments are evaluated in written order, so the four
        // scope lookups run first. Then a fresh CourseListProviderInjector is made and its
        // service read, and the AppComponent cast comes last.
        return CourseListViewModel(
            crashLog = scope.get<Tracker>(clazz=Tracker::class, qualifier=null, parameters=null),
            schedulers = scope.get<SchedulerProvider>(clazz=SchedulerProvider::class, qualifier=null, parameters=null),
            imageLoader = scope.get<ImageLoader>(clazz=ImageLoader::class, qualifier=null, parameters=null),
            router = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null),
            useCase = CourseListProviderInjector().service,
            unitListUseCase = (AppModule.component as AppComponent).getLessonRepository()
        )
    }
}
