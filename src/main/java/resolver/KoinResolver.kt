/*
 * Resolves a view model of the given class through Koin for a fragment, keyed to that fragment's
 * own view model store and Koin scope.
 */
package resolver

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** Koin's view model of a class for a fragment, as Koin's by viewModel() would give it. */
@OptIn(KoinInternalApi::class)
object KoinResolver {
    /**
     * Store, creation extras and Koin scope all come from owner, so the instance lives as long as
     * the fragment's view model store; qualifier and parameters may be null.
     */
    fun <T : ViewModel> getViewModel(
        owner: Fragment,
        qualifier: Qualifier?,
        clazz: KClass<T>,
        parameters: ParametersDefinition?,
    ): T = resolveViewModel(
        clazz,
        owner.viewModelStore,
        extras = owner.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = owner.getKoinScope(),
        parameters = parameters,
    )
}
