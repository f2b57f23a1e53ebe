package com.brareto.shop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer
import unnamed.freshProcess
import unnamed.newProcess
import unnamed.startShopServer

/**
 * MainActivity started by Robolectric against the shop server stand-in, read and driven through its view
 * tree: texts, content descriptions, clicks, typing and the back press. The app's singletons start as in a
 * new process (the app's files and preferences are the test's); [before] runs ahead of the start.
 */
class Screen(before: (ShopServer) -> Unit = {}) : AutoCloseable {
    val server: ShopServer = startShopServer()
    private var controller = run {
        freshProcess()
        before(server)
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }
    val activity: MainActivity get() = controller.get()

    init {
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString() }

    /** The views showing [text], or described by it, in tree order (the top bar first). */
    fun findAll(text: String): List<View> =
        views().filter { (it is TextView && it.text.toString() == text) || it.contentDescription?.toString() == text }

    fun find(text: String): View? = findAll(text).firstOrNull()

    fun shows(text: String): Boolean = find(text) != null

    /** Idles the main looper until [text] shows (the catalog comes from other threads), [nth] times over, failing after [millis]. */
    fun waitFor(text: String, millis: Long = 30_000, nth: Int = 0): Screen {
        val end = System.currentTimeMillis() + millis
        while (findAll(text).size <= nth) {
            if (System.currentTimeMillis() > end) throw AssertionError("no \"$text\" #$nth in ${texts()}")
            Thread.sleep(20)
            idle()
        }
        return this
    }

    /** [view] if it is clickable, else its nearest clickable parent. */
    fun clickable(view: View): View? = generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }

    /** Clicks the nearest clickable view holding [text] (a text, or a content description) once it shows; [nth] picks among several. */
    fun click(text: String, nth: Int = 0): Screen {
        (clickable(waitFor(text, nth = nth).findAll(text)[nth]) ?: throw AssertionError("\"$text\" is not clickable")).performClick()
        idle()
        return this
    }

    /** Types [text] into the [index]th text field. */
    fun type(text: String, index: Int = 0): Screen {
        views().filterIsInstance<EditText>()[index].setText(text)
        idle()
        return this
    }

    /** The system back press. */
    fun back(): Screen {
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        idle()
        return this
    }

    /** The activity created again, as on a rotation. */
    fun recreate(): Screen {
        controller.recreate()
        idle()
        return this
    }

    /** The user comes back from another app or a system page: the app stops, starts again and resumes. */
    fun returnToApp(): Screen {
        controller.pause().stop().restart().resume()
        idle()
        return this
    }

    /** Closes the app and starts MainActivity again as a new process would: its singletons anew, its files and preferences kept. */
    fun restart(): Screen {
        controller.pause().stop().destroy()
        idle()
        newProcess()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return this
    }

    override fun close() {
        controller.pause().stop().destroy()
        idle()
        server.stop()
    }
}
