/*
 * Builds an InboxPresenter from the same three inputs that AssignmentViewModelDef passes to
 * SentFolderPresenter. The navigator and schedulers come from the scope, and the messages
 * repository comes from AppModule.component.
 */
package app.di3

import app.messagefolder.InboxPresenter
import scheduling.SchedulerProvider
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object LessonViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The component cast happens only after both lookups succeed.
        return InboxPresenter(
            fragmentNavigator = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null),
            schedulers = scope.get<SchedulerProvider>(clazz=SchedulerProvider::class, qualifier=null, parameters=null),
            messagesRepository = (AppModule.component as AppComponent).getMessagesRepository()
        )
    }
}
