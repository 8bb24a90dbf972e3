package app.di3

import component.AppComponent
import domainuser.DomainUserViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * One scope dependency plus the user service from AppModule.component; the cast fails if it is
 * unset.
 */
internal object DomainUserViewModelDefinition : Lambda<DomainUserViewModel>(2), Function2<Scope, DefinitionParameters, DomainUserViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DomainUserViewModel {
        val scope = p1
        return DomainUserViewModel(
            scope.get(),
            (AppModule.component as AppComponent).userService()
        )
    }
}
