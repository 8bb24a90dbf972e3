package app.mapping

import profile.Profile
import android.net.Uri
import android.os.Bundle
import app.api.ApiResult
import app.course.ui.CourseDetailViewModel
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor
import com.google.android.exoplayer2.video.ColorInfo
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import app.discussion.ui.RecipientFlags
import app.messages.recipients.RecipientItemViewModel
import app.sharing.ShareSettings
import app.util.optional.Nullable
import com.ixnolor.android.core.domain.entities.message.recipients.MessageSearchRecipients
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson

/**
 * Bundles several small callbacks into one class; [variant] selects which behaviour an instance performs.
 */
class VariantFactory(
    @JvmField val variant: Int
) : Bundleable.Creator<Bundleable>,
    ExtractorsFactory,
    BiFunction<Any, Any, Any>,
    Function<Any, Any>,
    Consumer<Any>,
    Predicate<Any> {

    /**
     * There is no shared instance for variant 0; it exists only through the constructor.
     */
    companion object {
        @JvmField
        val VARIANT_1: VariantFactory = VariantFactory(1)
        @JvmField
        val VARIANT_2: VariantFactory = VariantFactory(2)
        @JvmField
        val VARIANT_3: VariantFactory = VariantFactory(3)
        @JvmField
        val VARIANT_4: VariantFactory = VariantFactory(4)
        @JvmField
        val VARIANT_5: VariantFactory = VariantFactory(5)
        @JvmField
        val VARIANT_6: VariantFactory = VariantFactory(6)
        @JvmField
        val VARIANT_7: VariantFactory = VariantFactory(7)
        @JvmField
        val VARIANT_8: VariantFactory = VariantFactory(8)
        @JvmField
        val VARIANT_9: VariantFactory = VariantFactory(9)
        @JvmField
        val VARIANT_10: VariantFactory = VariantFactory(10)
        @JvmField
        val VARIANT_11: VariantFactory = VariantFactory(11)
        @JvmField
        val VARIANT_12: VariantFactory = VariantFactory(12)
        @JvmField
        val VARIANT_13: VariantFactory = VariantFactory(13)
        @JvmField
        val VARIANT_14: VariantFactory = VariantFactory(14)
        @JvmField
        val VARIANT_15: VariantFactory = VariantFactory(15)
        /** Lets an attachment upload go on only when its size and type checks passed (a Boolean). */
        @JvmField
        val UPLOAD_STATUS: VariantFactory = VariantFactory(16)
    }

    /**
     * Variant 2 supplies no extractors at all; every other variant supplies one Ac4Extractor.
     */
    override fun createExtractors(): Array<Extractor> = when (variant) {

        2 -> emptyArray<Extractor>()

        else -> arrayOf(Ac4Extractor())
    }

    /**
     * Variant 0 builds an ExoPlaybackException, variant 1 builds a Player.PositionInfo, and any
     * other variant builds a ColorInfo, each as the library's CREATOR restores it.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (variant) {

        0 -> ExoPlaybackException.CREATOR.fromBundle(bundle)

        // A missing index reads as -1 and a missing time as the unset time; the window and period
        // uids stay null.
        1 -> Player.PositionInfo.CREATOR.fromBundle(bundle)

        // Missing values read as -1 (no value) and no HDR info.
        else -> ColorInfo.CREATOR.fromBundle(bundle)
    }

    /**
     * The uri and map are ignored.
     */
    override fun createExtractors(
        uri: Uri,
        map: Map<String, List<String>>
    ): Array<Extractor> = createExtractors()

    /**
     * Accepts only an Int or null; any other value fails the cast.
     */
    override fun accept(o: Any) {
        val integer = o as Int?
    }

    /**
     * Variant 7 tests for a present value. Every other variant expects a Boolean, and a null input
     * fails that cast.
     */
    override fun test(o: Any): Boolean = when (variant) {

        7 -> {

            val type = o as Nullable<*>

            type.value != null
        }

        else -> o as Boolean
    }

    /**
     * Returns the first argument unchanged; the second is only checked to be Unit or null.
     */
    override fun apply(o: Any, o1: Any): Any {
        var t = o as CourseDetailViewModel.CourseAndUnits?
        val unit = o1 as Unit?
        return t!!
    }

    override fun apply(o: Any): Any {
        var t = o as? Any

        return when (variant) {
            6 -> RecipientFlags(t as Profile)
            8 -> RecipientItemViewModel.buildList(t as ShareSettings)
            9 -> Nullable(t as TermsResponse)
            // The input is discarded.
            11 -> Unit
            // A null input passes the first cast but fails the second.
            13 -> (t as MessageSearchRecipientsJson?) as MessageSearchRecipients
            14 -> (t as TermsAcceptanceResponseJson?) as TermsAcceptanceResponse
            else -> {
                // This branch covers variants 0 to 5, 7, 10, 12 and 15.
                val result = t as ApiResult<*>
                // A missing value means the call failed; its error is rethrown.
                result.data ?: throw result.error!!
            }
        }
    }
}
