package com.brareto.shop

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command's host (README, "Start"): MainActivity under Robolectric against the shop server stand-in.
 * It prints the screen as indented text and takes commands (`click <text>`, `type <text>`, `back`, `show`,
 * `quit`) from its arguments, one a argument, or else from standard input, printing the screen after each.
 */
fun main(args: Array<String>) {
    System.setProperty("shop.shell.commands", args.joinToString("\n"))
    val result = JUnitCore.runClasses(ShopShell::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
class ShopShell {
    @Test
    fun run() {
        Screen().use { screen ->
            settle(screen)
            print(screen)
            val given = System.getProperty("shop.shell.commands").orEmpty()
            val commands = if (given.isNotEmpty()) given.lineSequence() else generateSequence { readLine() }
            for (line in commands) {
                val command = line.trim()
                println("> $command")
                val word = command.substringBefore(' ')
                val rest = command.substringAfter(' ', "").trim()
                when {
                    word == "quit" -> return
                    word == "back" -> screen.back()
                    word == "show" -> {}
                    word == "click" && screen.find(rest) != null -> screen.click(rest)
                    word == "type" && screen.views().any { it is EditText } -> screen.type(rest)
                    word == "click" || word == "type" -> { println("nothing on the screen matches \"$command\""); continue }
                    else -> { println("commands: click <text>, type <text>, back, show, quit"); continue }
                }
                if (screen.activity.isFinishing) return println("(the app has finished)")
                settle(screen)
                print(screen)
            }
        }
    }

    /** Lets the app's background work (catalog, downloads) show: idles until the screen stops changing. */
    private fun settle(screen: Screen) {
        var last = ""
        var still = 0
        val end = System.currentTimeMillis() + 10_000
        while (still < 25 && System.currentTimeMillis() < end) {
            Thread.sleep(40)
            screen.idle()
            val now = lines(screen)
            if (now == last) still++ else still = 0
            last = now
        }
    }

    private fun print(screen: Screen) = println(lines(screen) + "\n")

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
