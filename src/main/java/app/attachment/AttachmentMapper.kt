package app.attachment

import app.rx2.ErrorSubject
import io.reactivex.rxjava3.core.Observable

/** Routes a request's errors to the screen's error subject. */
object AttachmentMapper {
    @JvmStatic
    fun <T : Any> withErrors(source: Observable<T>, errors: ErrorSubject): Observable<T> = errors.track(source)
}
