/*
 * Builds a ReplyViewModel from eight scope lookups, one per constructor argument, and takes
 * nothing from params or AppModule. The lookups run in the written order. If one throws, the ones
 * after it are skipped and no view model is made.
 */
package app.di3

import app.assignment.reply.ReplyViewModel
import app.ui.MediaPlayer
import app.ui.Navigator
import app.ui.WebViewUtil
import app.util2.FileManager
import app.util2.Logger
import com.ixnolor.android.core.platform.util.EventBus
import android.app.Application
import upload.UploadState
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object MainViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // MediaPlayerFactory and FlowFactory are nested types, each resolved under its own class
        // key. The Application is resolved as a binding, not through androidContext.
        return ReplyViewModel(
            logger=scope.get<Logger>(clazz=Logger::class, qualifier=null, parameters=null),
            fileManager=scope.get<FileManager>(clazz=FileManager::class, qualifier=null, parameters=null),
            eventBus=scope.get<EventBus>(clazz=EventBus::class, qualifier=null, parameters=null),
            uploadState=scope.get<UploadState>(clazz=UploadState::class, qualifier=null, parameters=null),
            mediaPlayerFactory=scope.get<MediaPlayer.MediaPlayerFactory>(clazz=MediaPlayer.MediaPlayerFactory::class, qualifier=null, parameters=null),
            flowFactory=scope.get<Navigator.FlowFactory>(clazz=Navigator.FlowFactory::class, qualifier=null, parameters=null),
            webViewUtil=scope.get<WebViewUtil>(clazz=WebViewUtil::class, qualifier=null, parameters=null),
            app=scope.get<Application>(clazz=Application::class, qualifier=null, parameters=null)
        )
    }
}
