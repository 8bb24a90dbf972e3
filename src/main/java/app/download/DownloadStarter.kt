/*
 * Single entry point that starts a download for a Unit and reports Boolean results through an
 * Observable.
 */
package app.download

import course.model.AnswerSet
import course.model.Unit
import io.reactivex.rxjava3.core.Observable

interface DownloadStarter {

    fun startDownload(question: Unit, kind: DownloadKind, answerSet: AnswerSet?): Observable<Boolean>

}
