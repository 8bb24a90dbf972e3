/*
 * Builds a MessageListViewModel from three inputs. It passes the scope's Tracker as crashLog and
 * the scope's FragmentNavigator as router. The messages repository from AppModule.component goes
 * in as useCase.
 */
package app.di3

import app.messagefolder.MessageListViewModel
import app.util2.Tracker
import navigation.FragmentNavigator
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object CourseViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // If either lookup throws, the component cast is never reached.
        return MessageListViewModel(
            crashLog = scope.get<Tracker>(clazz=Tracker::class, qualifier=null, parameters=null),
            router = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null),
            useCase = (AppModule.component as AppComponent).getMessagesRepository()
        )
    }
}
