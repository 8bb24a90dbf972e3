package app.mapping

import account.Profile
import ads.PlacementState
import android.net.Uri
import android.os.Bundle
import app.auth2.TestStartResult
import app.callbacks2.AnalyticsListener
import app.discussion.ui.RecipientFlags
import app.discussion3.ForumPost
import app.util.optional.Nullable
import codec.util.ListenerList
import codec.util.SparseBooleanSet
import com.ixnolor.android.core.domain.entities.domain.DomainStatisticsResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainStatisticsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import course.model.EventRecord
import course.model.SessionError
import extraction.Extractor
import extraction.ExtractorFactory
import packet.PacketExtractor
import raw.RawExtractor
import reactive.Transformer
import reactive.ValueMapper
import single.SingleExtractor
import um.O0

/**
 * Bundles several small callbacks into one class; [variant] selects which behaviour an instance performs.
 */
class SourceFactory(@JvmField val variant: Int) : Bundleable.BundleCreator<Bundleable>,
    ListenerList.IterationListener<Any?>,
    ExtractorFactory,
    Transformer<Any?, Any?>,
    ValueMapper<Any?> {

    /**
     * There is no shared instance for variant 0.
     */
    companion object {
        @JvmField
        val VARIANT_1: SourceFactory = SourceFactory(variant = 1)
        @JvmField
        val VARIANT_2: SourceFactory = SourceFactory(variant = 2)
        @JvmField
        val VARIANT_3: SourceFactory = SourceFactory(variant = 3)
        @JvmField
        val VARIANT_4: SourceFactory = SourceFactory(variant = 4)
        @JvmField
        val VARIANT_5: SourceFactory = SourceFactory(variant = 5)
        @JvmField
        val VARIANT_6: SourceFactory = SourceFactory(variant = 6)
        @JvmField
        val VARIANT_7: SourceFactory = SourceFactory(variant = 7)
        @JvmField
        val VARIANT_8: SourceFactory = SourceFactory(variant = 8)
        @JvmField
        val VARIANT_9: SourceFactory = SourceFactory(variant = 9)
        @JvmField
        val VARIANT_10: SourceFactory = SourceFactory(variant = 10)
        @JvmField
        val VARIANT_11: SourceFactory = SourceFactory(variant = 11)
        @JvmField
        val VARIANT_12: SourceFactory = SourceFactory(variant = 12)
        @JvmField
        val VARIANT_13: SourceFactory = SourceFactory(variant = 13)
        @JvmField
        val VARIANT_14: SourceFactory = SourceFactory(variant = 14)
    }

    /**
     * Variant 3 uses SingleExtractor, variant 4 uses PacketExtractor, and every other variant uses
     * RawExtractor.
     */
    fun newExtractors(): Array<Extractor> = when (variant) {

        3 -> arrayOf<Extractor>(SingleExtractor())

        4 -> arrayOf<Extractor>(PacketExtractor())

        else -> arrayOf<Extractor>(RawExtractor())
    }

    /**
     * Variant 0 builds PlaybackError, variant 1 builds Timeline.Period, and any other variant
     * builds PlacementState.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (variant) {

        0 -> PlaybackError(bundle)

        // -9223372036854775807L marks an unset time.
        1 -> {
            // Missing keys fall back to index 0, the unset time, a default position of 0 and
            // isDynamic false.
            val windowIndex = bundle.getInt(Timeline.Period.key(0), 0)
            val positionUs = bundle.getLong(Timeline.Period.key(1), -9223372036854775807L)
            val defaultPositionUs = bundle.getLong(Timeline.Period.key(2), 0L)
            val isDynamic = bundle.getBoolean(Timeline.Period.key(3))
            val stateBundle = bundle.getBundle(Timeline.Period.key(4))
            // Without a stored state, the shared NONE instance is used.
            val defaultPlacementState = if (stateBundle != null) {
                PlacementState.CREATOR.fromBundle(stateBundle)
            } else {
                PlacementState.NONE
            }
            // set fills in the new Period in place, and that same object is returned. Its first
            // two fields stay null.
            val builder = Timeline.Period()
            builder.set(
                null,
                null,
                windowIndex,
                positionUs,
                defaultPositionUs,
                defaultPlacementState,
                isDynamic,
            )
            builder
        }

        else -> {
            // A missing list gives an empty rule array. Otherwise each stored bundle becomes the
            // rule at the same index.
            val stateArrays = bundle.getParcelableArrayList<Bundle>(PlacementState.key(1))
            val placementRuleStates = if (stateArrays == null) {
                emptyArray<PlacementState.Rule>()
            } else {
                Array(stateArrays.size) { index ->
                    PlacementState.Rule.CREATOR.fromBundle(stateArrays[index])
                }
            }
            val targetScreenHeight = bundle.getLong(PlacementState.key(2), 0L)
            val resumeAtUs = bundle.getLong(PlacementState.key(3), -9223372036854775807L)
            // A missing loop count reads as 0.
            val externalLoopCount = bundle.getInt(PlacementState.key(4))
            PlacementState(
                null,
                placementRuleStates,
                targetScreenHeight,
                resumeAtUs,
                externalLoopCount,
            )
        }
    }

    override fun createExtractors(
        uri: Uri,
        map: Map<*, *>
    ): Array<Extractor> = newExtractors()

    /**
     * Accepts only Unit or null; any other value fails the cast.
     */
    override fun accept(o: Any?) {
        val unit = o as Unit?
    }

    override fun apply(o: Any?): Any? {
        val t: Any?
        when (variant) {

            7 -> t = Nullable(o as ForumPost)

            8 -> t = RecipientFlags(o as Profile)

            10 -> t = (o as SimpleSuccessResponseJson).success

            // A null list passes through unchanged.
            11 -> t = o as List<*>?

            12 -> t = (o as DomainStatisticsResponseJson?) as DomainStatisticsResponse

            13 -> t = o as TermsAcceptanceResponse

            else -> {
                // This branch covers variants 0 to 6, 9 and 14. A missing first record counts as
                // success.
                val record = (o as List<*>).O0() as EventRecord?
                // Only an explicit false counts as a failed start.
                t = if (record == null || record.success() != false) {
                    TestStartResult.Success
                } else {
                    // A missing error or error type falls back to SessionError.unknown.
                    TestStartResult.Failure(record.error()?.type() ?: SessionError.unknown)
                }
            }
        }

        return t
    }

    /**
     * The set of flags is not used; the first argument is only checked to be an AnalyticsListener
     * or null.
     */
    override fun onIterationFinished(o: Any?, sparseBooleans: SparseBooleanSet) {
        val listener = o as AnalyticsListener?
    }
}
