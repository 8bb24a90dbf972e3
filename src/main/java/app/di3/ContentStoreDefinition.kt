/*
 * Builds an AttachmentUploader from four dependencies resolved from the Koin scope by explicit
 * type (context, dialog host, content resolver and error message mapper). The fifth argument is an
 * upload service taken from a newly constructed UploadServiceInjector.
 */
package app.di3

import component.AppComponent
import android.content.ContentResolver
import android.content.Context
import app.upload.AttachmentUploader
import injection.UploadServiceInjector
import java.util.Objects
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope
import app.ui.DialogHost
import app.ui.ErrorMessageMapper

internal object ContentStoreDefinition : Lambda<AttachmentUploader>(2), Function2<Scope, DefinitionParameters, AttachmentUploader> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AttachmentUploader {
        val scope = p1
        val context = scope.get<Context>()
        val dialogHost = scope.get<DialogHost>()
        val resolver = scope.get<ContentResolver>()
        val errorMessageMapper = scope.get<ErrorMessageMapper>()
        // Fails if AppModule.component is null or not an AppComponent. The checked value is
        // discarded, so this line only guards the steps that follow.
        Objects.requireNonNull(AppModule.component as AppComponent)
        // Each invoke builds a new UploadServiceInjector and keeps only its service.
        val service = UploadServiceInjector().service
        return AttachmentUploader(
            context,
            dialogHost,
            resolver,
            errorMessageMapper,
            service
        )
    }
}
