/*
 * Builds a ComposeViewModel from the scope's FragmentNavigator, passed as router, and the messages
 * repository from AppModule.component, passed as useCase. It never reads params.
 */
package app.di3

import app.message.compose.ComposeViewModel
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object LoginViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return ComposeViewModel(
            router = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null),
            useCase = (AppModule.component as AppComponent).getMessagesRepository()
        )
    }
}
