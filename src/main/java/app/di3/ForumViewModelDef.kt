/*
 * Builds a ForumViewModel from the scope's FragmentNavigator and the messages repository read from
 * AppModule.component. That component has to be a non-null AppComponent, or the cast throws.
 */
package app.di3

import app.message.ForumViewModel
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object ForumViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return ForumViewModel(
            fragmentNavigator = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null),
            messagesRepository = (AppModule.component as AppComponent).getMessagesRepository()
        )
    }
}
