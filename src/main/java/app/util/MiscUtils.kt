/*
 * Collects unrelated static helpers in one class's companion, grouped roughly as: filtering survey
 * criteria by key, copying cached announcement interactions under a survey id, IPv6 and host
 * canonicalisation, hex conversion, content-URI size, name and MIME lookup, saturating atomic
 * request counters, view animation and measuring, and coroutine and Koin glue. Most helpers keep
 * no state; the only shared state is the lazily created singleton in the companion.
 * canonicalizeHost relies on parseIpAddress, getMimeType calls getFileExtension, which calls
 * getFileName, and the AtomicLong helpers cap their sums through saturatedAdd.
 */
package app.util

import android.content.ContentResolver
import android.content.res.ColorStateList
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModel

import com.google.android.exoplayer2.util.Util
import com.instabug.library.util.filters.Filter
import com.instabug.survey.announcements.cache.AnnouncementCacheManager
import com.instabug.survey.common.userInteractions.UserInteractionCacheManager
import com.ixnolor.android.application.R

import app.model4.Owner
import app.sharing.RecipientLists
import course.model.NamedEntity

import java.io.EOFException
import java.io.FileNotFoundException
import java.net.IDN
import java.net.InetAddress
import java.net.URL
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

import io.reactivex.rxjava3.plugins.RxJavaPlugins

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

import okhttp3.internal.parseHexDigit
import okio.Buffer

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import androidx.fragment.app.r0_2

/**
 * A filter over survey criteria; apply builds a new list and leaves its argument unchanged.
 */
class MiscUtils : Filter<ArrayList<com.instabug.survey.e.c.c>> {
    override fun apply(o: ArrayList<com.instabug.survey.e.c.c>?): ArrayList<com.instabug.survey.e.c.c>? {
        // The cast makes a null argument throw instead of returning null; criteria whose a()
        // matches one of the ten keys exactly (case-sensitive) are kept in input order, duplicates
        // included, and an empty input gives an empty list.
        val criteria = o as ArrayList<com.instabug.survey.e.c.c>
        val result = ArrayList<com.instabug.survey.e.c.c>()
        for (criterion in criteria)
            when (criterion.a()) {
                "email", "android_version", "app_version", "app_version_v2", "country", "date", "days_since_signup", "days_since_dismiss", "last_seen", "sessions_count" -> result.add(criterion)
            }
        return result
    }

    fun b(database: SQLiteDatabase?) {
    }

    /**
     * Stores the user interactions of every cached announcement under the given survey id, then
     * resets them in the announcement cache; insert runs before reset so the interactions are read
     * while still present. With a null or empty cache nothing happens.
     */
    fun onDataInserted(data: String) {
        val insertedSurveyId = data
        val allCachedAnnouncements = AnnouncementCacheManager.getAllAnnouncement()
        if (allCachedAnnouncements != null && !allCachedAnnouncements.isEmpty()) {
            UserInteractionCacheManager.insertUserInteractions(allCachedAnnouncements, insertedSurveyId)
            AnnouncementCacheManager.resetAnnouncementUserInteraction(allCachedAnnouncements)
        }
    }


    companion object {
        /**
         * Singleton slot, filled on the first getInstance call and public and writable from
         * outside.
         */
        @JvmField
        var instance : MiscUtils? = null
        @JvmField
        val lock = Any()

        /**
         * Creates the instance on first use and returns that same object on later calls.
         */
        @JvmStatic
        fun getInstance(): MiscUtils {
            if (instance == null)
                instance = MiscUtils()
            return instance!!
        }



        @JvmStatic
        fun resolveUrl(baseUrl: URL, newUrl: String): URL?
        {
            val baseUrlPathname = baseUrl.file
            val newPathname = if (baseUrlPathname.endsWith("/")) newUrl.removePrefix("/") else newUrl

            return try
            {
                URL(baseUrl.protocol, baseUrl.host, baseUrl.port, baseUrl.file + newPathname)
            }
            catch (e: Throwable)
            {
                null
            }
        }

        /**
         * A host containing ':' is parsed as an IPv6 literal, bracketed or not; any other host is
         * converted with IDN.toASCII and lowercased. Null means the host could not be parsed or
         * contains a forbidden character.
         */
        @JvmStatic
        fun String.canonicalizeHost(): String? {
            val host = this

            if (host.contains(":")) {
                // For a bracketed literal, pos 1 and limit length-1 skip the brackets without
                // copying the string.
                val inetAddress = (if (host.startsWith("[") && host.endsWith("]"))
                    parseIpAddress(host, 1, host.length - 1)
                else
                    parseIpAddress(host, 0, host.length)) ?: return null

                val address = inetAddress.address
                if (address.size == 16) {
                    // Find the longest run of zero groups, which is written as "::".
                    var bestRunOffset = -1
                    var bestRunLength = -1
                    var i = 0
                    // Walks the address two bytes (one group) at a time; runOffset advances over
                    // consecutive all-zero groups starting at i.
                    while (i < address.size) {
                        var runOffset = i
                        while (runOffset < 16 && address[runOffset].toInt() == 0 && address[runOffset + 1].toInt() == 0)
                            runOffset += 2

                        val runLength = runOffset - i
                        // Only runs of at least two groups (4 bytes) are compressed, and a tie
                        // keeps the earlier run because the comparison is strict. Example:
                        // 1:0:0:2:0:0:0:3 has runs of 4 bytes at offset 2 and 6 bytes at offset 8;
                        // the second wins, giving "1:0:0:2::3".
                        if (runLength > bestRunLength && runLength >= 4) {
                            bestRunOffset = i
                            bestRunLength = runLength
                        }

                        // Skips the run plus the group that ended it, which is nonzero or lies
                        // past the end.
                        i = runOffset + 2
                    }

                    val buffer = Buffer()
                    i = 0
                    while (i < address.size) {
                        // One ':' is written at the run start and the following group adds its own
                        // separator (i > 0), together forming "::". A run reaching the end has no
                        // following group, so the second ':' is written here.
                        if (i == bestRunOffset) {
                            buffer.writeByte(58)
                            i += bestRunLength
                            if (i == 16)
                                buffer.writeByte(58)
                        } else {
                            if (i > 0)
                                buffer.writeByte(58)

                            // Joins two bytes into a 16-bit group written in hex without leading
                            // zeros; for example, bytes 0x00 and 0x0a give "a".
                            buffer.writeHexadecimalUnsignedLong((((address[i].toInt() and 0xff) shl 8) or (address[i + 1].toInt() and 0xff)).toLong())
                            i += 2
                        }
                    }
                    return buffer.readUtf8()
                } else if (address.size == 4) {
                    return inetAddress.hostAddress
                } else {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
            } else {
                try {
                    // IDN.toASCII throws IllegalArgumentException for labels it cannot convert,
                    // which the catch below turns into null.
                    val percentDecoded = IDN.toASCII(host).lowercase(Locale.US)
                    if (percentDecoded.isEmpty())
                        return null

                    // Reject control characters and characters that are not allowed in a host.
                    for (c in percentDecoded) {
                        // Rejects control characters, DEL and anything non-ASCII, plus space and #
                        // % / : ? @ [ \ ].
                        if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1)
                            return null
                    }

                    return percentDecoded
                } catch (e: IllegalArgumentException) {
                    return null
                }
            }
        }

        /**
         * Parses input[pos, limit) as IPv6 text into 16 bytes and returns null on any syntax
         * error. b is the next byte to write, pointerToInsertIntoAddress is the byte index just
         * after "::" (or -1), and groupOffset is where the current group's text starts.
         */
        @JvmStatic
        fun parseIpAddress(input: String, pos: Int, limit: Int): InetAddress? {
            val address = ByteArray(16)
            var b = 0
            var pointerToInsertIntoAddress = -1
            var groupOffset = -1

            var i = pos
            while (i < limit) {
                // Reaching this with 16 bytes written means more groups follow than fit, so the
                // text is rejected.
                if (b == address.size)
                    return null

                // "::" advances b by one group, leaving that group zero, so it must stand for at
                // least one zero group. "1:2:3:4:5:6:7::8" fills 16 bytes before "8" and is
                // rejected.
                if (i + 2 <= limit && input.startsWith("::", i)) {
                    // Only one "::" is allowed.
                    if (pointerToInsertIntoAddress != -1)
                        return null

                    i += 2
                    b += 2
                    pointerToInsertIntoAddress = b
                    if (i == limit)
                        break
                } else if (b != 0) {
                    if (input.startsWith(":", i)) {
                        i++
                    } else if (input.startsWith(".", i)) {
                        // The last group starts an embedded IPv4 address; decode it as dotted decimal.
                        val addressOffset = b - 2
                        var groupIndex = addressOffset
                        var ipv4Valid = false

                        ipv4@ while (true) {
                            if (groupOffset < limit) {
                                // A fifth octet would run past the address, so parsing stops as
                                // invalid.
                                if (groupIndex == address.size)
                                    break@ipv4

                                if (groupIndex != addressOffset) {
                                    if (input[groupOffset] != '.')
                                        break@ipv4
                                    groupOffset++
                                }

                                var decimalDigitEnd = groupOffset
                                var octetValue = 0
                                while (decimalDigitEnd < limit) {
                                    val c = input[decimalDigitEnd]
                                    if (c < '0' || c > '9')
                                        break

                                    // Leading zeros are not allowed.
                                    if (octetValue == 0 && groupOffset != decimalDigitEnd)
                                        break@ipv4

                                    octetValue = octetValue * 10 + (c - '0')
                                    // Octets above 255 are rejected.
                                    if (octetValue > 255)
                                        break@ipv4

                                    decimalDigitEnd++
                                }

                                // An empty octet, as in "1..2", is rejected.
                                if (decimalDigitEnd - groupOffset == 0)
                                    break@ipv4

                                address[groupIndex] = octetValue.toByte()
                                groupIndex++
                                groupOffset = decimalDigitEnd
                            } else {
                                // The IPv4 part is valid only when the input ends after exactly
                                // four octets.
                                ipv4Valid = groupIndex == addressOffset + 4
                                break@ipv4
                            }
                        }

                        if (!ipv4Valid)
                            return null

                        // b was addressOffset+2 and the four octets take two group slots, so b
                        // moves past them; the embedded IPv4 address must end the input.
                        b += 2
                        break
                    } else {
                        // Any other character after a group makes the text invalid.
                        return null
                    }
                }

                // A group is one to four hex digits; zero digits or more than four are rejected
                // below.
                groupOffset = i
                var group = 0
                while (i < limit) {
                    val hexDigit = input[i].parseHexDigit()
                    if (hexDigit == -1)
                        break

                    group = (group shl 4) + hexDigit
                    i++
                }

                val groupLength = i - groupOffset
                if (groupLength == 0 || groupLength > 4)
                    return null

                // Groups are stored big-endian, high byte first.
                address[b++] = (group ushr 8 and 0xff).toByte()
                address[b++] = (group and 0xff).toByte()
            }

            // Fewer than 16 bytes is only allowed when "::" was seen.
            if (b != address.size) {
                if (pointerToInsertIntoAddress == -1)
                    return null

                // Move the groups after "::" to the end and fill the gap with zeros.
                val movedLength = b - pointerToInsertIntoAddress
                // Example "1::2": bytes 0-1 hold 1, "::" sets the pointer to 4, and "2" lands at
                // 4-5. The copy moves those two bytes to 14-15, and the fill zeroes 4 to 12.
                System.arraycopy(address, pointerToInsertIntoAddress, address, address.size - movedLength, movedLength)
                Arrays.fill(address, pointerToInsertIntoAddress, address.size - b + pointerToInsertIntoAddress, 0.toByte())
            }

            return InetAddress.getByAddress(address)
        }



        /**
         * Two lowercase hex digits per byte, high nibble first; masking with 255 maps negative
         * bytes into 0..255, so -1 gives "ff". An empty array gives "".
         */
        @JvmStatic
        fun ByteArray.bytesToHex(): String
        {
            val result = StringBuilder(size.times(2))
            forEach { byte ->
                val i = byte.toInt().and(255)
                result.append("0123456789abcdef"[i.shr(4)])
                result.append("0123456789abcdef"[i.and(15)])
            }
            return result.toString()
        }

        /**
         * Odd length throws IllegalArgumentException through require. Each pair is parsed with
         * Character.digit, accepting upper or lower case; for example, "0aFF" gives bytes 10 and
         * -1.
         */
        @JvmStatic
        fun String.hexToBytes(): ByteArray {
            require(this.length % 2 == 0) { "Expected a string of even length" }

            return ByteArray(this.length / 2) {
                val i = it * 2
                val high = Character.digit(this[i], 16)
                val low = Character.digit(this[i + 1], 16)

                if (high == -1 || low == -1)
                    throw IllegalArgumentException("input is not hexadecimal")

                ((high shl 4) + low).toByte()
            }
        }

        /**
         * Any exception from the URL constructor, such as MalformedURLException, gives null.
         */
        @JvmStatic
        fun String.toUrlOrNull() = try { URL(this) } catch (e: Throwable) { null }

        /**
         * Tries the asset file descriptor's length first, then the OpenableColumns.SIZE column for
         * content URIs, and returns -1 when neither gives a size.
         */
        @JvmStatic
        fun getFileSize(uri: Uri, contentResolver: ContentResolver): Long
        {
            val afd = try
            {
                contentResolver.openAssetFileDescriptor(uri, "r")
            }
            catch (e: FileNotFoundException)
            {
                null
            }

            // use closes the descriptor. A missing descriptor gives -1, as does
            // AssetFileDescriptor.UNKNOWN_LENGTH, so either case falls through to the query.
            val fileSize = afd.use()
            {
                it?.length ?: -1L
            }

            if (fileSize != -1L)
                return fileSize

            // The scheme comparison is case-sensitive.
            if (uri.scheme.equals("content", false))
            {
                val contentResolverCursor = contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
                return contentResolverCursor.use()
                {
                    contentResolverCursor?.let { c ->
                        val columnIndex = c.getColumnIndex(OpenableColumns.SIZE)
                        if (columnIndex != -1)
                        {
                            // The moveToFirst result is ignored; any exception from getLong, for
                            // example on an empty cursor, turns into -1.
                            c.moveToFirst()
                            try
                            {
                                c.getLong(columnIndex)
                            }
                            catch (e: Throwable)
                            {
                                -1L
                            }
                        }
                        else
                            -1L
                    } ?: -1L
                }
            }

            return -1L
        }

        /**
         * Prefers the resolver's declared type, then the type for the lowercased extension, and
         * returns "" when both are unknown.
         */
        @JvmStatic
        fun getMimeType(uri: Uri, resolver: ContentResolver): String =
            resolver.getType(uri)
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(uri, resolver).lowercase())
                ?: ""

        /**
         * Returns the text after the last '.'; a name without a dot returns whole because
         * lastIndexOf gives -1 and substring starts at 0. For example, "photo.JPG" gives "JPG". A
         * null name gives "".
         */
        @JvmStatic
        fun getFileExtension(uri: Uri, resolver: ContentResolver): String {
            val fileName = getFileName(uri, resolver)
            val extension = try {
                fileName?.substring(fileName.lastIndexOf(".") + 1)
            } catch (e: Throwable) {
                null
            }
            return extension ?: ""
        }

        /**
         * Reads DISPLAY_NAME from the first row, falling back to the URI's last path segment. A
         * null cursor returns null without trying that fallback. The cursor is closed before
         * returning.
         */
        @JvmStatic
        fun getFileName(uri: Uri, resolver: ContentResolver): String? {
            val returnCursor: Cursor = resolver.query(uri, null, null, null, null) ?: return null
            val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val name = if (nameIndex != -1 && returnCursor.moveToFirst()) returnCursor.getString(nameIndex) else null
            returnCursor.close()
            return name ?: uri.lastPathSegment
        }



        /**
         * Adds n in a compare-and-set loop, capping at Long.MAX_VALUE, and returns the previous
         * value. Once the value is MAX_VALUE it never changes. The loop retries when another
         * thread changed the value between get and compareAndSet.
         */
        @JvmStatic
        fun AtomicLong.getAndAddSaturated(n: Long): Long {
            while (true) {
                val r = this.get()

                if (r == Long.MAX_VALUE || this.compareAndSet(r, MiscUtils.saturatedAdd(r, n)))
                    return r
            }
        }

        /**
         * Same as getAndAddSaturated, except that Long.MIN_VALUE is also left unchanged and
         * returned at once.
         */
        @JvmStatic
        fun AtomicLong.getAndAddSaturatedSigned(n: Long): Long {
            while (true) {
                val r = this.get()

                if (r == Long.MIN_VALUE)
                    return Long.MIN_VALUE

                if (r == Long.MAX_VALUE || this.compareAndSet(r, MiscUtils.saturatedAdd(r, n)))
                    return r
            }
        }

        /**
         * Returns the value after subtracting. Long.MAX_VALUE is never decreased; a result below
         * zero is reported to RxJavaPlugins.onError and stored as 0.
         */
        @JvmStatic
        fun AtomicLong.subtractRequested(n: Long): Long {
            while (true) {
                val r = this.get()
                if (r == Long.MAX_VALUE)
                    return Long.MAX_VALUE

                // Example: r = 5 and n = 7 give u = -2, which is reported and stored as 0. A
                // failed compareAndSet retries with the fresh value.
                var u = r - n
                if (u < 0L) {
                    RxJavaPlugins.onError(IllegalStateException("More produced than requested: $u"))
                    u = 0L
                }

                if (this.compareAndSet(r, u))
                    return u
            }
        }

        /**
         * Any negative sum becomes Long.MAX_VALUE, whether it came from overflow or from negative
         * inputs; for example, MAX_VALUE + 1 wraps to MIN_VALUE and is returned as MAX_VALUE.
         */
        @JvmStatic
        fun saturatedAdd(a: Long, b: Long): Long {
            val r = a + b
            return if (r < 0) Long.MAX_VALUE else r
        }



        /**
         * The blend ratio is progress/100, so a progress of 25 tints a quarter of the way from
         * startColor to endColor; this assumes a 0..100 progress range.
         */
        @JvmStatic
        fun tintProgress(progress: ProgressBar, @ColorInt startColor: Int, @ColorInt endColor: Int) {
            ColorUtils.blendARGB(startColor, endColor, progress.progress / 100f).let { color ->
                progress.progressTintList = ColorStateList.valueOf(color)
            }
        }

        /**
         * Alpha is scaled to 0..1 with three decimals, so 0x80FF0000 gives "rgba(255,0,0,0.502)".
         * formatInvariant keeps the decimal point independent of the device locale.
         */
        @JvmStatic
        fun colorToRgbaString(@ColorInt generatedColor: Int): String {
            var alphaDouble = Color.alpha(generatedColor).toDouble()
            val redInt = Color.red(generatedColor)
            val greenInt = Color.green(generatedColor)
            val blueInt = Color.blue(generatedColor)
            alphaDouble = alphaDouble / 255.0
            return Util.formatInvariant("rgba(%d,%d,%d,%.3f)", redInt, greenInt, blueInt, alphaDouble)
        }

        /**
         * Resets scale to 1 when the animation starts, shrinks to 0.15 and sets GONE when it ends.
         * ViewPropertyAnimator starts on its own, so no start() is needed.
         */
        @JvmStatic
        fun animateShrinkOut(view: View, duration: Long)
        {
            view.animate()
                .setDuration(duration)
                .withStartAction { view.scaleX = 1f; view.scaleY = 1f }
                .withEndAction { view.visibility = View.GONE }
                .scaleX(0.15f)
                .scaleY(0.15f)
        }

        /**
         * Shows the view at start, then scales it to 1, which undoes the 0.15 scale left by
         * animateShrinkOut.
         */
        @JvmStatic
        fun animateScaleIn(view: View, duration: Long)
        {
            view.animate()
                .setDuration(duration)
                .withStartAction { view.visibility = View.VISIBLE }
                .scaleX(1f)
                .scaleY(1f)
                .start()
        }

        /**
         * Showing fades in from alpha 0, over zero duration when animated is false. Hiding is
         * always immediate, whatever animated says.
         */
        @JvmStatic
        fun setVisibleAnimated(view: View, visible: Boolean, animated: Boolean)
        {
            val duration = if (animated) view.resources.getInteger(R.integer.default_animation_duration) else 0

            if (visible)
                view.run()
                {
                    alpha = 0f
                    visibility = View.VISIBLE
                    animate().alpha(1f).setDuration(duration.toLong())
                }
            else
                view.visibility = View.GONE
        }

        @JvmStatic
        fun setUniformScale(view: View, scale: Float)
        {
            view.scaleX = scale
            view.scaleY = scale
        }

        /**
         * Before layout the width is 0, so any horizontal padding makes the result negative.
         */
        @JvmStatic
        fun getContentWidth(view: View): Float {
            return (view.width - view.paddingStart).toFloat() - view.paddingEnd
        }

        @JvmStatic
        fun getContentHeight(view: View): Float {
            return (view.height - view.paddingTop).toFloat() - view.paddingBottom
        }

        /**
         * Margins count only when the layout params are MarginLayoutParams; otherwise each counts
         * as 0.
         */
        @JvmStatic
        fun getVerticalSpacing(view: View): Int {
            val padding = view.paddingBottom + view.paddingTop
            val bottomMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            val topMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            return padding + bottomMargin + topMargin
        }

        /**
         * initialize=false loads the class without running its static initializers.
         */
        @JvmStatic
        fun findClassOrNull(loader: ClassLoader, fqName: String): Class<*>? {
            return try {
                Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }

        /**
         * Does nothing when the parent is absent or is not a ViewGroup.
         */
        @JvmStatic
        fun removeFromParent(child: View) {
            val parent = child.parent as? ViewGroup
            if (parent != null) parent.removeView(child)
        }

        /**
         * The bitmap takes the view's current size, so a view not yet laid out (width or height 0)
         * makes createBitmap throw IllegalArgumentException.
         */
        @JvmStatic
        fun viewToBitmap(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }

        /**
         * Resolves the ViewModel through Koin's lazy helper and forces it at once with value. The
         * qualifier's string form is passed as the key, and parameters are wrapped in a lambda so
         * they are read only when the factory runs.
         */
        @JvmStatic
        fun <T : ViewModel> Scope.createViewModel(
            qualifier: Qualifier?,
            arguments: fn.a_2<*>?,
            owner: fn.a_2<*>,
            type: KClass<T>,
            parameters: fn.a_2<*>?
        ): T
        {
            // owner.b() must return a ViewModelOwner, otherwise the cast throws
            // ClassCastException.
            val viewModelOwner = owner.b() as ViewModelOwner
            // The saved state only reaches the factory when a saved state owner and arguments exist.
            return getLazyViewModelForClass(
                type,
                viewModelOwner.storeOwner,
                this,
                qualifier,
                if (arguments != null && viewModelOwner.stateRegistry != null) { { arguments.b() as Bundle } } else null,
                qualifier?.toString(),
                if (parameters == null) null else { { parameters.b() as ParametersHolder } }
            ).value
        }

        /**
         * Starts block with receiver as its receiver; an exception thrown while starting reaches
         * completion as a failure instead of propagating to the caller.
         */
        @JvmStatic
        fun <R, T> launchSafely(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>,
            onError: fn.l_2<Throwable, Unit>?,
            mask: Int
        ) {
            try {
                block.startCoroutine(receiver, completion)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
            }
        }

        /**
         * Passes the exception to the context's CoroutineExceptionHandler when one exists. If that
         * handler throws something else, the new error wraps the original as suppressed and goes
         * to kotlinx's global handleCoroutineException; if it rethrows the same exception, the
         * original is passed on unchanged.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun CoroutineContext.handleCoroutineException(exception: Throwable) {
            try {
                val handler = this[CoroutineExceptionHandler]

                if (null != handler) {
                    handler.handleException(this, exception)
                    return
                }
            } catch (throwable: Throwable) {
                var original = exception

                if (original !== throwable) {
                    val merged = RuntimeException(
                        "Exception while trying to handle coroutine exception",
                        throwable
                    )
                    merged.addSuppressed(original)
                    original = merged
                }

                handleCoroutineException(this, original)
                return
            }

            // With no handler in the context the exception goes straight to kotlinx's handleCoroutineException.
            handleCoroutineException(this, exception)
        }

        /**
         * Throws IllegalArgumentException naming the label when state is false.
         */
        @JvmStatic
        fun checkState(label: String, state: Boolean)
        {
            if (!state)
                throw IllegalArgumentException("state should be: $label")
        }

        /**
         * Example: "x" gives ".x,.x *".
         */
        @JvmStatic
        fun String.formatLabel() = ".$this,.$this *"

        /**
         * The receiver names the value in the message; for example, "token".requireNonNull(null)
         * throws "token can not be null", and a null receiver prints "null".
         */
        @JvmStatic
        fun <T> String?.requireNonNull(value: T?): T {
            if (value == null)
                throw IllegalArgumentException("$this can not be null")

            return value
        }

        /**
         * The comparison is case-sensitive, so anything except exactly "GET" or "HEAD", including
         * "get", returns true.
         */
        @JvmStatic
        fun String.isUnsafeMethod(): Boolean {
            return !this.equals("GET") && !this.equals("HEAD")
        }

        /**
         * Copies at most 64 bytes into a separate buffer so the original is not consumed, then
         * decodes up to 16 code points. It returns false on a control character that is not
         * whitespace, or when a sequence is cut off at the end of the copy (EOFException), and
         * true otherwise, including for an empty buffer.
         */
        @JvmStatic
        fun Buffer.isProbablyUtf8(): Boolean
        {
            return try {
                // Inspect at most the first 64 bytes.
                val prefix = Buffer()
                val byteCount = this.size.coerceAtMost(64L)
                this.copyTo(prefix, 0L, byteCount)

                repeat(16)
                {
                    if (prefix.exhausted())
                        return true

                    val codePoint = prefix.readUtf8CodePoint()

                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint))
                        return false
                }

                true
            }
            catch (e: EOFException)
            {
                false
            }
        }

        /**
         * Maps 0 to 26 to fixed one-character strings and any other value to "".
         */
        @JvmStatic
        fun Int.indexToGlyph(): String {
            return when (this) {
                0 -> "P"
                1 -> "\u0100"
                2 -> "\u0101"
                3 -> "\u0102"
                4 -> "\u0103"
                5 -> "\u0104"
                6 -> "\u0105"
                7 -> "\u0106"
                8 -> "\u0107"
                9 -> "\u0108"
                10 -> "\u0109"
                11 -> "\u010a"
                12 -> "\u010b"
                13 -> "\u010c"
                14 -> "\u010d"
                15 -> "\u010e"
                16 -> "\u010f"
                17 -> "\u0110"
                18 -> "\u0111"
                19 -> "\u0112"
                20 -> "\u0113"
                21 -> "\u0114"
                22 -> "\u0115"
                23 -> "\u0116"
                24 -> "\u0117"
                25 -> "\u0118"
                26 -> "\u0119"
                else -> ""
            }
        }

        /**
         * Null lists count as empty. Entries are joined in a fixed order (ids, names, domains,
         * emails, group names, tags) with ", ", and "-" is returned when all lists are empty.
         * Example: ids [7] and tags ["x"] give "7, x".
         */
        @JvmStatic
        fun buildSummary(lists: RecipientLists): String {
            val ids = lists.ids ?: emptyList()
            val names = (lists.names ?: emptyList())
            val domains = (lists.domains ?: emptyList())
            val emails = lists.emails ?: emptyList()
            val groups = lists.groupNames ?: emptyList()
            val tags = lists.tags ?: emptyList()
            val combined = ((((ids + names) + domains) + emails) + groups) + tags
            return combined.joinToString(", ").ifEmpty { "-" }
        }

        /**
         * Copies id, name and three read values into a new Owner. Inside apply, this refers to the
         * Owner, so this@mapToInfo is needed to read from the receiver.
         */
        @JvmStatic
        fun NamedEntity.mapToInfo(items: List<*>?, flags: Int) = Owner().apply()
        {
            id = this@mapToInfo.id
            name = this@mapToInfo.name
            title = this@mapToInfo.readTitle()
            email = this@mapToInfo.readEmail()
            avatarUrl = this@mapToInfo.readAvatarUrl()
        }
    }
}
