package app.mapping

import android.net.Uri
import android.os.Bundle
import app.auth2.LoginError
import app.auth2.LoginResult
import app.util.optional.Nullable
import app.common.ValueHolder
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
import com.ixnolor.android.core.domain.entities.course.SharedFile
import com.ixnolor.android.core.domain.entities.domain.DomainUsersResponse
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainUsersResponseJson
import course.model.Rating

class BundleCodec(@JvmField val kind: Int) : x1.h_2.a_2<x1.h_2>, ol.f_2<Any?, Any?>, ol.e_2<Any?>, ol.g_2<Any?> {

    companion object {
        @JvmField val CONFIG_READER = BundleCodec(0)           // reads x1.y0_2 from a Bundle
        @JvmField val SIZE_READER = BundleCodec(2)             // reads x1.n2_2.d_2 from a Bundle
        @JvmField val SESSION_READER = BundleCodec(3)          // reads y2.a_2.a_3 from a Bundle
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
     * This check ignores kind. Any value that is not a ValueHolder throws ClassCastException.
     */
    override fun c(value: Any?): Boolean =
        (value as ValueHolder<*>).value != null

    override fun apply(value: Any?): Any? {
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

            // RESULT_UNWRAP: isPresent() check then get()
            RESULT_UNWRAP.kind -> {
                val result = value as ValueHolder<*>
                // An absent value throws IllegalStateException instead of returning null, and a
                // present value that is null fails at the !!.
                if (result.isPresent()) {
                    val data = result.get()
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
                if (result != null) androidx.fragment.app.r0_2.S(result) else false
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
                    LoginResult.DomainSet(result.domain)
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

    override fun b(error: Any?) {
        val t = error as Throwable
        val d = UnitsAdapter.UnitViewHolder.VIEW_TYPE_UNIT
    }

    override fun e(bundle: Bundle): x1.h_2 {
        // Kind 1 has no named constant, but it still has its own branch. Every kind above 2 uses
        // the last branch, not just SESSION_READER.
        return when (kind) {
            // CONFIG_READER: Parse x1.y0_2 from Bundle
            CONFIG_READER.kind -> {
                val defaults = x1.y0_2.P
                val builder = x1.y0_2.b_2()

                val classLoader = m3.a_2::class.java.classLoader
                val handler = m3.f0.a
                // The class loader is set before the first read so that getParcelable can unparcel
                // o2.a_2 and b2.f_2.
                bundle.classLoader = classLoader

                // getString gives null for a missing key, and c receives that null together with
                // the matching default.
                val str1 = bundle.getString(x1.y0_2.e(0))
                builder.a = x1.y0_2.c(str1, defaults.j)

                val str2 = bundle.getString(x1.y0_2.e(1))
                builder.b = x1.y0_2.c(str2, defaults.k)

                val str3 = bundle.getString(x1.y0_2.e(2))
                builder.c = x1.y0_2.c(str3, defaults.l)

                builder.d = bundle.getInt(x1.y0_2.e(3), defaults.m)
                builder.e = bundle.getInt(x1.y0_2.e(4), defaults.n)
                builder.f = bundle.getInt(x1.y0_2.e(5), defaults.o)
                builder.g = bundle.getInt(x1.y0_2.e(6), defaults.p)

                val str4 = bundle.getString(x1.y0_2.e(7))
                builder.h = x1.y0_2.c(str4, defaults.r)

                val obj8 = bundle.getParcelable<o2.a_2>(x1.y0_2.e(8))
                builder.i = x1.y0_2.c(obj8, defaults.s)

                val str5 = bundle.getString(x1.y0_2.e(9))
                builder.j = x1.y0_2.c(str5, defaults.t)

                val str6 = bundle.getString(x1.y0_2.e(10))
                builder.k = x1.y0_2.c(str6, defaults.u)

                builder.l = bundle.getInt(x1.y0_2.e(11), defaults.v)

                var i = 0
                val arrayList = ArrayList<ByteArray>()
                while (true) {
                    // Reads consecutively indexed byte arrays, starting at index 0, and stops at
                    // the first missing index. Entries after a gap are never read, and if index 0
                    // is absent the list is empty.
                    val it = bundle.getByteArray(x1.y0_2.f(i)) ?: break
                    arrayList.add(it)
                    i++
                }
                builder.m = arrayList

                val obj13 = bundle.getParcelable<b2.f_2>(x1.y0_2.e(13))
                // This field has no default and stays null when the key is missing.
                builder.n = obj13

                builder.o = bundle.getLong(x1.y0_2.e(14), defaults.y)
                builder.p = bundle.getInt(x1.y0_2.e(15), defaults.z)
                builder.q = bundle.getInt(x1.y0_2.e(16), defaults.A)
                builder.r = bundle.getFloat(x1.y0_2.e(17), defaults.B)
                builder.s = bundle.getInt(x1.y0_2.e(18), defaults.C)
                builder.t = bundle.getFloat(x1.y0_2.e(19), defaults.D)
                // This field has no default and stays null when the key is missing.
                builder.u = bundle.getByteArray(x1.y0_2.e(20))
                builder.v = bundle.getInt(x1.y0_2.e(21), defaults.F)

                // The nested bundle may be null and is passed to c as-is.
                val bundleC = bundle.getBundle(x1.y0_2.e(22))
                builder.w = m3.a_2.c(n3.b_2.o, bundleC)

                builder.x = bundle.getInt(x1.y0_2.e(23), defaults.H)
                builder.y = bundle.getInt(x1.y0_2.e(24), defaults.I)
                builder.z = bundle.getInt(x1.y0_2.e(25), defaults.J)
                builder.A = bundle.getInt(x1.y0_2.e(26), defaults.K)
                builder.B = bundle.getInt(x1.y0_2.e(27), defaults.L)
                builder.C = bundle.getInt(x1.y0_2.e(28), defaults.M)
                builder.D = bundle.getInt(x1.y0_2.e(29), defaults.N)

                builder.a()
            }

            // kind 1: Parse x1.x1_2 from Bundle
            1 -> {
                val first = x1.x1_2.b(0)
                // Each missing float defaults to 1.0f. For example, an empty bundle gives
                // x1_2(1.0f, 1.0f).
                val floatVal1 = bundle.getFloat(first, 1.0f)

                val second = x1.x1_2.b(1)
                val floatVal2 = bundle.getFloat(second, 1.0f)

                x1.x1_2(floatVal1, floatVal2)
            }

            // SIZE_READER (kind 2): Parse x1.n2_2.d_2 from Bundle
            SIZE_READER.kind -> {
                var unitMapping: x1.g1_2? = null
                // The nested bundle is decoded only when it is present, otherwise unitMapping
                // stays null.
                val bundleWin = bundle.getBundle(x1.n2_2.d_2.e(1))
                if (bundleWin != null) {
                    unitMapping = (x1.g1_2.p as x1.f1_2).e(bundleWin) as x1.g1_2
                }

                // Every missing long key in this branch defaults to -9223372036854775807L, except
                // defaultPositionMs and positionInFirstPeriodUs, which default to 0.
                val offsetMs = bundle.getLong(x1.n2_2.d_2.e(2), -9223372036854775807L)
                val durationUs = bundle.getLong(x1.n2_2.d_2.e(3), -9223372036854775807L)
                val defaultPositionUs = bundle.getLong(x1.n2_2.d_2.e(4), -9223372036854775807L)
                val isSeekable = bundle.getBoolean(x1.n2_2.d_2.e(5), false)
                val isDynamic = bundle.getBoolean(x1.n2_2.d_2.e(6), false)

                var liveConfiguration: x1.g1_2.g_2? = null
                // The live configuration is decoded only when its bundle is present, otherwise it
                // stays null.
                val bundleLiveConfig = bundle.getBundle(x1.n2_2.d_2.e(7))
                if (bundleLiveConfig != null) {
                    liveConfiguration = (x1.g1_2.g_2.p as x1.i1_2).e(bundleLiveConfig) as x1.g1_2.g_2
                }

                val isPlaceholder = bundle.getBoolean(x1.n2_2.d_2.e(8), false)
                val defaultPositionMs = bundle.getLong(x1.n2_2.d_2.e(9), 0L)
                val durationMs = bundle.getLong(x1.n2_2.d_2.e(10), -9223372036854775807L)
                val firstWindowIndex = bundle.getInt(x1.n2_2.d_2.e(11), 0)
                val lastWindowIndex = bundle.getInt(x1.n2_2.d_2.e(12), 0)
                val positionInFirstPeriodUs = bundle.getLong(x1.n2_2.d_2.e(13), 0L)

                val window = x1.n2_2.d_2()
                val windowWindowIndex = x1.n2_2.d_2.B
                window.f(windowWindowIndex, unitMapping, null, offsetMs, durationUs, defaultPositionUs, isSeekable, isDynamic, liveConfiguration, defaultPositionMs, durationMs, firstWindowIndex, lastWindowIndex, positionInFirstPeriodUs)
                // isPlaceholder is not an argument of f, so it is assigned on the window after f
                // returns.
                window.u = isPlaceholder

                window
            }

            // SESSION_READER and every other kind: Parse y2.a_2.a_3 from Bundle
            else -> {
                val first = y2.a_2.a_3.d(0)
                // Missing keys give 0 here, -1 for the int, 0 for the second long and false for
                // the boolean.
                val firstLong = bundle.getLong(first)

                val second = y2.a_2.a_3.d(1)
                val secondInt = bundle.getInt(second, -1)

                val third = y2.a_2.a_3.d(2)
                val arrayListUri = bundle.getParcelableArrayList<Uri>(third)

                val fourth = y2.a_2.a_3.d(3)
                val intArray = bundle.getIntArray(fourth)

                val fifth = y2.a_2.a_3.d(4)
                val longArray = bundle.getLongArray(fifth)

                val sixth = y2.a_2.a_3.d(5)
                val sixthLong = bundle.getLong(sixth)

                val seventh = y2.a_2.a_3.d(6)
                val seventhBoolean = bundle.getBoolean(seventh)

                // Missing arrays become empty arrays, so the constructor never receives null for
                // them.
                val uriArray = arrayListUri?.toTypedArray() ?: arrayOf()
                val safeIntArray = intArray ?: IntArray(0)
                val safeLongArray = longArray ?: LongArray(0)

                y2.a_2.a_3(firstLong, secondInt, safeIntArray, uriArray, safeLongArray, sixthLong, seventhBoolean)
            }
        }
    }
}
