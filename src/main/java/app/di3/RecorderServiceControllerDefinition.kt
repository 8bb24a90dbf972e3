/*
 * Creates a RecorderServiceController from the Android context registered with Koin.
 */
package app.di3

import app.html.RecorderServiceController
import org.koin.android.ext.koin.androidContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecorderServiceControllerDefinition : Lambda<RecorderServiceController>(2), Function2<Scope, DefinitionParameters, RecorderServiceController> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RecorderServiceController {
        val scope = p1
        // androidContext() throws if Koin was started without an Android context, so this
        // definition needs one set at startup.
        return RecorderServiceController(scope.androidContext())
    }
}
