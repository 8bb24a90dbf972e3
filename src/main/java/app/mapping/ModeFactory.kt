/*
 * Maps a numeric variant to one of several small callbacks, so one class can act as an ExoPlayer
 * bundle creator, extractor factory, codec scorer, playback-state listener event, and RxJava
 * function or predicate. Instances are immutable, so the companion's preset for each variant can
 * be shared, and the variant picks the branch taken in fromBundle, invoke and apply. Extractor
 * creation, score and test ignore the variant. Unlisted variants in apply fall through to the
 * DomainResult-to-LoginResult mapping, so a new variant needs its own branch before the else.
 */
package app.mapping

import account.Profile
import android.net.Uri
import android.os.Bundle
import admin.stats.AdminViewModel
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ThumbRating
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ImmutableList
import app.auth2.LoginError
import app.auth2.LoginResult
import app.training.stats.StatSection
import app.util.optional.Nullable
import com.ixnolor.android.core.domain.entities.user.responses.PasswordResetResponse
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import course.model.AccessState
import message.Message2
import app.api.DomainResult
import app.util.optional.Nullable as OptionalValue
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

/**
 * Bundles several small callbacks into one class; [variant] selects which behaviour an instance performs.
 */
class ModeFactory(
    @JvmField val variant: Int
) : Bundleable.Creator<Bundleable>,
    ExtractorsFactory,
    Function<Any, Any>,
    Predicate<Any>,
    ListenerSet.Event<Any> {

    /**
     * One preset for each variant from 0 to 12; since variant is the only state, these are reused
     * rather than built anew.
     */
    companion object {
        @JvmField
        val VARIANT_0: ModeFactory = ModeFactory(0)
        @JvmField
        val VARIANT_1: ModeFactory = ModeFactory(1)
        @JvmField
        val VARIANT_2: ModeFactory = ModeFactory(2)
        @JvmField
        val VARIANT_3: ModeFactory = ModeFactory(3)
        @JvmField
        val VARIANT_4: ModeFactory = ModeFactory(4)
        @JvmField
        val VARIANT_5: ModeFactory = ModeFactory(5)
        @JvmField
        val VARIANT_6: ModeFactory = ModeFactory(6)
        @JvmField
        val VARIANT_7: ModeFactory = ModeFactory(7)
        @JvmField
        val VARIANT_8: ModeFactory = ModeFactory(8)
        @JvmField
        val VARIANT_9: ModeFactory = ModeFactory(9)
        @JvmField
        val VARIANT_10: ModeFactory = ModeFactory(10)
        @JvmField
        val VARIANT_11: ModeFactory = ModeFactory(11)
        @JvmField
        val VARIANT_12: ModeFactory = ModeFactory(12)
    }

    /**
     * Always returns exactly one TsExtractor (single PMT, no flags, 600 packets searched for
     * timestamps), whatever the variant.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf(
        TsExtractor(
            1,
            0,
            112800
        )
    )

    // Prefers the software codecs; the raw MTK audio decoder is ruled out before API 26. (The
    // codec score of ExoPlayer's MediaCodecUtil, whose ScoreProvider is private there.)
    fun score(o: Any?): Int {
        // The cast is unchecked, so an argument that is not a MediaCodecInfo throws
        // ClassCastException. Examples: "c2.android.aac.decoder" scores 1,
        // "OMX.MTK.AUDIO.DECODER.RAW" scores -1 when SDK_INT is 25 and 0 when it is 26, and any
        // other vendor name scores 0.
        val name = (o as MediaCodecInfo).name
        return if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            if (Util.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
        } else {
            1
        }
    }

    /**
     * Variant 0 restores a ThumbRating; every other variant restores a TrackGroupArray.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (variant) {

        0 -> {
            // Key 0 must hold 3; any other value, or a missing one read as -1, makes checkArgument
            // throw IllegalArgumentException before anything else is read.
            Assertions.checkArgument(bundle.getInt(Util.intToStringMaxRadix(0), -1) == 3)
            // Key 1 chooses between the rated and unrated forms; key 2 is read only when key 1 is
            // true, and a missing key 2 gives false.
            if (bundle.getBoolean(Util.intToStringMaxRadix(1), false)) {
                ThumbRating(bundle.getBoolean(Util.intToStringMaxRadix(2), false))
            } else {
                ThumbRating()
            }
        }

        else -> {
            // The groups are stored under the base-36 key of field 0.
            val groups = bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                ?.let { BundleableUtil.fromBundleList(TrackGroup.CREATOR, it) }
                ?: ImmutableList.of()

            // An absent list yields an empty TrackGroupArray rather than null.
            TrackGroupArray(*groups.toTypedArray())
        }
    }

    /**
     * True only when the Nullable holds a value, so as a filter it drops empty wrappers; an
     * argument that is not a Nullable throws ClassCastException.
     */
    override fun test(o: Any): Boolean = (o as Nullable<*>).value != null

    override fun invoke(o: Any) {
        val session = o as Player.Listener

        // The variant number itself is passed on as the playback state; for example, VARIANT_3
        // reports state 3 to the listener.
        session.onPlaybackStateChanged(variant)
    }

    /**
     * The URI and response headers are ignored; the result is the same single TsExtractor as the
     * no-argument overload.
     */
    override fun createExtractors(
        uri: Uri,
        map: Map<String, List<String>>
    ): Array<Extractor> = createExtractors()

    override fun apply(o: Any): Any {
        // This local shadows the variant field, which is why the switch below reads this.variant;
        // renaming either one carelessly changes which value is switched on.
        val variant = o as? Any

        val transformed: Any?

        when (this.variant) {

            4 -> {
                // Returns at once with a null profile and the input as the stat section, so it
                // skips the final non-null check.
                return AdminViewModel.ProfileAndStats(
                    null,
                    variant as StatSection
                )
            }

            5 -> {
                // An empty wrapper, a null permissions object or a null canViewUsers all map to
                // false.
                val profile = (variant as Nullable<*>).value as Profile?

                transformed = profile?.permissions?.canViewUsers ?: false
            }

            // An empty wrapper throws NullPointerException here, and a value of another type
            // throws ClassCastException.
            6 -> transformed = (variant as Nullable<*>).value!! as Message2

            7 -> {
                val wrapped = variant as OptionalValue<*>

                when {

                    // Unlike variant 6, an empty wrapper raises IllegalStateException rather than
                    // NullPointerException.
                    wrapped.value == null -> throw IllegalStateException(
                        "This should never happen"
                    )

                    else -> transformed = wrapped.value!!
                }
            }

            9 -> {
                // true maps to CourseAccessOpen and false to CourseAccessLocked; an input that is
                // not a Boolean throws ClassCastException.
                transformed = if (variant as Boolean) {

                    AccessState.CourseAccessOpen

                } else {

                    AccessState.CourseAccessLocked
                }
            }

            10 -> transformed = (variant as PasswordResetResponseJson?) as PasswordResetResponse

            // Only the pair's second element is kept; a null second element fails at the final
            // non-null check.
            11 -> transformed = (variant as Pair<*, *>).second

            else -> {
                // Variants 0 to 3, 8 and 12, and any unlisted number, reach this branch, and they
                // require a DomainResult input.
                val response = variant as DomainResult

                // Failure keeps its throwable, while NotFound and Unknown both become InvalidInput.
                // A failed result without a reason throws.
                transformed = if (!response.success) {
                    when (val failure = response.reason) {

                        is DomainResult.Reason.Failure -> {

                            LoginResult.LoginFailure(
                                LoginError.GeneralError(failure.error)
                            )
                        }

                        DomainResult.Reason.NotFound,
                        DomainResult.Reason.Unknown -> {
                            val enumVal: LoginError = LoginError.InvalidInput

                            LoginResult.LoginFailure(
                                enumVal
                            )
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // A successful result wraps the domain's info unchanged.
                    LoginResult.BranchSet(
                        response.info
                    )
                }
            }
        }

        // Every branch except variant 4 ends here, so a null result throws NullPointerException
        // instead of being returned.
        return transformed!!
    }
}
