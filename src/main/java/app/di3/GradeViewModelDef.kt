/*
 * Builds a RecipientsViewModel. The router and schedulers come from the scope, and useCase is the
 * messages repository from AppModule.component.
 */
package app.di3

import app.brivilix.RecipientsViewModel
import scheduling.SchedulerProvider
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object GradeViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // SchedulerProvider here is the type from the scheduling package. It is a separate class
        // key from app.schedulers.SchedulerProvider.
        return RecipientsViewModel(
            router = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null),
            schedulers = scope.get<SchedulerProvider>(clazz=SchedulerProvider::class, qualifier=null, parameters=null),
            useCase = (AppModule.component as AppComponent).getMessagesRepository()
        )
    }
}
