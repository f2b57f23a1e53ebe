package unnamed

import com.brareto.shop.R
import kotlinx.coroutines.delay

/** The main menu's entries (UiHelpers.renderMenuItems): label e, icon f; i holds them in order. */
enum class wc(@JvmField val e: Int, @JvmField val f: rj0) {
    home(R.string.menu_home, icon("Rounded.Home")),
    categories(R.string.menu_categories, icon("Rounded.GridView")),
    downloads(R.string.menu_downloads, icon("Rounded.Download")),
    settings(R.string.menu_settings, icon("Rounded.Settings")),
    Exit(R.string.menu_exit, icon("AutoMirrored.Rounded.ExitToApp"));

    companion object {
        @JvmField
        val i = a70(entries)
    }
}

private fun icon(name: String) = rj0(VectorIcon(name, emptyList()))

/** The top bar arrow's mode: fo is back (deeper than one route), go opens and closes the menu. */
sealed class ho

class fo private constructor() : ho() {
    companion object {
        @JvmField
        val a = fo()
    }
}

class go private constructor() : ho() {
    companion object {
        @JvmField
        val a = go()
    }
}

/** The app's palette under the names UiHelpers reads. */
object aa2 {
    /** A menu entry's background. */
    const val b: Long = Palette.CARD

    /** The arrow pill's background while the menu is open. */
    const val c: Long = Palette.CARD

    const val f: Long = Palette.TEXT_PRIMARY

    const val g: Long = Palette.TEXT_SECONDARY

    /** The Exit entry. */
    const val l: Long = Palette.STATUS_ERROR
}

/** The top bar's and the menu's click: kind 2 hands the arrow mode, kind 3 the menu entry to the callback. */
class x8(private val callback: Function1<Any?, Any?>, private val kind: Int, private val argument: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        callback.invoke(argument)
        return Unit
    }
}

/** The clock's ticker (produceState): the time again at each new minute. */
class ad(private val arity: Int, completion: Any?, private val kind: Int) : Function2<Any?, Any?, Any?> {
    private val body: suspend ProduceStateScope.() -> Unit = {
        while (true) {
            delay(60_000L - System.currentTimeMillis() % 60_000L)
            value = System.currentTimeMillis()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? = (body as Function2<Any?, Any?, Any?>).invoke(scope, continuation)
}

/** The arrow's graphics layer: it turns by the animated rotation. */
class v(private val kind: Int, private val rotation: zv1) : Function1<Any?, Any?> {
    override fun invoke(layer: Any?): Any? {
        (layer as LayerScope).rotationZ = rotation.value as Float
        return Unit
    }
}

/** The restart blocks of renderTimeField, renderMenuItems and renderMenuEntry. */
class xc(
    private val is24Hour: Boolean, private val expanded: Boolean, private val arrowMode: ho, private val onArrowClick: Function1<Any?, Any?>,
    private val modifier: t01, private val changed: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        UiHelpers.renderTimeField(is24Hour, expanded, arrowMode, onArrowClick, modifier, composer as ur, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}

class yc(private val onSelect: Function1<Any?, Any?>, private val modifier: t01, private val changed: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        UiHelpers.renderMenuItems(ResultUtils.updateChangedFlags(changed or 1), composer as ur, onSelect, modifier)
        return Unit
    }
}

class zc(private val changed: Int, private val kind: Int, private val entry: wc, private val onClick: Function0<Any?>) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        UiHelpers.renderMenuEntry(entry, onClick, composer as ur, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}
