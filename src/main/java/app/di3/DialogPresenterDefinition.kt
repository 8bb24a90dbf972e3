/*
 * Creates a DefaultDialogPresenter around a single dependency that the Koin scope resolves.
 */
package app.di3

import com.ixnolor.android.core.application.util.impl.dialog_presenter.DefaultDialogPresenter
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object DialogPresenterDefinition : Lambda<DefaultDialogPresenter>(2), Function2<Scope, DefinitionParameters, DefaultDialogPresenter> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DefaultDialogPresenter {
        val scope = p1
        // The untyped scope.get() infers its type from the constructor parameter, so changing that
        // parameter's type changes which binding is looked up.
        return DefaultDialogPresenter(scope.get())
    }
}
