package app.di3

import component.AppComponent
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope
import recipients.BriviLixViewModel

/**
 * One scope dependency plus the repository from AppModule.component, which must be set and be
 * an AppComponent.
 */
internal object BriviLixViewModelDefinition : Lambda<BriviLixViewModel>(2), Function2<Scope, DefinitionParameters, BriviLixViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): BriviLixViewModel {
        val scope = p1
        return BriviLixViewModel(
            scope.get(),
            (AppModule.component as AppComponent).repository()
        )
    }
}
