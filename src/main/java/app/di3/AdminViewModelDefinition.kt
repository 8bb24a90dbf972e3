package app.di3

import admin.stats.AdminViewModel
import app.component.AppComponent
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * One scope dependency plus the user service; requires AppModule2.appComponent to be set to an
 * AppComponent.
 */
internal object AdminViewModelDefinition : Lambda(2), Function2<Scope, DefinitionParameters, AdminViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AdminViewModel {
        val scope = p1
        return AdminViewModel(
            scope.get(),
            (AppModule2.appComponent as AppComponent).userService()
        )
    }
}
