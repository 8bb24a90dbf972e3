/*
 * Builds a ProfileViewModel from two dependencies resolved from the Koin scope and the user
 * service of the AppComponent held in AppModule.component.
 */
package app.di3

import component.AppComponent
import app.profile.ProfileViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileViewModelDefinition : Lambda<ProfileViewModel>(2), Function2<Scope, DefinitionParameters, ProfileViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ProfileViewModel {
        val scope = p1
        // Both scope lookups run first. The cast after them fails if AppModule.component is null
        // or not an AppComponent.
        return ProfileViewModel(
            scope.get(),
            scope.get(),
            (AppModule.component as AppComponent).userService()
        )
    }
}
