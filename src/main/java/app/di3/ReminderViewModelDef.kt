/*
 * Builds a DiscussionListViewModel. It is the only definition here that takes the discussion
 * repository from AppModule.component.
 */
package app.di3

import app.discussion.list.DiscussionListViewModel
import app.util2.Tracker
import scheduling.SchedulerProvider
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object ReminderViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The Tracker, scheduling.SchedulerProvider and FragmentNavigator are resolved from the
        // scope in that order, and then the component is cast. A throw at any step stops
        // construction.
        return DiscussionListViewModel(
            crashLog = scope.get<Tracker>(clazz=Tracker::class, qualifier=null, parameters=null),
            schedulers = scope.get<SchedulerProvider>(clazz=SchedulerProvider::class, qualifier=null, parameters=null),
            router = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null),
            useCase = (AppModule.component as AppComponent).getDiscussionRepository()
        )
    }
}
