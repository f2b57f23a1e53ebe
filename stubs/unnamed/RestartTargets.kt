// Plain stand-ins for the library composables that the first commit's restart blocks ComposeLambda (its kinds
// other than the root, 6, and the preview, 9) and ContentLambda call again: a section, a box and a box with a
// draw callback, a button, a lazy layout's item, SaveableStateHolder's provider, two actions, and the content
// style provider with its slot. No job reaches them; each composes what it is given in place on the Compose
// stand-in, and their style and state parameters are plain types that nothing reads.
@file:JvmMultifileClass
@file:JvmName("CoroutineUtilsKt")

package unnamed

class SectionState

class SectionStyle

class RowStyle

class BoxStyle

class ButtonState

class ButtonStyle

/** SaveableStateHolder: composes content under its key. */
interface ContentHost {
    fun compose(key: Any?, content: FourArgFunction, composer: UiComposer, changed: Int)
}

/** A lazy layout's item content under its key. */
interface ContentProvider {
    fun compose(key: Any?, content: FourArgFunction, composer: UiComposer, changed: Int)
}

/** A lazy layout's items: composes the one at an index. */
interface ItemProvider {
    fun compose(index: Int, key: Any?, composer: UiComposer, changed: Int)
}

/** A slot that takes the content block it wraps (composable, composer, changed). */
interface ContentSlot : Function3<Any?, Any?, Any?, Any?>

/** The block ContentLambda provides its style to: the slot around the body. */
class ContentBlockLambda(private val slot: ContentSlot, private val body: ComposableBlock, private val kind: Int) : BinaryFunction {
    override fun invoke(composer: Any?, changed: Any?): Any? = slot.invoke(body, composer, changed)
}

/** Box with content, and Canvas (a box; nothing is drawn here, so its draw callback is not called). */
object Boxes {
    @JvmStatic
    fun box(style: BoxStyle, modifier: UiModifier, content: FourArgFunction, composer: UiComposer, changed: Int) =
        LayoutBlocks.box(composer, modifier, Alignments.START) { content.invoke(null, null, composer, 0) }

    @JvmStatic
    fun boxWithCallback(modifier: UiModifier, style: BoxStyle, callback: Callback, composer: UiComposer, changed: Int, defaults: Int) =
        LayoutBlocks.box(composer, modifier, Alignments.START) {}
}

/** The lazy layout's item in a group keyed by its key. */
object UiUtils {
    @JvmStatic
    fun item(provider: ItemProvider, key: Any?, index: Int, contentType: Any?, composer: UiComposer, changed: Int) {
        composer.startMovableGroup(-1439843069, key)
        provider.compose(index, key, composer, 0)
        composer.endMovableGroup()
    }
}

/** Two actions in a row, each on a clickable box. */
fun withActions(first: unnamed.fn.NoArgFunction, second: unnamed.fn.NoArgFunction, modifier: UiModifier?, composer: UiComposer, changed: Int) =
    LayoutBlocks.row(composer, modifier ?: EmptyModifier.INSTANCE, Alignments.CENTER_VERTICALLY) {
        LayoutBlocks.box(composer, ModifierSupport.clickable(EmptyModifier.INSTANCE, true, null, first, 0), Alignments.CENTER) {}
        LayoutBlocks.box(composer, ModifierSupport.clickable(EmptyModifier.INSTANCE, true, null, second, 0), Alignments.CENTER) {}
    }
