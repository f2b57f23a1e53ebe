// Stand-ins for the AndroidX pieces the app's shell uses: lifecycle-viewmodel(-compose) (ViewModelStore and its
// owner, the factory and creation extras, viewModel() and LocalViewModelStoreOwner), activity(-compose)
// (OnBackPressedDispatcher and BackHandler), compose-animation's AnimatedContent (no animation: the content
// of the current target), and the kotlin-stdlib names NavHostContent calls (function types and references,
// Unit, KClass, startsWith, toIntOrNull, the when-branch error).
package unnamed

import androidx.compose.ui.platform.LocalContext
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KClass

/** androidx ViewModel, as the callers name the looked-up model (every BaseViewModel is one). */
interface ViewModelHolder

/** ViewModelStore: the models of one owner by key; clear ends them. */
class ViewModelStore {
    private val models = HashMap<String, ViewModelHolder>()

    operator fun get(key: String): ViewModelHolder? = models[key]

    fun put(key: String, model: ViewModelHolder) {
        models.put(key, model)?.let { if (it !== model) (it as BaseViewModel).clear() }
    }

    fun clear() {
        models.values.forEach { (it as BaseViewModel).clear() }
        models.clear()
    }
}

/** ViewModelStoreOwner. */
interface ViewModelOwner {
    val viewModelStore: ViewModelStore
}

/** CreationExtras, and CreationExtras.Empty. */
abstract class ViewModelFactoryBuilder

class EmptyExtras private constructor() : ViewModelFactoryBuilder() {
    companion object {
        @JvmField
        val instance = EmptyExtras()
    }
}

/** HasDefaultViewModelProviderFactory, and its default extras. */
interface HasDefaultExtras

interface ExtrasProvider {
    fun extras(): ViewModelFactoryBuilder
}

/** ViewModelProvider.Factory. */
interface ViewModelFactory {
    fun create(modelClass: KClass<*>, extras: ViewModelFactoryBuilder): ViewModelHolder
}

/** LocalViewModelStoreOwner: the provided owner, else the composition's context when it is one (the activity). */
object LocalViewModelOwner {
    @JvmField
    val LOCAL = CompositionLocalKey { null }

    @JvmStatic
    fun current(composer: UiComposer): ViewModelOwner? =
        composer.consume(LOCAL) as ViewModelOwner? ?: composer.consume(LocalContext) as? ViewModelOwner
}

/** viewModel(modelClass, owner, key, factory, extras): the owner's model under the key, made by the factory when missing. */
object ViewModels {
    @JvmStatic
    fun viewModel(
        modelClass: KClass<*>, owner: ViewModelOwner, key: String?, factory: ViewModelFactory, extras: ViewModelFactoryBuilder, composer: UiComposer
    ): ViewModelHolder {
        val storeKey = key ?: ("androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.java.canonicalName)
        val existing = owner.viewModelStore[storeKey]
        if (modelClass.isInstance(existing)) return existing!!
        return factory.create(modelClass, extras).also { owner.viewModelStore.put(storeKey, it) }
    }
}

/** Reflection.getOrCreateKotlinClass. */
object KClasses {
    @JvmStatic
    fun of(type: Class<*>): KClass<*> = type.kotlin
}

/** OnBackPressedDispatcher and its callbacks: a back press goes to the last enabled callback. */
class BackCallback(@JvmField var enabled: Boolean, @JvmField var onBack: () -> Unit)

class BackDispatcher {
    private val callbacks = ArrayList<BackCallback>()

    fun addCallback(callback: BackCallback) = callbacks.add(callback)

    fun removeCallback(callback: BackCallback) = callbacks.remove(callback)

    /** False when no enabled callback takes the press. */
    fun onBackPressed(): Boolean {
        val callback = callbacks.lastOrNull { it.enabled } ?: return false
        callback.onBack()
        return true
    }
}

/** OnBackPressedDispatcherOwner. */
interface BackDispatcherOwner {
    val onBackPressedDispatcher: BackDispatcher
}

/** BackHandler(enabled, onBack): while composed, the press goes to onBack when enabled; the owner is the composition's context. */
object BackHandlers {
    @JvmStatic
    fun handle(enabled: Boolean, onBack: () -> Unit, composer: UiComposer) {
        composer.startReplaceGroup(-361453782)
        var callback = composer.rememberedValue()
        if (callback === ComposerConstants.EMPTY) {
            callback = BackCallback(enabled, onBack)
            composer.updateRememberedValue(callback)
        }
        val current = callback as BackCallback
        current.enabled = enabled
        current.onBack = onBack
        val owner = composer.consume(LocalContext) as? BackDispatcherOwner
        val effect = { scope: Any? ->
            owner?.onBackPressedDispatcher?.addCallback(current)
            (scope as DisposableEffectScope).onDispose { owner?.onBackPressedDispatcher?.removeCallback(current) }
        }
        Effects.disposable(owner, effect, composer)
        composer.endReplaceGroup()
    }
}

/** AnimatedContentScope. */
class RouteScope private constructor() {
    companion object {
        @JvmField
        val INSTANCE = RouteScope()
    }
}

/** AnimatedContent(targetState) { content }: no animation; the content of the target, in a group keyed by it. */
object AnimatedContents {
    @JvmStatic
    fun show(targetState: Any?, content: FourArgFunction, composer: UiComposer) {
        composer.startMovableGroup(-1468015218, targetState)
        content.invoke(RouteScope.INSTANCE, targetState, composer, 0)
        composer.endMovableGroup()
    }
}

/** kotlin.jvm.internal.FunctionReferenceImpl: the base of a compiled bound function reference. */
abstract class FunctionReferenceBase(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, 0)

/** Function1 under the names the Java callers give it. */
interface Callback : Function1<Any?, Any?>

interface Function1Holder : Function1<Any?, Any?>

/** Unit and the when-branch error under the names NavHostContent reads. */
object UnitType {
    @JvmField
    val unit = Unit
}

object WhenErrors {
    @JvmStatic
    fun noBranch(): Nothing = throw NoWhenBranchMatchedException()
}

/** kotlin.text's startsWith and toIntOrNull. */
object StringPredicates {
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun toIntOrNull(text: String): Int? = text.toIntOrNull()
}
