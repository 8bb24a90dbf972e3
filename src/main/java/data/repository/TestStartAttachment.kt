package data.repository

import com.ixnolor.android.core.platform.data.entities.generated.unit.InitiateTestJson
import course.model.Attachment

/** A test start as the attachment batch sends it: the attachment's id is the test's unit. */
class TestStartAttachment(private val test: InitiateTestJson) : Attachment {
    private var url = ""

    override fun size(): Int? = null
    override val id: Int get() = test.unitId ?: test.id ?: 0
    override fun url(): String = url
    override fun setUrl(url: String) {
        this.url = url
    }
    override val name: String? get() = null
    override val fileName: String? get() = test.fileName
    override val fileType: String? get() = test.fileType
    override var text: String? = null
}
