package unnamed

import com.brareto.shop.R
import kotlinx.coroutines.delay

/** The main menu's entries (UiHelpers.renderMenuItems); ENTRIES holds them in order. */
enum class MenuEntry(@JvmField val label: Int, @JvmField val icon: rj0) {
    home(R.string.menu_home, icon("Rounded.Home")),
    categories(R.string.menu_categories, icon("Rounded.GridView")),
    downloads(R.string.menu_downloads, icon("Rounded.Download")),
    settings(R.string.menu_settings, icon("Rounded.Settings")),
    Exit(R.string.menu_exit, icon("AutoMirrored.Rounded.ExitToApp"));

    companion object {
        @JvmField
        val ENTRIES = a70(entries)
    }
}

private fun icon(name: String) = rj0(VectorIcon(name, emptyList()))

/** The top bar arrow's mode: BackArrow goes back (deeper than one route), MenuArrow opens and closes the menu. */
sealed class ArrowMode

object BackArrow : ArrowMode()

object MenuArrow : ArrowMode()

/** The top bar's and the menu's click: kind 2 hands the arrow mode, kind 3 the menu entry to the callback. */
class ArgumentClick(private val callback: Function1<Any?, Any?>, private val kind: Int, private val argument: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        callback.invoke(argument)
        return Unit
    }
}

/** The clock's ticker (produceState): the time again at each new minute. */
class ClockTicker(private val arity: Int, completion: Any?, private val kind: Int) : Function2<Any?, Any?, Any?> {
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
class ArrowRotation(private val kind: Int, private val rotation: zv1) : Function1<Any?, Any?> {
    override fun invoke(layer: Any?): Any? {
        (layer as LayerScope).rotationZ = rotation.value as Float
        return Unit
    }
}

/** The restart blocks of renderTimeField, renderMenuItems and renderMenuEntry. */
class TimeFieldRestart(
    private val is24Hour: Boolean, private val expanded: Boolean, private val arrowMode: ArrowMode, private val onArrowClick: Function1<Any?, Any?>,
    private val modifier: t01, private val changed: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        UiHelpers.renderTimeField(is24Hour, expanded, arrowMode, onArrowClick, modifier, composer as ur, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}

class MenuItemsRestart(private val onSelect: Function1<Any?, Any?>, private val modifier: t01, private val changed: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        UiHelpers.renderMenuItems(ResultUtils.updateChangedFlags(changed or 1), composer as ur, onSelect, modifier)
        return Unit
    }
}

class MenuEntryRestart(private val changed: Int, private val kind: Int, private val entry: MenuEntry, private val onClick: Function0<Any?>) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        UiHelpers.renderMenuEntry(entry, onClick, composer as ur, ResultUtils.updateChangedFlags(changed or 1))
        return Unit
    }
}
