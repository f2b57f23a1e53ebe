package com.brareto.shop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.installPackage

/**
 * The start command's host (README, "Start"): MainActivity under Robolectric against the shop server stand-in,
 * which sends packages at 128 KB/s as a phone's network might.
 * It prints the screen as indented text, with the toasts the app showed and the activities it started, and takes
 * commands (`click <text>`, `type <text>`, `slide <position>`, `back`, `show`, `allow`, `install <package>
 * [<version>]`, `restart`, `quit`) from its arguments, one a argument, or else from standard input, printing the
 * screen after each. While it waits for the screen to settle, the device's clock follows the time that really passed.
 */
fun main(args: Array<String>) {
    System.setProperty("shop.shell.commands", args.joinToString("\n"))
    val result = JUnitCore.runClasses(ShopShell::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
class ShopShell {
    private var clockTime = System.currentTimeMillis()
    private var toastsShown = 0

    @Test
    fun run() {
        Screen { it.setRate(128 * 1024) }.use { screen ->
            settle(screen)
            print(screen)
            val given = System.getProperty("shop.shell.commands").orEmpty()
            val commands = if (given.isNotEmpty()) given.lineSequence() else generateSequence { readLine() }
            for (line in commands) {
                val command = line.trim()
                println("> $command")
                val word = command.substringBefore(' ')
                val rest = command.substringAfter(' ', "").trim()
                val target = if (word == "click") screen.findAll(rest).firstNotNullOfOrNull(screen::clickable) else null
                val slider = screen.views().filterIsInstance<SeekBar>().firstOrNull()
                when {
                    word == "quit" -> return
                    word == "back" -> screen.back()
                    word == "show" -> {}
                    word == "restart" -> screen.restart()
                    word == "allow" -> {
                        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
                        screen.returnToApp()
                    }
                    word == "install" && rest.isNotEmpty() -> {
                        installPackage(rest.substringBefore(' '), rest.substringAfter(' ', "1.0").trim())
                        screen.returnToApp()
                    }
                    target != null -> target.performClick()
                    word == "type" && screen.views().any { it is EditText } -> screen.type(rest)
                    word == "slide" && slider != null && rest.toIntOrNull() in 0..slider.max -> slide(slider, rest.toInt())
                    word == "click" -> { println("nothing clickable on the screen shows \"$rest\""); continue }
                    word == "type" || word == "slide" -> { println("nothing on the screen matches \"$command\""); continue }
                    else -> { println("commands: click <text>, type <text>, slide <position>, back, show, allow, install <package> [<version>], restart, quit"); continue }
                }
                if (screen.activity.isFinishing) return println("(the app has finished)")
                settle(screen)
                print(screen)
            }
        }
    }

    /** Moves [slider] to [position] as a drag does: the app's change handler gets it from the user. */
    private fun slide(slider: SeekBar, position: Int) {
        val listener = shadowOf(slider).onSeekBarChangeListener
        listener.onStartTrackingTouch(slider)
        listener.onProgressChanged(slider, position, true)
        listener.onStopTrackingTouch(slider)
    }

    /**
     * Lets the app's background work (catalog, downloads) show: idles, the clock moving on by the time that
     * really passed, until the screen stops changing or for 3 s at most (a download goes on meanwhile).
     */
    private fun settle(screen: Screen) {
        var last = ""
        var still = 0
        val end = System.currentTimeMillis() + 3_000
        while (still < 25 && System.currentTimeMillis() < end) {
            Thread.sleep(40)
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clockTime))
            clockTime = now
            val shown = lines(screen)
            if (shown == last) still++ else still = 0
            last = shown
        }
    }

    /** The screen, after the toasts the app showed and the activities it started since the last one. */
    private fun print(screen: Screen) {
        val toasts = shadowOf(app).shownToasts
        toasts.drop(toastsShown).forEach { println("(toast) " + ReflectionHelpers.getField<String>(shadowOf(it), "text")) }
        toastsShown = toasts.size
        generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed().forEach { intent ->
            println("(started) " + listOfNotNull(intent.action, intent.dataString ?: intent.component?.flattenToShortString()).joinToString(" "))
        }
        println(lines(screen) + "\n")
    }

    private fun lines(screen: Screen): String {
        val items = render(screen.activity.window.decorView)
        val top = items.minOfOrNull { it.first } ?: 0
        return items.joinToString("\n") { (depth, text) -> "  ".repeat(depth - top) + text }
    }

    /**
     * Texts, buttons ([...]: clickable; a row marked * opens on a click), fields, switches and sliders in
     * order, indented by their nesting; a group that wraps a single thing adds no level.
     */
    private fun render(view: View): List<Pair<Int, String>> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val described = view.contentDescription?.toString()
        val line = when (view) {
            is EditText -> "[field: ${view.text.ifEmpty { view.hint ?: "" }}]"
            is CompoundButton -> "[switch ${if (view.isChecked) "on" else "off"}] ${view.text}"
            is SeekBar -> "[slider ${view.progress}/${view.max}]"
            is TextView -> if (view.hasOnClickListeners()) "[${view.text}]" else view.text.toString()
            else -> described?.let { if (view.hasOnClickListeners()) "[$it]" else "($it)" }
        }
        val own = if (line.isNullOrBlank()) emptyList() else listOf(0 to line)
        if (view !is ViewGroup) return own
        val parts = (0 until view.childCount).map { render(view.getChildAt(it)) }.filter { it.isNotEmpty() }
        var children = if (own.isEmpty() && parts.size <= 1) parts.flatten() else parts.flatten().map { (d, t) -> d + 1 to t }
        if (own.isEmpty() && view.hasOnClickListeners() && children.isNotEmpty()) {
            children = listOf(children[0].first to "* " + children[0].second) + children.drop(1)
        }
        return own + children
    }
}
