/*
 * Builds a MainTabsViewModel from the scope's FragmentNavigator plus two values taken from
 * AppModule.component.
 */
package app.di3

import app.dashboard.MainTabsViewModel
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object ReportViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // AppModule.component is read and cast separately for each of those two arguments. The
        // profile use case is read first and the messages repository second.
        return MainTabsViewModel(
            router = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null),
            profileUseCase = (AppModule.component as AppComponent).getProfileUseCase(),
            messagesUseCase = (AppModule.component as AppComponent).getMessagesRepository()
        )
    }
}
