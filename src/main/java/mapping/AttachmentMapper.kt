package mapping

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import course.model.AnswerSet
import course.model.toAnswersJson

/** Helpers the unit result reporter uses for its timestamps and the answers it sends. */
object AttachmentMapper {
    /** Now, in whole seconds since the epoch. */
    fun currentTimestamp(): Int = app.time.currentTimeSeconds()

    /** The answers in the form the server takes. */
    fun toAnswersJson(answers: AnswerSet): AnswersJson = answers.toAnswersJson()
}
