/*
 * Builds a ToolbarAttachmentViewModel from the scope's EventBus and UploadState, and passes the
 * UploadState in as the uploader argument.
 */
package app.di3

import attachment.ToolbarAttachmentViewModel
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import upload.UploadState

object ChatViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Nothing is read from params, so a caller cannot pass values through them.
        return ToolbarAttachmentViewModel(
            eventBus=scope.get<EventBus>(clazz=EventBus::class, qualifier=null, parameters=null),
            uploader=scope.get<UploadState>(clazz=UploadState::class, qualifier=null, parameters=null)
        )
    }
}
