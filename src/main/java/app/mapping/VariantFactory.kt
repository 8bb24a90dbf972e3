package app.mapping

import account.Profile
import android.net.Uri
import android.os.Bundle
import app.discussion.ui.RecipientFlags
import app.messages.recipients.RecipientItemViewModel
import app.sharing.ShareSettings
import app.util.optional.Nullable
import codec.util.ListRestorer
import color.ColorDetails
import com.ixnolor.android.core.domain.entities.message.recipients.MessageSearchRecipients
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import course.CourseDetails
import extraction.Extractor
import extraction.ExtractorFactory
import network.ValueOrError
import reactive.Combiner
import reactive.ErrorHandler
import reactive.Transformer
import reactive.ValueMapper
import transport.PlainTransportExtractor

/**
 * Bundles several small callbacks into one class; [variant] selects which behaviour an instance performs.
 */
class VariantFactory(
    @JvmField val variant: Int
) : Bundleable.BundleCreator<Bundleable>,
    ExtractorFactory,
    Combiner<Any?, Any?, Any?>,
    Transformer<Any?, Any?>,
    ErrorHandler<Any?>,
    ValueMapper<Any?> {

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
    }

    /**
     * Variant 2 supplies no extractors at all; every other variant supplies one
     * PlainTransportExtractor.
     */
    fun newExtractors(): Array<Extractor> = when (variant) {

        2 -> emptyArray<Extractor>()

        else -> arrayOf(PlainTransportExtractor())
    }

    /**
     * Variant 0 builds FolderFragment, variant 1 builds Session.Position, and any other variant
     * builds ColorDetails.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (variant) {

        0 -> FolderFragment(bundle)

        // -9223372036854775807L marks an unset time.
        1 -> Session.Position(
            null,
            bundle.getInt(Session.Position.key(0), -1),
            ListRestorer.fromNullableBundle(MediaEntry.CREATOR, bundle.getBundle(Session.Position.key(1))),
            null,
            bundle.getInt(Session.Position.key(2), -1),
            bundle.getLong(Session.Position.key(3), -9223372036854775807L),
            bundle.getLong(Session.Position.key(4), -9223372036854775807L),
            bundle.getInt(Session.Position.key(5), -1),
            bundle.getInt(Session.Position.key(6), -1)
        )

        else -> ColorDetails(
            bundle.getInt(ColorDetails.key(0), -1),
            bundle.getInt(ColorDetails.key(1), -1),
            bundle.getInt(ColorDetails.key(2), -1),
            bundle.getByteArray(ColorDetails.key(3))
        )
    }

    /**
     * The uri and map are ignored.
     */
    override fun createExtractors(
        uri: Uri,
        map: Map<*, *>
    ): Array<Extractor> = newExtractors()

    /**
     * Accepts only an Int or null; any other value fails the cast.
     */
    override fun accept(o: Any?) {
        val integer = o as Int?
    }

    /**
     * Variant 7 tests for a present value. Every other variant expects a Boolean, and a null input
     * fails that cast.
     */
    override fun test(o: Any?): Boolean = when (variant) {

        7 -> {

            val type = o as Nullable<*>

            type.value != null
        }

        else -> o as Boolean
    }

    /**
     * Returns the first argument unchanged; the second is only checked to be Unit or null.
     */
    override fun combine(o: Any?, o1: Any?): Any? {
        var t = o as CourseDetails.CourseAndUnits?
        val unit = o1 as Unit?
        return t
    }

    override fun apply(o: Any?): Any? {
        var t = o as? Any

        return when (variant) {
            6 -> RecipientFlags(t as Profile)
            8 -> RecipientItemViewModel.fromSettings(t as ShareSettings)
            9 -> Nullable(t as TermsResponse)
            // The input is discarded.
            11 -> Unit
            // A null input passes the first cast but fails the second.
            13 -> (t as MessageSearchRecipientsJson?) as MessageSearchRecipients
            14 -> (t as TermsAcceptanceResponseJson?) as TermsAcceptanceResponse
            else -> {
                // This branch covers variants 0 to 5, 7, 10, 12 and 15.
                val result = t as ValueOrError<*>
                // A missing value means the call failed; its error is rethrown.
                result.value ?: throw result.error
            }
        }
    }
}
