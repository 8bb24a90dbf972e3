package host

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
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
import app.repository.pointAtStandIn
import stubs.server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The host's part of the start command: Robolectric plays the device. It starts the server stand-in on
 * 127.0.0.1, points the app's settings at it, launches the app (its Application, then the launcher activity
 * of the manifest), prints the texts on screen and writes a PNG of it to target/run/, then takes typed steps
 * from standard input, one a line:
 *   tap <text or id>      type <id or hint> <text>      scroll      back      show      shot [name]      quit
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

    @Test
    fun run() {
        val server = StandInServer(File("stubs/data/seed.json")).start()
        try {
            pointAtStandIn(server)
            val app = RuntimeEnvironment.getApplication()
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
                        "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                        "scroll" -> views().filter { it.canScrollVertically(1) }.forEach { it.scrollBy(0, it.height) }
                        "back" -> top()?.onBackPressed()
                        "show" -> Unit
                        "shot" -> { shot(rest.ifEmpty { null }); continue }
                        "quit" -> break
                        "" -> continue
                        else -> { println("steps: tap <text|id>, type <id|hint> <text>, scroll, back, show, shot [name], quit"); continue }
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
        var last = ""
        var same = 0
        for (round in 1..200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            val started = activities.lastOrNull()?.let { shadowOf(it).nextStartedActivity }
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val type = started?.component?.className?.let { Class.forName(it) }
            if (started != null && type != null && Activity::class.java.isAssignableFrom(type)) {
                @Suppress("UNCHECKED_CAST")
                controllers.addLast(Robolectric.buildActivity(type as Class<Activity>, started).setup())
            }
            while (controllers.size > 1 && (activities.last().isFinishing || activities.last().isDestroyed)) controllers.removeLast()
            val now = screen()
            same = if (now == last) same + 1 else 0
            last = now
            if (round >= 30 && same >= 15 && shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.isZero) break
        }
    }

    private fun top(): Activity? = activities.lastOrNull { !it.isFinishing }

    /** The window in front: a showing dialog, else the top activity's. */
    private fun root(): View? {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        return if (dialog != null && dialog.isShowing) dialog.window!!.decorView else top()?.window?.decorView
    }

    private fun views(v: View? = root()): List<View> = when {
        v == null || !v.isShown || v.alpha == 0f -> emptyList()
        v is ViewGroup -> listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) }
        else -> listOf(v)
    }

    private fun idName(v: View) = if (v.id ushr 24 in 1..0x7f) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    private fun find(key: String): View? = views().let { all ->
        all.firstOrNull { idName(it) == key }
            ?: all.firstOrNull { it is TextView && it.text.toString().equals(key, true) }
            ?: all.firstOrNull { it.contentDescription?.toString().equals(key, true) }
            ?: all.firstOrNull { it is TextView && it.text.toString().contains(key, true) }
    }

    private fun tap(key: String) {
        var v: View? = find(key) ?: return println("! nothing on screen called \"$key\"")
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: find(key))!!.performClick()
    }

    private fun type(key: String, text: String) {
        val field = views().filterIsInstance<EditText>().firstOrNull { idName(it) == key || it.hint?.toString().equals(key, true) }
            ?: return println("! no field called \"$key\"")
        field.requestFocus()
        field.setText(text)
    }

    private fun show() = println(screen())

    private fun screen(): String {
        val texts = views().filterIsInstance<TextView>().map { v ->
            val text = v.text?.toString().orEmpty().ifEmpty { v.hint?.let { "($it)" }.orEmpty() }
            val id = idName(v)
            if (id != null) "$text [$id]" else text
        }.filter { it.isNotBlank() }
        return "[${top()?.javaClass?.simpleName}] " + texts.joinToString(" | ")
    }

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
