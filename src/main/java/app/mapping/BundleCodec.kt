package app.mapping

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.util.Util
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import app.auth2.LoginError
import app.auth2.LoginResult
import app.util.optional.Nullable
import app.course.ui.UnitsAdapter
import app.discussion.model.DiscussionSummary
import app.discussion.ui.DiscussionViewModel
import app.api.DomainResult
import app.messages.recipients.RecipientItemViewModel
import app.model4.CourseProgress
import app.quiz.QuestionViewModel
import app.sharedfile.SharedFileViewModel
import app.sharing.ShareSettings
import app.threading.Discussion
import files.SharedFileInfo as SharedFile
import com.ixnolor.android.core.domain.entities.domain.DomainUsersResponse
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainUsersResponseJson
import course.model.Rating
import unit2.isDownloaded

class BundleCodec(@JvmField val kind: Int) : Bundleable.Creator<Bundleable>, Function<Any, Any>, Consumer<Any>, Predicate<Any> {

    companion object {
        @JvmField val CONFIG_READER = BundleCodec(0)           // reads a Format from a Bundle
        @JvmField val SIZE_READER = BundleCodec(2)             // reads a Timeline.Window from a Bundle
        @JvmField val SESSION_READER = BundleCodec(3)          // reads an AdPlaybackState.AdGroup from a Bundle
        @JvmField val FILE_LIST_MAPPER = BundleCodec(4)        // List<SharedFile> -> SharedFileViewModel
        @JvmField val VALUES_WRAPPER = BundleCodec(5)
        @JvmField val SHARED_LIST_MAPPER = BundleCodec(6)      // List<Discussion> -> DiscussionSummary
        @JvmField val RECENT_FILTER = BundleCodec(7)           // -> SortOrder.Recent
        @JvmField val NULLABLE_MAPPER = BundleCodec(8)         // ShareSettings -> RecipientItems
        @JvmField val ITEM_MAPPER = BundleCodec(9)             // -> RefreshTrigger.TimerRefresh
        @JvmField val SHARED_FILE_LIST = BundleCodec(10)       // List<SharedFile> -> SharedFileViewModel
        @JvmField val VALUES_COLLECTION = BundleCodec(11)      // Map.values -> Nullable
        @JvmField val RESULT_UNWRAP = BundleCodec(12)          // ValueHolder -> value
        @JvmField val ANY_PRESENT = BundleCodec(13)            // first CourseProgress -> Boolean
        @JvmField val USER_RESPONSE_CAST = BundleCodec(14)     // cast to DomainUsersResponse
        @JvmField val RESULT_TO_STATE = BundleCodec(15)        // DomainResult -> LoginResult
        @JvmField val SHARED_FILES_CAST = BundleCodec(16)      // List<SharedFile>
        @JvmField val DEFAULT_LIST_COPY = BundleCodec(17)      // List -> ArrayList<Rating>
        @JvmField val EXTRA_MAPPER = BundleCodec(18)           // List -> ArrayList<Rating>
    }

    /**
     * This check ignores kind. Any value that is not a Nullable throws ClassCastException.
     */
    override fun test(value: Any): Boolean =
        (value as Nullable<*>).value != null

    override fun apply(value: Any): Any {
        // Dispatch is by kind alone. Kinds 0, 1, 2, 3, 5, 17 and 18 have no branch here, so they
        // all fall through to the Rating list copy.
        return when (kind) {
            // FILE_LIST_MAPPER: list.map { SharedFileViewModel(it) }
            FILE_LIST_MAPPER.kind -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<SharedFile>
                list.map { SharedFileViewModel(it) }
            }

            // SHARED_LIST_MAPPER: list.map { DiscussionSummary(it) }
            SHARED_LIST_MAPPER.kind -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Discussion>
                list.map { DiscussionSummary(it) }
            }

            // RECENT_FILTER: returns SortOrder.Recent (ignores input)
            RECENT_FILTER.kind -> {
                // The input is ignored, and the same SortOrder.Recent is returned every time.
                DiscussionViewModel.SortOrder.Recent
            }

            // NULLABLE_MAPPER: if null then an empty list else RecipientItemViewModel.buildList(it)
            NULLABLE_MAPPER.kind -> {
                // A null input gives an empty list, so callers always receive a list.
                val settings = value as ShareSettings?
                if (settings != null) {
                    RecipientItemViewModel.buildList(settings)
                } else {
                    emptyList<Any>()
                }
            }

            // ITEM_MAPPER: returns TimerRefresh (ignores input)
            ITEM_MAPPER.kind -> {
                // The input is ignored, and the same TimerRefresh is returned every time.
                QuestionViewModel.RefreshTrigger.TimerRefresh
            }

            // SHARED_FILE_LIST: sharedFiles.map { SharedFileViewModel(it) }
            SHARED_FILE_LIST.kind -> {
                @Suppress("UNCHECKED_CAST")
                val files = value as List<SharedFile>
                files.map { SharedFileViewModel(it) }
            }

            // VALUES_COLLECTION: wrap map.values.toList() in Nullable
            VALUES_COLLECTION.kind -> {
                val map = value as Map<*, *>
                // The values are copied into a list in the map's iteration order before being
                // wrapped.
                val mapValues = map.values.toList()
                Nullable(mapValues)
            }

            // RESULT_UNWRAP: present check then the value
            RESULT_UNWRAP.kind -> {
                val result = value as Nullable<*>
                // An absent value throws IllegalStateException instead of returning null.
                if (result.value != null) {
                    val data = result.value
                    data!!
                } else {
                    throw IllegalStateException("This should never happen")
                }
            }

            // ANY_PRESENT: first element checked, false for an empty list
            ANY_PRESENT.kind -> {
                @Suppress("UNCHECKED_CAST")
                val courses = value as List<CourseProgress>
                // Only the first course is passed to S, and an empty list gives false.
                val result = courses.firstOrNull()
                if (result != null) result.isDownloaded() else false
            }

            // USER_RESPONSE_CAST: cast to DomainUsersResponse
            USER_RESPONSE_CAST.kind -> value as DomainUsersResponseJson as DomainUsersResponse

            // RESULT_TO_STATE: map based on isValid and error
            RESULT_TO_STATE.kind -> {
                val result = value as DomainResult
                val isValid = result.success
                val error = result.reason

                // A valid result maps to DomainSet and ignores error. For an invalid result,
                // Failure keeps its cause, NotFound and Unknown both become
                // InvalidInput, and any other error throws NoWhenBranchMatchedException.
                if (!isValid) {
                    if (error is DomainResult.Reason.Failure) {
                        val cause = error.error
                        LoginResult.LoginFailure(LoginError.GeneralError(cause))
                    } else if (error == DomainResult.Reason.NotFound ||
                               error == DomainResult.Reason.Unknown) {
                        LoginResult.LoginFailure(LoginError.InvalidInput)
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                } else {
                    LoginResult.DomainSet(result.info)
                }
            }

            // SHARED_FILES_CAST: cast to List<SharedFile>
            SHARED_FILES_CAST.kind -> {
                @Suppress("UNCHECKED_CAST")
                value as List<SharedFile>
            }

            // every other kind copies the list of Rating
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Rating>
                // This makes a new ArrayList with the same Rating elements, so later changes to
                // the copy leave the input list unchanged.
                val copy = ArrayList<Rating>()
                for (rating in list) {
                    copy.add(rating)
                }
                copy
            }
        }
    }

    override fun accept(error: Any) {
        val t = error as Throwable
        val d = UnitsAdapter.VIEW_TYPE_UNIT
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // Kind 1 has no named constant, but it still has its own branch. Every kind above 2 uses
        // the last branch, not just SESSION_READER. Each branch is the library's own restore.
        return when (kind) {
            // CONFIG_READER: a Format; missing keys take the defaults of an empty Format.
            CONFIG_READER.kind -> Format.CREATOR.fromBundle(bundle)

            // kind 1: Parse PlaybackParameters from Bundle
            1 -> {
                val first = Util.intToStringMaxRadix(0)
                // Each missing float defaults to 1.0f. For example, an empty bundle gives
                // PlaybackParameters(1.0f, 1.0f).
                val floatVal1 = bundle.getFloat(first, 1.0f)

                val second = Util.intToStringMaxRadix(1)
                val floatVal2 = bundle.getFloat(second, 1.0f)

                PlaybackParameters(floatVal1, floatVal2)
            }

            // SIZE_READER (kind 2): a Timeline.Window (its media item and live configuration only
            // when their bundles are present).
            SIZE_READER.kind -> Timeline.Window.CREATOR.fromBundle(bundle)

            // SESSION_READER and every other kind: an ad group; missing arrays become empty ones.
            else -> AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle)
        }
    }
}
