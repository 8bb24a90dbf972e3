package com.ixnolor.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The start command: the server stand-in on 127.0.0.1, then the app in Robolectric (the manifest's
 * MainApplication, then its launcher activity). After each step it prints the texts on screen and
 * writes target/run/<n>-<step>.png. Steps, one a line on standard input:
 * `tap <text or id>`, `type <id or hint> = <text>`, `back`, `shot [name]`, `quit`.
 * Run: `mvn -B -o test-compile exec:exec@run-app` (no Surefire: Robolectric runs through JUnitCore).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {
    private val dir = File("target/run").apply { mkdirs() }
    private var step = 0
    private lateinit var activity: FragmentActivity

    @Test
    fun run() {
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(LAUNCHER) as Class<out FragmentActivity>
        activity = Robolectric.buildActivity(launcher).setup().get()
        screen("start")
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            val line = input.readLine()?.trim() ?: break
            val command = line.substringBefore(' ')
            val argument = line.substringAfter(' ', "").trim()
            when (command) {
                "quit" -> break
                "tap" -> find(argument)?.performClick() ?: println("no view '$argument'")
                "type" -> {
                    val field = find(argument.substringBefore('=').trim()) as? EditText
                    field?.setText(argument.substringAfter('=', "").trim()) ?: println("no field '$argument'")
                }
                "back" -> activity.onBackPressedDispatcher.onBackPressed()
                "shot" -> {}
                "" -> continue
                else -> { println("steps: tap <text or id> | type <id or hint> = <text> | back | shot [name] | quit"); continue }
            }
            screen(if (command == "shot" && argument.isNotEmpty()) argument else command)
        }
    }

    /** Lets the main looper and the app's background work settle for a moment. */
    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The activity's window and those of the dialogs its fragments show. */
    private fun roots(): List<View> {
        val dialogs = mutableListOf<View>()
        fun collect(fragments: List<Fragment>) = fragments.forEach { fragment ->
            if (fragment is DialogFragment) fragment.dialog?.window?.decorView?.let { if (it.isShown) dialogs += it }
            if (fragment.isAdded) collectChildren(fragment, dialogs)
        }
        collect(activity.supportFragmentManager.fragments)
        return listOf(activity.window.decorView) + dialogs
    }

    private fun collectChildren(fragment: Fragment, dialogs: MutableList<View>) {
        fragment.childFragmentManager.fragments.forEach { child ->
            if (child is DialogFragment) child.dialog?.window?.decorView?.let { if (it.isShown) dialogs += it }
            if (child.isAdded) collectChildren(child, dialogs)
        }
    }

    private fun views(): List<View> {
        val all = mutableListOf<View>()
        fun walk(view: View) {
            if (!view.isShown) return
            all += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        roots().forEach(::walk)
        return all
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** The last shown view (dialogs come last) whose id, text or hint is [name]. */
    private fun find(name: String): View? = views().lastOrNull { view ->
        idName(view) == name || (view is TextView && (view.text.toString() == name || view.hint?.toString() == name))
    }?.let { view -> generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view }

    private fun screen(name: String) {
        settle()
        val texts = views().mapNotNull { view ->
            val text = (view as? TextView)?.let { it.text?.toString()?.ifBlank { null } ?: it.hint?.let { hint -> "($hint)" } }
            val id = idName(view)
            when {
                text != null -> if (id != null) "$text [$id]" else text
                view.isClickable && id != null -> "[$id]"
                else -> null
            }
        }
        val root = activity.window.decorView.rootView
        val file = File(dir, "${++step}-$name.png")
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("[screen $step] " + texts.joinToString(" | "))
        println("[png] ${file.path}")
    }

    companion object {
        private const val LAUNCHER = "com.ixnolor.android.core.application.ui.MainActivity"

        /** Starts the server stand-in, points the app's settings at it and runs the app. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(File(args.firstOrNull() ?: "stubs/data/seed.json")).start()
            System.setProperty("app.server.scheme", "http://")
            System.setProperty("app.server.host", "127.0.0.1:${server.port}")
            System.setProperty("app.server.domainMap", server.domainMapUrl)
            println("Server stand-in on 127.0.0.1:${server.port}")
            val result = try {
                JUnitCore.runClasses(RunApp::class.java)
            } finally {
                server.stop()
            }
            result.failures.forEach { println(it.trace) }
            kotlin.system.exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
