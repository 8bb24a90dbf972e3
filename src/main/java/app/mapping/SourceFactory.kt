/*
 * Chooses by variant among ExoPlayer extractor sets, Bundle restorers and RxJava mappings, all
 * held in one immutable class. createExtractors and its URI overload both go through
 * newExtractors, so the variant alone decides between Ac3, Ps and Adts parsing. fromBundle
 * rebuilds a playback exception, a timeline period or an ad playback state. apply turns forum,
 * profile, server-response and event-record inputs into the values later stages use. Presets exist
 * for variants 1 to 14, and variants outside apply's listed cases fall through to the event-record
 * branch.
 */
package app.mapping

import account.Profile
import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor
import com.google.android.exoplayer2.extractor.ts.PsExtractor
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.source.ads.AdPlaybackState as PlacementState
import app.auth2.TestStartResult
import app.callbacks2.AnalyticsListener
import app.discussion.ui.RecipientFlags
import app.discussion3.ForumPost
import app.util.optional.Nullable
import com.ixnolor.android.core.domain.entities.domain.DomainStatisticsResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainStatisticsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import course.model.EventRecord
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import course.model.SessionError

/**
 * Bundles several small callbacks into one class; [variant] selects which behaviour an instance performs.
 */
class SourceFactory(@JvmField val variant: Int) : Bundleable.Creator<Bundleable>,
    ListenerSet.IterationFinishedEvent<Any>,
    ExtractorsFactory,
    Function<Any, Any>,
    Consumer<Any> {

    /**
     * No preset is declared for variant 0, although fromBundle and apply still handle 0 when an
     * instance is built directly.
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
     * Variant 3 uses Ac3Extractor, variant 4 uses PsExtractor, and every other variant uses
     * AdtsExtractor.
     */
    fun newExtractors(): Array<Extractor> = when (variant) {

        3 -> arrayOf<Extractor>(Ac3Extractor())

        4 -> arrayOf<Extractor>(PsExtractor())

        else -> arrayOf<Extractor>(AdtsExtractor())
    }

    /**
     * Variant 0 builds PlaybackException, variant 1 builds Timeline.Period, and any other variant
     * builds AdPlaybackState, each as the library's CREATOR restores it.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (variant) {

        0 -> PlaybackException.CREATOR.fromBundle(bundle)

        // -9223372036854775807L marks an unset time.
        1 -> {
            // The keys are the max-radix strings of 0 to 4. A missing key 0 gives window 0, a
            // missing key 1 gives the unset time, a missing key 2 gives 0, and a missing key 3
            // gives false.
            val windowIndex = bundle.getInt(Util.intToStringMaxRadix(0), 0)
            val positionUs = bundle.getLong(Util.intToStringMaxRadix(1), -9223372036854775807L)
            val defaultPositionUs = bundle.getLong(Util.intToStringMaxRadix(2), 0L)
            val isDynamic = bundle.getBoolean(Util.intToStringMaxRadix(3))
            val stateBundle = bundle.getBundle(Util.intToStringMaxRadix(4))
            // Without a nested bundle at key 4, the period carries PlacementState.NONE and so has
            // no ad groups.
            val defaultPlacementState = if (stateBundle != null) {
                PlacementState.CREATOR.fromBundle(stateBundle)
            } else {
                PlacementState.NONE
            }
            val builder = Timeline.Period()
            // The id and uid stay null, and the other values are passed in the order set declares
            // them: window index, the key-1 long, the key-2 long, the ad state, then the key-3
            // flag.
            builder.set(
                null,
                null,
                windowIndex,
                positionUs,
                defaultPositionUs,
                defaultPlacementState,
                isDynamic,
            )
            // The same Period that set filled in is the result.
            builder
        }

        // A missing ad group list gives no ad groups.
        else -> AdPlaybackState.CREATOR.fromBundle(bundle)
    }

    override fun createExtractors(): Array<Extractor> = newExtractors()

    /**
     * Like the no-argument overload, this delegates to newExtractors, so the URI and headers never
     * affect which extractor is used.
     */
    override fun createExtractors(
        uri: Uri,
        map: Map<String, List<String>>
    ): Array<Extractor> = newExtractors()

    override fun accept(o: Any) {
        val unit = o as Unit?
    }

    override fun apply(o: Any): Any {
        val t: Any?
        when (variant) {

            // Wraps the post so that later code sees a present Nullable; an input that is not a
            // ForumPost throws ClassCastException.
            7 -> t = Nullable(o as ForumPost)

            8 -> t = RecipientFlags(o as Profile)

            // Keeps only the response's success flag.
            10 -> t = (o as SimpleSuccessResponseJson).success

            // Passes the list through unchanged; a null list fails at the final non-null check.
            11 -> t = o as List<*>?

            12 -> t = (o as DomainStatisticsResponseJson?) as DomainStatisticsResponse

            13 -> t = o as TermsAcceptanceResponse

            else -> {
                // Variants 0 to 6, 9 and 14 arrive here. Only the first record counts: an empty
                // list gives null and therefore Ready, and later records are never examined.
                val record = (o as List<*>).firstOrNull() as EventRecord?
                // Only an explicit false counts as a failed start.
                t = if (record == null || record.isOpen() != false) {
                    TestStartResult.Ready
                } else {
                    // Example: when the first record reports isOpen() as false, the result is
                    // Error carrying that record's error, even if later records are open.
                    TestStartResult.Error(record.errorHolder().error())
                }
            }
        }

        // Any branch that produced null throws NullPointerException here instead of returning the
        // null.
        return t!!
    }

    override fun invoke(o: Any, sparseBooleans: FlagSet) {
        val listener = o as AnalyticsListener?
    }
}
