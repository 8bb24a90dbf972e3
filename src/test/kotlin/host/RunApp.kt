package host

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.ixnolor.android.core.application.util.impl.RecorderAndroidService
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowView
import org.robolectric.util.ReflectionHelpers
import app.repository.pointAtStandIn
import stubs.server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The host's part of the start command: Robolectric plays the device. It starts the server stand-in on
 * 127.0.0.1, points the app's settings at it, launches the app (its Application, then the launcher activity
 * of the manifest), prints the texts on screen and writes a PNG of it to target/run/, then takes typed steps
 * from standard input, one a line:
 *   tap <text or id>      hold <text or id>      swipe <text or id> [left|right|down]      type <id or hint> <text>
 *   scroll      back      show      shot [name]      quit
 * A text or id may end in #N for its Nth view on screen; else the first one that no other view covers is taken
 * (a field whose typed text it is comes after the views that show it).
 * A tap on a view that takes no click is a finger's down and up at its centre, sent through the window.
 * Not a test: Surefire doesn't pick it up. Run: mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {

    /** Each activity's controller: a recreated activity (a theme change) stands under the same one. */
    private val controllers = ArrayDeque<ActivityController<out Activity>>()
    private val activities get() = controllers.map { it.get() }
    private var shots = 0
    /** The texts seen while the screen settled, in the order they came. */
    private val seen = LinkedHashSet<String>()
    private var toasts = 0
    /** The texts of the screen printed last. */
    private var printed = emptySet<String>()
    /** The pages whose loading was reported to their web view's client (web view, address). */
    private val pages = HashSet<Pair<Int, String>>()
    /** The last permission request answered. */
    private var answered: Any? = null
    /** The recorder's service, held as the system holds a running one. */
    private var recorder: RecorderAndroidService? = null

    @Test
    fun run() {
        val server = StandInServer(File("stubs/data/seed.json")).start()
        try {
            pointAtStandIn(server)
            // a view's animation runs in the frames drawn (see frame()), as on a device
            ShadowView.setUseRealViewAnimations(true)
            val app = RuntimeEnvironment.getApplication()
            // the recorder's service answers the app's bind, as on a device (Robolectric binds none by itself)
            recorder = Robolectric.buildService(RecorderAndroidService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RecorderAndroidService::class.java), recorder!!.onBind(Intent()))
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(launch.component!!.className) as Class<Activity>
            controllers.addLast(Robolectric.buildActivity(type, launch).setup())
            settle()
            show()
            shot()
            while (true) {
                print("> ")
                System.out.flush()
                val line = readlnOrNull()?.trim() ?: break
                val word = line.substringBefore(' ')
                val rest = line.substringAfter(' ', "").trim()
                try {
                    when (word) {
                        "tap" -> tap(rest)
                        "hold" -> hold(rest)
                        "swipe" -> rest.substringAfterLast(' ').takeIf { it in listOf("left", "right", "down") }
                            .let { way -> swipe(if (way == null) rest else rest.substringBeforeLast(' '), way ?: "left") }
                        "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                        "scroll" -> views().filter { it.canScrollVertically(1) }.forEach { it.scrollBy(0, it.height) }
                        "back" -> top()?.onBackPressed()
                        "show" -> Unit
                        "shot" -> { shot(rest.ifEmpty { null }); continue }
                        "quit" -> break
                        "" -> continue
                        else -> { println("steps: tap <text|id>, hold <text|id>, swipe <text|id> [left|right|down], type <id|hint> <text>, scroll, back, show, shot [name], quit"); continue }
                    }
                } catch (e: Exception) {
                    println("! $e")
                }
                settle()
                show()
            }
        } finally {
            server.stop()
        }
    }

    /**
     * Lets the main looper run, and the app's background calls answer, until the screen has not changed for about a
     * second and nothing is scheduled on it (at most about 15 s); starts what was started.
     */
    private fun settle() {
        seen.clear()
        var last = ""
        var same = 0
        for (round in 1..200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            frame()
            Thread.sleep(20)
            val started = activities.lastOrNull()?.let { shadowOf(it).nextStartedActivity }
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val type = started?.component?.className?.let { Class.forName(it) }
            if (started != null && type != null && Activity::class.java.isAssignableFrom(type)) {
                @Suppress("UNCHECKED_CAST")
                controllers.addLast(Robolectric.buildActivity(type as Class<Activity>, started).setup())
            }
            while (controllers.size > 1 && (activities.last().isFinishing || activities.last().isDestroyed)) controllers.removeLast()
            // a runtime permission request is answered as a user who taps Allow
            activities.lastOrNull()?.let { a -> shadowOf(a).lastRequestedPermission?.takeIf { it !== answered }?.let { r ->
                answered = r
                shadowOf(a.application).grantPermissions(*r.requestedPermissions)
                a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            } }
            loadedPages()
            val now = screen()
            seen += texts()
            ShadowToast.getTextOfLatestToast()?.takeIf { ShadowToast.shownToastCount() > toasts }?.let { toasts++; seen += "(toast) $it" }
            same = if (now == last) same + 1 else 0
            last = now
            if (round >= 30 && same >= 15 && shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.isZero) break
        }
    }

    /**
     * A device draws a frame while a view animates, and a view's animation ends (View.onAnimationEnd: a pull to
     * refresh's spinner tells its listener so) in a frame; Robolectric draws none, so one is drawn here, at the clock's time.
     */
    private fun frame() {
        val root = root() ?: return
        if (views(root, clear = true).none { it.animation != null }) return
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    private fun top(): Activity? = activities.lastOrNull { !it.isFinishing }

    /** The window in front: a showing dialog, else the top activity's. */
    private fun root(): View? {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        return if (dialog != null && dialog.isShowing) dialog.window!!.decorView else top()?.window?.decorView
    }

    /** The views on screen; [clear] too: those drawn fully transparent, which see nothing but still take a touch. */
    private fun views(v: View? = root(), clear: Boolean = false): List<View> = when {
        v == null || !v.isShown || (v.alpha == 0f && !clear) -> emptyList()
        v is ViewGroup -> listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it), clear) }
        else -> listOf(v)
    }

    private fun idName(v: View) = if (v.id ushr 24 in 1..0x7f) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    /** The views called [key] (an id, a text or a description), best matches first, each walked up to its clickable view. */
    private fun matches(key: String, reach: (View) -> Boolean = { it.isClickable }): List<View> = views().let { all ->
        listOf<(View) -> Boolean>(
            { idName(it) == key }, { it is TextView && it.text.toString().equals(key, true) },
            { it.contentDescription?.toString().equals(key, true) }, { it is TextView && it.text.toString().contains(key, true) },
        ).map { rule -> all.filter(rule) }.firstOrNull { it.isNotEmpty() }.orEmpty()
            .sortedBy { it is EditText && idName(it) != key }
            .map { v -> generateSequence(v) { it.parent as? View }.firstOrNull(reach) ?: v }
    }

    /** [v]'s centre in its window. */
    private fun centre(v: View): Pair<Int, Int> = IntArray(2).also { v.getLocationInWindow(it) }.let { it[0] + v.width / 2 to it[1] + v.height / 2 }

    /** The view a finger lands on at [v]'s centre: the last drawn (of [views]) that takes touches there. */
    private fun topAt(v: View): View? {
        val (x, y) = centre(v)
        return views(clear = true).lastOrNull { w ->
            val o = IntArray(2).also { w.getLocationInWindow(it) }
            (w.isClickable || w.isLongClickable) && x in o[0] until o[0] + w.width && y in o[1] until o[1] + w.height
        }
    }

    /** The view called [key] (#N picks the Nth) that a finger reaches, or null with what stands in its way said. */
    private fun reach(key: String, able: (View) -> Boolean = { it.isClickable }): View? {
        val name = key.substringBeforeLast('#')
        val n = key.substringAfterLast('#', "").toIntOrNull()
        val all = matches(if (n == null) key else name, able)
        fun reached(v: View) = topAt(v).let { top -> top == null || generateSequence(top) { it.parent as? View }.any { it == v } }
        val v = if (n != null) all.getOrNull(n - 1) else all.firstOrNull(::reached) ?: all.firstOrNull()
        when {
            v == null -> println("! nothing on screen called \"$key\"")
            !v.isEnabled -> println("! \"$key\" is disabled: nothing happens")
            n == null && !reached(v) -> println("! \"$key\" is covered by ${topAt(v)!!.let { idName(it) ?: it.javaClass.simpleName }}")
            else -> return v
        }
        return null
    }

    private fun tap(key: String) {
        reach(key)?.let { v -> if (v.isClickable) v.performClick() else finger(v) }
    }

    /** A finger's tap on [v], which takes touches but no click: a down and an up at its centre, through the window. */
    private fun finger(v: View) {
        val (x, y) = centre(v).let { it.first.toFloat() to it.second.toFloat() }
        val start = SystemClock.uptimeMillis()
        touch(start, 0, MotionEvent.ACTION_DOWN, x, y)
        touch(start, 1, MotionEvent.ACTION_UP, x, y)
    }

    /** Sends a finger's [action] at ([x], [y]) through the window, [step] tens of ms after [start], and lets it run. */
    private fun touch(start: Long, step: Int, action: Int, x: Float, y: Float) {
        root()!!.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }

    private fun hold(key: String) {
        reach(key) { it.isLongClickable }?.let { if (!it.performLongClick()) println("! \"$key\" takes no long press") }
    }

    /** Drags a finger from the centre of [key]'s row: across most of its width, or down half the screen (a pull to refresh). */
    private fun swipe(key: String, way: String) {
        val v = reach(key) { it.parent is RecyclerView } ?: return
        val (x, y) = centre(v).let { it.first.toFloat() to it.second.toFloat() }
        val start = SystemClock.uptimeMillis()
        val root = root()!!
        fun send(action: Int, step: Int) {
            val d = mapOf("left" to -v.width * 0.8f, "right" to v.width * 0.8f, "down" to root.height / 2f).getValue(way) * step / 10
            touch(start, step, action, x + if (way == "down") 0f else d, y + if (way == "down") d else 0f)
        }
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, 10)
    }

    /** A device tells a web view's client when its page has loaded; Robolectric's web view never does. Once a page. */
    private fun loadedPages() {
        fun all(v: View?): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOfNotNull(v)
        all(top()?.window?.decorView).filterIsInstance<WebView>().forEach { web ->
            val shadow = shadowOf(web)
            val url = shadow.lastLoadedUrl ?: shadow.lastLoadDataWithBaseURL?.let { it.baseUrl ?: "about:blank" } ?: shadow.lastLoadData?.let { "about:blank" } ?: return@forEach
            val page = url + (shadow.lastLoadDataWithBaseURL?.data ?: shadow.lastLoadData?.data).hashCode()
            if (pages.add(System.identityHashCode(web) to page)) web.webViewClient?.onPageFinished(web, url)
        }
    }

    private fun type(key: String, text: String) {
        val field = views().filterIsInstance<EditText>().firstOrNull { idName(it) == key || it.hint?.toString().equals(key, true) }
            ?: return println("! no field called \"$key\"")
        field.requestFocus()
        field.setText(text)
    }

    /** The screen; then the texts that came while it settled and went before it did (a banner, a hint, a toast). */
    private fun show() {
        println(screen())
        (seen - texts().toSet() - printed).takeIf { it.isNotEmpty() }?.let { println("(came and went: ${it.joinToString(" | ")})") }
        printed = texts().toSet()
    }

    private fun texts() = views().filterIsInstance<TextView>().map { v ->
        val text = v.text?.toString().orEmpty().ifEmpty { v.hint?.let { "($it)" }.orEmpty() }
        val id = idName(v)
        if (id != null) "$text [$id]" else text
    }.filter { it.isNotBlank() }

    private fun screen() = "[${top()?.javaClass?.simpleName}] " + texts().joinToString(" | ")

    private fun shot(name: String? = null) {
        val v = root() ?: return
        val bmp = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        val file = File("target/run/${name ?: "screen-${++shots}"}.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(screenshot: $file)")
    }

    companion object {
        /** Robolectric has no entry point outside JUnit: the start command runs this class through JUnitCore. */
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(RunApp::class.java)
            result.failures.forEach { println(it.trace) }
            kotlin.system.exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
