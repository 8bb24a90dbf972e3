package app.di3

import component.AppComponent
import app.quiz.QuestionViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Two scope dependencies plus the session store; fails if AppModule.component is unset or not
 * an AppComponent.
 */
internal object QuestionViewModelDefinition : Lambda<QuestionViewModel>(2), Function2<Scope, DefinitionParameters, QuestionViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): QuestionViewModel {
        val scope = p1
        return QuestionViewModel(
            scope.get(),
            scope.get(),
            (AppModule.component as AppComponent).sessionStore()
        )
    }
}
