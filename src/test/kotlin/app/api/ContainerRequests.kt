package app.api

import android.os.Looper
import app.di.KoinContext
import app.network2.SessionRequester
import app.platform2.Platform2
import io.reactivex.rxjava3.core.Observable
import org.robolectric.Shadows.shadowOf

/** The first value of [source], running the main looper until it is delivered there (for 20 s at least, as the job tests wait). */
fun <T : Any> awaitOnMain(source: Observable<T>): T {
    val observer = source.test()
    repeat(2000) {
        if (observer.values().isNotEmpty()) return observer.values().first()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    throw AssertionError("no answer")
}

/** [call]'s answer, or its error, as the container's request runner (SessionRequester) hands it to the app. */
fun <T : Any> requestThroughContainer(call: (ApiV2Service) -> Observable<T>): ApiResult<T> {
    val koin = KoinContext.koinApplication.koin
    Platform2.jsonSerialization = koin.get()
    return awaitOnMain(koin.get<SessionRequester>().requestWithAuth(call, false)).second
}
