/*
 * Gathers several unrelated callbacks in one class: it turns an IBinder into an in-app review
 * service, checks function descriptors for varargs and default values, styles a circular loading
 * control, and logs disk operation results. The companion holds shared instances, plus a
 * cancellable delay and helpers that pack a Long into a raw value whose lowest bit marks which
 * encoding was used. The class has no instance fields, so its callbacks keep no state between
 * calls and can run in any order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ixredex

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.IBinder
import android.util.Size
import app.callbacks.ResultCallback
import app.inappreview.InAppReviewService
import app.inappreview.InAppReviewServiceProxy
import app.inappreview.ReviewServiceConstants
import app.inappreview.ReviewServiceFactory
import app.rx2.RangeChecks
import com.instabug.library.internal.storage.operation.DiskOperationCallback
import com.instabug.library.util.InstabugSDKLogger
import com.ixnolor.android.application.R
import androidx.appcompat.content.res.AppCompatResources
import kotlin.coroutines.ContinuationInterceptor
import app.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.util.Check
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine
import morph.MorphDefaults
import morph.MorphShape
import morph.MorphStyle
import org.koin.core.Koin

class VisualUserStepsPresenter : ReviewServiceFactory, Check,
    MorphStyle.StyleModifier, ResultCallback, DiskOperationCallback<Any?> {
    override fun asReviewService(binder: IBinder?): InAppReviewService? {
        // Static field read before the lookup; the value is not used
        @Suppress("UNUSED_VARIABLE")
        val marker = ReviewServiceConstants.marker
        // A null binder yields null. Otherwise, a local implementation registered under the
        // descriptor string is returned directly, and any other binder is wrapped in
        // InAppReviewServiceProxy.
        return when (binder) {
            null -> null
            else -> when (
                val localInterface = binder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService")) {
                is InAppReviewService -> localInterface
                else -> InAppReviewServiceProxy(binder)
            }
        }
    }

    /**
     * True only when no value parameter declares or inherits a default value and none is a vararg.
     * A function with no parameters passes, because all is true on an empty list.
     */
    override fun check(descriptor: FunctionDescriptor) =
        descriptor.valueParameters.all {
            !DescriptorUtilsKt.declaresOrInheritsDefaultValue(it) && it.varargElementType == null
        }

    override fun getDescription() = "should not have varargs or parameters with default values"

    /** The description when the check fails, else null. */
    override fun invoke(descriptor: FunctionDescriptor): String? = if (!check(descriptor)) getDescription() else null

    override fun apply(builder: MorphStyle, context: Context) = with(builder) {
        shape = MorphShape.Circle()
        // Default value for the text's type
        val valueType: KClass<*> = CharSequence::class
        // valueType is fixed to CharSequence::class, so this when always picks the CharSequence
        // branch and text is set to an empty string.
        text = when (valueType) {
            Int::class -> 0 as? CharSequence
            Long::class -> 0L as? CharSequence
            Float::class -> 0f as? CharSequence
            Drawable::class -> MorphDefaults.emptyDrawable as CharSequence?
            ColorStateList::class -> ColorStateList.valueOf(0) as? CharSequence
            CharSequence::class -> ""
            Size::class -> Size(0, 0) as? CharSequence
            MorphShape::class -> MorphShape.RoundedRectangle(0) as? CharSequence
            else -> null
        }
        icon = AppCompatResources.getDrawable(context, R.drawable.loader_on_primary)
    }

    override fun onSuccess(result: Any?) = InstabugSDKLogger.d(
        "VisualUserStepsListPresenter",
        "result: ${(result as Boolean?)}"
    )


    /**
     * The exception's simple class name serves as the log message, with the throwable itself
     * passed along as well.
     */
    override fun onFailure(e: Throwable) = InstabugSDKLogger.e(
        "VisualUserStepsListPresenter",
        e.javaClass.simpleName, e
    )

    companion object {
        @JvmField
        var loader: Koin? = null

        // Each of these fields holds its own instance; since the class has no instance state, they
        // differ only in name and declared type.
        @JvmField
        val binderFactory: ReviewServiceFactory = VisualUserStepsPresenter()

        @JvmField
        val descriptionProvider = VisualUserStepsPresenter()

        @JvmField
        val validator = VisualUserStepsPresenter()

        @JvmField
        val sizeProvider = VisualUserStepsPresenter()

        /**
         * Suspends the current coroutine for [timeMillis] milliseconds.
         * Non-positive [timeMillis] returns immediately.
         */
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun delay(timeMillis: Long) {
            if (timeMillis <= 0) return // don't delay
            // The continuation resumes through the context's interceptor when it implements Delay,
            // else through DefaultExecutor. For Long.MAX_VALUE nothing is scheduled, so the
            // coroutine stays suspended until it is cancelled.
            return suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
                if (timeMillis < Long.MAX_VALUE) {
                    (cont.context[ContinuationInterceptor] as? Delay ?: DefaultExecutor)
                        .scheduleResumeAfterDelay(timeMillis, cont)
                }
            }
        }

        // Raw value with the lowest bit set
        @JvmStatic
        fun encodeRawDelay(
            delayVal: Long,
        ): Long {
            // Shifting left one bit and adding 1 stores the value above a set low bit, e.g. 5
            // becomes 11 (binary 1011); the top bit of delayVal is lost in the shift.
            val result = (delayVal shl 1) + 1
            RangeChecks.validate(result)
            return result
        }

        // Raw value with the lowest bit clear
        @JvmStatic
        fun encodeInterval(
            interval: Long,
        ): Long {
            // The clear low bit tells this encoding apart from encodeRawDelay, e.g. 5 becomes 10
            // (binary 1010).
            val result = interval shl 1
            RangeChecks.validate(result)
            return result
        }

        // Multiplies by 1,000,000, so 3 ms becomes 3,000,000 ns; the Long product wraps without
        // error once millis exceeds Long.MAX_VALUE / 1,000,000.
        @JvmStatic
        fun millisToNanos(
            millis: Long,
        ): Long = millis * 1000000
    }
}
