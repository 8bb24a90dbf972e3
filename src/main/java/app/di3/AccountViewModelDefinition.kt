/*
 * Builds an AccountViewModel for the dependency-injection container: the FragmentNavigator comes
 * from the resolving Koin scope, and the user service comes from the AppComponent held in
 * AppModule.component.
 */
package app.di3

import component.AppComponent
import app.account.AccountViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import navigation.FragmentNavigator
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountViewModelDefinition : Lambda<AccountViewModel>(2), Function2<Scope, DefinitionParameters, AccountViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AccountViewModel {
        val scope = p1
        val navigator = scope.get<FragmentNavigator>()
        // The navigator is already resolved at this point. The cast fails if AppModule.component
        // is null or not an AppComponent.
        val userService = (AppModule.component as AppComponent).userService()
        return AccountViewModel(
            userService,
            navigator
        )
    }
}
