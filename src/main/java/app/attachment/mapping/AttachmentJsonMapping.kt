package app.attachment.mapping

import app.course.model.CourseItem
import com.ixnolor.android.core.platform.data.entities.generated.attachment.UploadedAttachmentJson

/** A post's attachment in the server's form: its id and its file name (the item's title). */
fun CourseItem.toAttachmentJson() = UploadedAttachmentJson().also {
    it.score = id ?: 0
    it.label = title
    it.url = description
}
