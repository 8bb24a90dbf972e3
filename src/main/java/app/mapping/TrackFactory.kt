/*
 * Acts as an ExoPlayer MP3 extractor factory, codec scorer and Bundle restorer, and as an RxJava
 * mapping whose branch is chosen by the variant. createExtractors ignores the variant and returns
 * a new Mp3Extractor on every call. fromBundle rebuilds either a percentage rating or a whole
 * remotable timeline from its window list, period list and order array. apply turns messages,
 * test-start results, shared-file and profile responses into UI or domain values, and every branch
 * passes through a final non-null check.
 */
package app.mapping

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.BundleListRetriever
import com.google.android.exoplayer2.PercentageRating
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.BundleUtil
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ImmutableList
import app.auth2.InitiateTestResult
import app.util.optional.Nullable
import com.ixnolor.android.core.domain.entities.message.recipients.MessageSearchRecipients
import com.ixnolor.android.core.domain.entities.unit.UnitUpdateResponse
import com.ixnolor.android.core.domain.entities.user.UserProfile
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseSharedFilesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import events.ConnectionEvent
import message.Message2
import messages.MessageItem
import io.reactivex.rxjava3.functions.Function
import app.util4.AppUtils

/**
 * Bundles several small callbacks into one class; [variant] selects which behaviour an instance performs.
 */
class TrackFactory(@JvmField val variant: Int) : Bundleable.Creator<Bundleable>,
    ExtractorsFactory,
    Function<Any, Any> {

    companion object {
        @JvmField
        val VARIANT_0: TrackFactory = TrackFactory(variant = 0)
        @JvmField
        val VARIANT_2: TrackFactory = TrackFactory(variant = 2)
        @JvmField
        val VARIANT_3: TrackFactory = TrackFactory(variant = 3)
        @JvmField
        val VARIANT_4: TrackFactory = TrackFactory(variant = 4)
        @JvmField
        val VARIANT_5: TrackFactory = TrackFactory(variant = 5)
        @JvmField
        val VARIANT_6: TrackFactory = TrackFactory(variant = 6)
        @JvmField
        val VARIANT_7: TrackFactory = TrackFactory(variant = 7)
        @JvmField
        val VARIANT_8: TrackFactory = TrackFactory(variant = 8)
        @JvmField
        val VARIANT_9: TrackFactory = TrackFactory(variant = 9)
        @JvmField
        val VARIANT_10: TrackFactory = TrackFactory(variant = 10)
        @JvmField
        val VARIANT_11: TrackFactory = TrackFactory(variant = 11)
        @JvmField
        val VARIANT_12: TrackFactory = TrackFactory(variant = 12)
        @JvmField
        val VARIANT_13: TrackFactory = TrackFactory(variant = 13)
        @JvmField
        val VARIANT_14: TrackFactory = TrackFactory(variant = 14)
    }

    /**
     * Uses flags 0 and creates a new instance on each call, so no extractor state is shared
     * between loads.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf(Mp3Extractor(0))

    /**
     * The URI and headers are ignored, so MP3 parsing is always assumed.
     */
    override fun createExtractors(
        uri: Uri,
        map: Map<String, List<String>>
    ): Array<Extractor> = createExtractors()

    /**
     * Variant 0 restores a PercentageRating; every other variant restores a Timeline.RemotableTimeline.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (variant) {

        0 -> {
            // Key 0 must hold 1; a missing key reads as -1 and, like any other value, makes
            // checkArgument throw IllegalArgumentException.
            val hasFlagA = bundle.getInt(Util.intToStringMaxRadix(0), -1)
            // A missing key 1 reads as -1.0f; for example, a stored 42.5f gives a PercentageRating
            // of 42.5f.
            val hasFlagB = bundle.getFloat(Util.intToStringMaxRadix(1), -1.0f)

            Assertions.checkArgument(hasFlagA == 1)

            // -1.0f is both the default and the marker. A stored -1.0f therefore behaves like an
            // absent value and yields the no-argument (unrated) PercentageRating.
            if (hasFlagB == -1.0f) PercentageRating() else PercentageRating(hasFlagB)
        }

        else -> {
            // Windows come from key 0 and periods from key 1, each read through a binder.
            // A missing binder gives an empty list.
            val timeline1 = BundleUtil.getBinder(bundle, Util.intToStringMaxRadix(0))
                ?.let { BundleableUtil.fromBundleList(Timeline.Window.CREATOR, BundleListRetriever.getList(it)) }
                ?: ImmutableList.of()

            // Periods are restored with Timeline.Period.CREATOR, separately from the window list;
            // nothing here checks that the two lists agree in size.
            val timeline2 = BundleUtil.getBinder(bundle, Util.intToStringMaxRadix(1))
                ?.let { BundleableUtil.fromBundleList(Timeline.Period.CREATOR, BundleListRetriever.getList(it)) }
                ?: ImmutableList.of()

            // Key 2 may hold an int array giving the window order.
            val key2 = Util.intToStringMaxRadix(2)

            // Without a stored order the windows keep their natural order.
            val frames = bundle.getIntArray(key2) ?: run {
                // Example: three restored windows and no array at key 2 give [0, 1, 2], and no
                // windows give an empty array.
                val count = timeline1.size
                IntArray(count) { index ->
                    index
                }
            }

            Timeline.RemotableTimeline(
                timeline1,
                timeline2,
                frames
            )
        }
    }

    /** The codec score of ExoPlayer's MediaCodecUtil (its ScoreProvider is private there). */
    fun score(o: Any?): Int {
        // Only names starting with OMX.google score 1; every other name scores 0, including the
        // c2.android names that ModeFactory.score rewards.
        val version = (o as MediaCodecInfo).name.startsWith("OMX.google")
        return if (version) 1 else 0
    }

    override fun apply(o: Any): Any {
        val transformed: Any?

        when (variant) {

            4 -> {

                // The input is ignored and the result is always an empty Nullable, which passes
                // the final non-null check because the wrapper itself is not null.
                val unit = o as Unit?

                transformed = Nullable<Any?>(null)
            }

            5 -> {

                // Wraps each message in a MessageItem; an input that is not a Message2 throws
                // ClassCastException.
                val message = o as Message2

                transformed = MessageItem(message)
            }

            6 -> {
                // The result is true when there is no error and false otherwise.
                val error = (o as InitiateTestResult).error

                transformed = error == null
            }

            7 -> {

                // The input is ignored, and each call yields a new ConnectionEvent holding Unit.
                val nullable = o as Nullable<*>?

                transformed = ConnectionEvent(Unit)
            }

            8 -> {

                // A null file list becomes an empty list; otherwise the result is a new list with
                // the same SharedFileJson elements in the same order.
                val files = (o as CourseSharedFilesResponseJson).files

                transformed = files?.let {
                    (it as Iterable<SharedFileJson>).map { json -> json }.toList()
                } ?: emptyList<Any?>()
            }

            // The map is returned unchanged.
            9 -> transformed = o as Map<String, UnitUpdateResponse>

            10 -> transformed = (o as SimpleSuccessResponseJson).success

            11 -> transformed = (o as MessageSearchRecipientsJson?) as MessageSearchRecipients

            12 -> {

                // Wraps the first element; an empty list wraps null.
                transformed = Nullable((o as List<*>).firstOrNull())
            }

            13 -> transformed = (o as UserProfileJson?) as UserProfile

            else -> {

                // Variants 0 to 3 and 14 return the TermsResponse unchanged.
                val nullable = o as TermsResponse

                transformed = nullable
            }
        }

        // Any branch that yields null throws NullPointerException here.
        return transformed!!
    }
}
