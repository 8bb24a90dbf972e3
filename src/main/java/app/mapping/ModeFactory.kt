package app.mapping

import account.Profile
import android.net.Uri
import android.os.Bundle
import app.auth2.LoginError
import app.auth2.LoginResult
import app.training.stats.StatSection
import app.util.optional.Nullable
import codec.util.Checks
import codec.util.ListRestorer
import codec.util.ListenerList
import codec.util.Platform
import collect.ParcelCodec
import com.ixnolor.android.core.domain.entities.user.responses.PasswordResetResponse
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import course.model.AccessState
import extraction.Extractor
import extraction.ExtractorFactory
import mediacodec.CodecInfo
import mediacodec.CodecUtil
import messaging.Message2
import app.api.ApiResult
import option.OptionalValue
import profile.ProfileContent
import reactive.ErrorHandler
import reactive.Transformer
import source.Group
import source.GroupList
import transport.TransportExtractor

/**
 * Bundles several small callbacks into one class; [variant] selects which behaviour an instance performs.
 */
class ModeFactory(
    @JvmField val variant: Int
) : Bundleable.BundleCreator<Bundleable>,
    ExtractorFactory,
    CodecUtil.Scorer<Any?>,
    Transformer<Any?, Any?>,
    ErrorHandler<Any?>,
    ListenerList.Event<Any?> {

    /**
     * One shared instance per variant 0 to 12. The only field is variant, so a single instance can
     * be reused by every caller.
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
     * Always returns exactly one TransportExtractor, whatever the variant.
     */
    fun newExtractors(): Array<Extractor> = arrayOf(
        TransportExtractor(
            1,
            0,
            112800
        )
    )

    // Prefers the software codecs; the raw MTK audio decoder is ruled out before API 26.
    override fun score(o: Any?): Int {
        val name = (o as CodecInfo).encoderDecoderRegistry
        // Codecs named "OMX.google..." or "c2.android..." score 1 and all others score 0. The raw
        // MTK audio decoder scores -1 below API 26, which ranks it under every other codec. For
        // example, "OMX.MTK.AUDIO.DECODER.RAW" scores -1 on SDK 25 and 0 on SDK 26.
        return if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            if (Platform.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
        } else {
            1
        }
    }

    /**
     * Variant 0 restores OptionFlags; every other variant restores a GroupList.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (variant) {

        0 -> {
            // The bundle is rejected unless field 0 holds 3. A missing key reads as -1, so it is
            // rejected too.
            Checks.checkArgument(bundle.getInt(OptionFlags.toKey(0), -1) == 3)
            // Field 2 is read only when field 1 is true; otherwise the no-argument constructor is
            // used.
            if (bundle.getBoolean(OptionFlags.toKey(1), false)) {
                OptionFlags(bundle.getBoolean(OptionFlags.toKey(2), false))
            } else {
                OptionFlags()
            }
        }

        else -> {
            // The groups are stored under the base-36 key of field 0.
            val groups = ListRestorer.fromBundleList(
                Group.CREATOR,
                bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36)),
                ParcelCodec.EMPTY
            )

            GroupList(*groups.toTypedArray())
        }
    }

    /**
     * True only when the Nullable wraps a non-null value, for every variant.
     */
    override fun test(o: Any?): Boolean = (o as Nullable<*>).value != null

    /**
     * Reports the variant number itself as the state, so VARIANT_3 passes 3.
     */
    override fun dispatch(o: Any?) {
        val session = o as Session.Listener

        session.onStateChanged(variant)
    }

    /**
     * The uri and map are ignored; the result depends only on newExtractors().
     */
    override fun createExtractors(
        uri: Uri,
        map: Map<*, *>
    ): Array<Extractor> = newExtractors()

    /**
     * The local named variant is the input and shadows the field; this.variant picks the branch. A
     * null input stays null.
     */
    override fun apply(o: Any?): Any? {
        val variant = o as? Any

        val transformed: Any?

        when (this.variant) {

            // Returns at once with no profile, only the stats section.
            4 -> {
                return ProfileContent.ProfileAndStats(
                    null,
                    variant as StatSection
                )
            }

            5 -> {
                // A missing profile or missing details yields false.
                val profile = (variant as Nullable<*>).value as Profile?

                transformed = profile?.details()?.isActive() ?: false
            }

            // An empty Nullable throws here because of the non-null assertion.
            6 -> transformed = (variant as Nullable<*>).value!! as Message2

            7 -> {
                val wrapped = variant as OptionalValue<*>

                when {

                    !wrapped.isPresent() -> throw IllegalStateException(
                        "This should never happen"
                    )

                    else -> transformed = wrapped.get()!!
                }
            }

            // True maps to open and false to locked; a null input fails the cast.
            9 -> {
                transformed = if (variant as Boolean) {

                    AccessState.CourseAccessOpen

                } else {

                    AccessState.CourseAccessLocked
                }
            }

            // A null input passes the first cast but fails the second. A non-null input must also
            // be a PasswordResetResponse.
            10 -> transformed = (variant as PasswordResetResponseJson?) as PasswordResetResponse

            11 -> transformed = (variant as Pair<*, *>).second

            else -> {
                // This branch covers variants 0 to 3, 8, 12 and any other unmatched value.
                val response = variant as ApiResult

                // Error keeps its throwable, while Empty and Invalid both become InvalidInput. Any
                // other failure kind throws.
                transformed = if (!response.isSuccessful) {
                    when (val failure = response.failure) {

                        is ApiResult.Failure.Error -> {

                            LoginResult.LoginFailure(
                                LoginError.GeneralError(failure.throwable)
                            )
                        }

                        ApiResult.Failure.Empty,
                        ApiResult.Failure.Invalid -> {
                            val enumVal: LoginError = LoginError.InvalidInput

                            LoginResult.LoginFailure(
                                enumVal
                            )
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // A successful result wraps its data unchanged.
                    LoginResult.BranchSet(
                        response.data
                    )
                }
            }
        }

        return transformed
    }
}
