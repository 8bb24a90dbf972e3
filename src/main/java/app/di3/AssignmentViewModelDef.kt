/*
 * Builds a SentFolderPresenter. The navigator and schedulers come from the Koin scope, and the
 * messages repository comes from AppModule.component rather than from the scope.
 */
package app.di3

import app.messagefolder.SentFolderPresenter
import scheduling.SchedulerProvider
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object AssignmentViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Arguments are evaluated in written order, so the cast runs only after both lookups
        // return. The cast throws if AppModule.component is null or is not an AppComponent.
        return SentFolderPresenter(
            fragmentNavigator = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null),
            schedulers = scope.get<SchedulerProvider>(clazz=SchedulerProvider::class, qualifier=null, parameters=null),
            messagesRepository = (AppModule.component as AppComponent).getMessagesRepository()
        )
    }
}
