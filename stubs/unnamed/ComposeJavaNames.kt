// Stand-in for library types and helpers under the names the first commit's Java screens give them
// (SwitchLambda, SettingsScreenContent, SettingsContent): Kotlin's function types and Unit, Compose's State,
// Modifier, node updaters, lambda holder, rememberCoroutineScope, rememberUpdatedState, DisposableEffect,
// pointerInput, the density / font / direction locals, material3 Typography, and kotlin-stdlib's function
// references. Each name is, or hands over to, the Compose stand-in's or the library's own piece.
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler

/** A composable lambda with a receiver (scope, composer, changed), as Java implements Function3. */
interface TripleFunction : Function3<Any?, Any?, Any?, Any?>

/** A 2-argument function, as Java names Function2. */
interface BinaryFunction : Function2<Any?, Any?, Any?>

/** A 1-argument function, as Java names Function1 (the library copies call it as apply and accept too). */
interface DownloadErrorSink : Function1<Any?, Any?> {
    fun apply(value: Any?): Any? = invoke(value)

    fun accept(value: Any?) {
        invoke(value)
    }
}

/** A 0-argument function, as Java names Function0. */
interface NoArgAction : Function0<Any?>

/** A 0-argument function handed down as a callback; it is a NoArgAction where it is run. */
interface Producer : NoArgAction

/** androidx State as the Java screens name it; StateValue is all three. */
interface ValueHolder {
    val value: Any?
}

interface MutableValueHolder : ValueHolder

interface SettingsStateHolder : ValueHolder

/** kotlin.Unit under the name the Java screens return (its INSTANCE is the real Unit). */
class UnitValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Unit = Unit

        @JvmField
        val instance: Unit = Unit
    }
}

/** Modifier.Companion under another name. */
class ModifierRoot private constructor() {
    companion object {
        @JvmField
        val INSTANCE: UiModifier = EmptyModifier.INSTANCE
    }
}

/** ComposableLambdaImpl under the name the Java screens construct. */
class ComposableBlock(key: Int, block: Any?, tracked: Boolean) : ComposableLambdaHolder(key, block, tracked)

/** LazyItemScope / RowScope / ColumnScope: the receiver of a layout's content. */
interface LayoutScope

/** ComposeUiNode.Companion's holder. */
class NodeFactoryHolder private constructor() {
    companion object {
        @JvmField
        val COMPANION: NodeOps = NodeOps
    }
}

/** materializeModifier and Modifier.then. */
object CoreHelpers {
    @JvmStatic
    fun materialize(composer: UiComposer, modifier: UiModifier): UiModifier = ModifierSupport.materialize(composer, modifier)

    @JvmStatic
    fun chain(modifier: UiModifier, other: UiModifier): UiModifier = modifier.then(other)
}

/** Updater.set / init of the node being built, and stringResource in its own group. */
object ComposeHelpers {
    @JvmStatic
    fun update(composer: UiComposer, setter: NodeSetter, value: Any?) = NodeUpdater.set(composer, setter, value)

    @JvmStatic
    fun updateKeyHash(composer: UiComposer, keyHash: Int, setter: NodeSetter) = NodeUpdater.setKeyHash(composer, keyHash, setter)

    @JvmStatic
    fun updateReuse(composer: UiComposer, setter: NodeSetter) = NodeUpdater.applyHook(composer, setter)

    @JvmStatic
    fun resolveString(composer: UiComposer, key: Int, id: Int, current: UiComposer, flag: Boolean): String =
        StringResources.load(composer, key, id, current, flag)

    /** ProvideContentColorTextStyle: the stand-in's texts take their colour and style as arguments, so the body runs as it is. */
    @JvmStatic
    fun provideContentStyle(color: Long, style: TextStyling, body: ComposableBlock, composer: UiComposer, changed: Int) {
        body.invoke(composer, 0)
    }

    /** A data class's hashCode step for a Boolean: adds its hash, then multiplies. */
    @JvmStatic
    fun mix(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor
}

/** Arrangement.spacedBy's alignment lambda under another name. */
class AlignmentChoice(kind: Int) : Function2<Any?, Any?, Any?> by EdgeAlign(kind)

/** A row's measure policy. */
class RowRule(arrangement: ArrangementSpec, alignment: AlignmentValue) : LinearRule(false, arrangement, alignment)

/** Intrinsics.areEqual, rememberComposableLambda; CoroutineScope(context), Density(1f) and drawBehind as the library copies call them. */
object ScopeFactory {
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun composableLambda(key: Int, block: Any?, composer: UiComposer): ComposableBlock = Shared.rememberLambda(key, block, composer)

    /** Modifier.semantics: nothing reads semantics here. */
    @JvmStatic
    fun withSemantics(modifier: ModifierValue, properties: DownloadErrorSink): ModifierValue = modifier

    @JvmStatic
    fun create(context: kotlin.coroutines.CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun createDefault(): ScreenDensity = ScreenDensity(1f, 1f)

    /** Modifier.drawBehind: nothing is drawn here. */
    @JvmStatic
    fun drawBehind(modifier: ModifierValue, block: DownloadErrorSink): ModifierValue = modifier
}

/** emptyMap(). */
object NoEntries {
    @JvmField
    val MAP: Map<Any?, Any?> = emptyMap()
}

/** kotlin.jvm.internal.FunctionReferenceImpl: a bound method reference (`model::method`). */
abstract class ActionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags)

/** MutableState under another name. */
interface MutableValue : MutableStateValue

/** A CoroutineScope remembered by a composition (a library copy names its context getter getContext). */
interface CoroutineScope2 : CoroutineScope {
    fun getContext(): Any? = coroutineContext

    override val coroutineContext: kotlin.coroutines.CoroutineContext get() = getContext() as kotlin.coroutines.CoroutineContext
}

private class StateCell(value: Any?) : StateHolder(value, SnapshotStates.STRUCTURAL), MutableValue

/** mutableStateOf and rememberUpdatedState. */
object StateHelpers {
    @JvmStatic
    fun mutableState(value: Any?): MutableValue = StateCell(value)

    @JvmStatic
    fun updatedState(value: Any?, composer: UiComposer): MutableValue {
        var state = composer.rememberedValue()
        if (state === ComposerConstants.EMPTY) {
            state = StateCell(value)
            composer.updateRememberedValue(state)
        }
        return (state as MutableValue).also { it.value = value }
    }
}

/** rememberCoroutineScope and DisposableEffect. */
object EffectHelpers {
    @JvmStatic
    fun rememberScope(composer: UiComposer): CoroutineScope2 =
        object : CoroutineScope2 {
            override val coroutineContext = CoroutineScope(composer.applyCoroutineContext).coroutineContext
        }

    @JvmStatic
    fun disposableEffect(key: Any?, effect: DownloadErrorSink, composer: UiComposer) = Effects.disposable(key, effect, composer)
}

/** Modifier.pointerInput(key, handler): no pointer events reach a node here, so the modifier stays as it is. */
object PointerModifiers {
    @JvmStatic
    fun pointerInput(modifier: UiModifier, key: Any?, handler: PointerInputEventHandler): UiModifier = modifier
}

/** Density. */
class ScreenDensity(@JvmField val density: Float, @JvmField val fontScale: Float)

/** FontFamily.Resolver. */
interface FontResolver

/** The resolved typeface, a State. */
fun interface ResolvedState {
    fun getValue(): Any?
}

/** FontFamilyResolverImpl: nothing is measured here, so no typeface is resolved. */
class DefaultFontResolver : FontResolver {
    fun resolve(family: FontFamilyRef?, weight: FontWeightValue, style: Int, synthesis: Int): ResolvedState = ResolvedState { null }
}

/** LocalDensity, LocalFontFamilyResolver and LocalLayoutDirection, with their plain defaults. */
object Locals {
    @JvmField
    val DENSITY = CompositionLocalKey { ScreenDensity(1f, 1f) }

    @JvmField
    val FONT_RESOLVER = CompositionLocalKey { DefaultFontResolver() }

    @JvmField
    val LAYOUT_DIRECTION = CompositionLocalKey { LayoutDirection.Ltr }
}

/** material3 Typography, as far as the callers read it: the style of a field's hint and of content text. */
class TypographySet(@JvmField val hintStyle: TextStyling, @JvmField val contentStyle: TextStyling = hintStyle)

/** material3 LocalTypography. */
object TypographyLocals {
    @JvmField
    val LOCAL = CompositionLocalKey { TypographySet(TextStyling(16f, 400, Palette.HINT_COLOR)) }
}

/** compose-text's SpanStyle, as text measuring reads it (font family, weight, style, synthesis), and its parts. */
class SpanStyling {
    @JvmField
    var fontFamily: FontFamilyRef? = null

    @JvmField
    var fontWeight: FontWeightValue? = null

    @JvmField
    var fontStyle: FontStyleValue? = null

    @JvmField
    var fontSynthesis: SynthesisValue? = null
}

class FontFamilyRef

class FontWeightValue private constructor() {
    @JvmField
    val weight: Int = 400

    companion object {
        @JvmField
        val NORMAL = FontWeightValue()
    }
}

class FontStyleValue(@JvmField val value: Int)

class SynthesisValue(@JvmField val value: Int)
