package app.mapping

import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import course.model.PasswordError
import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.functions.Function

/**
 * The answer to posting attachments as its error: empty when the server took them, unknown when
 * it refused them or the call failed.
 */
class AttachmentsPostedMapper : Function<Notification<SimpleSuccessResponseJson>, Nullable<PasswordError>> {
    override fun apply(notification: Notification<SimpleSuccessResponseJson>): Nullable<PasswordError> =
        Nullable(if (notification.value?.success == true) null else PasswordError.unknown)
}
