package app.mapping

import android.net.Uri
import android.os.Bundle
import app.auth2.InitiateTestResult
import app.util.optional.Nullable
import codec.util.Checks
import collect.ParcelCodec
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
import extraction.Extractor
import extraction.ExtractorFactory
import flagged.FlaggedExtractor
import mediacodec.CodecInfo
import mediacodec.CodecUtil
import messaging.Message2
import messages.MessageItem
import reactive.Transformer
import app.util4.AppUtils
import um.O0
import um.r1

/**
 * Bundles several small callbacks into one class; [variant] selects which behaviour an instance performs.
 */
class TrackFactory(@JvmField val variant: Int) : Bundleable.BundleCreator<Bundleable>,
    CodecUtil.Scorer<Any?>,
    ExtractorFactory,
    Transformer<Any?, Any?> {

    /**
     * There is no shared instance for variant 1.
     */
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
     * Always returns one FlaggedExtractor(0), whatever the variant.
     */
    fun newExtractors(): Array<Extractor> = arrayOf(FlaggedExtractor(0))

    override fun createExtractors(
        uri: Uri,
        map: Map<*, *>
    ): Array<Extractor> = newExtractors()

    /**
     * Variant 0 restores a Notifier; every other variant restores a Timeline.Remote.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (variant) {

        0 -> {
            val hasFlagA = bundle.getInt(Notifier.key(0), -1)
            val hasFlagB = bundle.getFloat(Notifier.key(1), -1.0f)

            // Field 0 must hold 1; a missing key reads as -1 and is rejected.
            Checks.checkArgument(hasFlagA == 1)

            // -1.0f is both the default and the marker. A stored -1.0f therefore behaves like an
            // absent value and yields the no-argument Notifier.
            if (hasFlagB == -1.0f) Notifier() else Notifier(hasFlagB)
        }

        else -> {
            // Windows come from key 0 and periods from key 1, each read through a binder.
            val timeline1 = Timeline.listFromBinder(
                Timeline.Window.CREATOR,
                AppUtils.getBinder(
                    bundle,
                    Timeline.key(0)
                )
            )

            val timeline2 = Timeline.listFromBinder(
                Timeline.Period.CREATOR,
                AppUtils.getBinder(
                    bundle,
                    Timeline.key(1)
                )
            )

            val key2 = Timeline.key(2)

            // Without a stored order the windows keep their natural order.
            val frames = bundle.getIntArray(key2) ?: run {
                val count = (timeline1 as ParcelCodec).length
                // The length comes from the window list. With 3 windows the order is [0, 1, 2].
                IntArray(count) { index ->
                    index
                }
            }

            Timeline.Remote(
                timeline1,
                timeline2,
                frames
            )
        }
    }

    override fun score(o: Any?): Int {
        // Only names starting with "OMX.google" score 1. Unlike ModeFactory, "c2.android" codecs
        // are not preferred and nothing scores -1.
        val version = (o as CodecInfo).encoderDecoderRegistry.startsWith("OMX.google")
        return if (version) 1 else 0
    }

    override fun apply(o: Any?): Any? {
        val transformed: Any?

        when (variant) {

            // Always yields an empty Nullable; the input is only type-checked.
            4 -> {

                val unit = o as Unit?

                transformed = Nullable<Any?>(null)
            }

            5 -> {

                val message = o as Message2

                transformed = MessageItem(message)
            }

            6 -> {
                // True exactly when the result carries no error.
                val error = (o as InitiateTestResult).error

                transformed = error == null
            }

            7 -> {

                // The input is ignored; each call yields a new ConnectionEvent(Unit).
                val nullable = o as Nullable<*>?

                transformed = ConnectionEvent(Unit)
            }

            8 -> {

                val files = (o as CourseSharedFilesResponseJson).files

                // Missing files yield an empty list rather than null.
                transformed = files?.let {
                    (it as Iterable<SharedFileJson>).map { json -> json }.r1()
                } ?: emptyList<Any?>()
            }

            // The cast checks only that the input is a Map; its keys and values are not checked.
            9 -> transformed = o as Map<String, UnitUpdateResponse>

            10 -> transformed = (o as SimpleSuccessResponseJson).success

            11 -> transformed = (o as MessageSearchRecipientsJson?) as MessageSearchRecipients

            12 -> {

                transformed = Nullable((o as List<*>).O0())
            }

            // A null input passes the first cast but fails the second.
            13 -> transformed = (o as UserProfileJson?) as UserProfile

            else -> {

                // This branch covers variants 0 to 3 and 14. A null input fails the cast.
                val nullable = o as TermsResponse

                transformed = nullable
            }
        }

        return transformed
    }
}
