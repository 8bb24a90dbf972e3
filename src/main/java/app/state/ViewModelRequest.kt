package app.state

import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * What a scoped view-model factory needs to build one view model: its class, qualifier,
 * parameters, and for a saved-state model the registry owner and the default state.
 */
class ViewModelRequest<T : Any>(
    val clazz: KClass<T>,
    val scope: Qualifier? = null,
    val factory: ParametersDefinition? = null,
    val arguments: Bundle? = null,
    val savedStateOwner: SavedStateRegistryOwner? = null
)
