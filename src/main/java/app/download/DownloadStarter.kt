package app.download

import course.model.AnswerSet
import course.model.Unit

interface DownloadStarter {

    /**
     * answerSet may be null; kind is unit completion or test.
     */
    fun startDownload(question: Unit, kind: DownloadKind, answerSet: AnswerSet?): kl.j_2<Boolean>

}
