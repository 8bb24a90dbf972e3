package app.di3

import component.AppComponent
import admin.stats.AdminViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * One scope dependency plus the user service; requires AppModule.component to be set to an
 * AppComponent.
 */
internal object AdminViewModelDefinition : Lambda<AdminViewModel>(2), Function2<Scope, DefinitionParameters, AdminViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AdminViewModel {
        val scope = p1
        return AdminViewModel(
            scope.get(),
            (AppModule.component as AppComponent).userService()
        )
    }
}
