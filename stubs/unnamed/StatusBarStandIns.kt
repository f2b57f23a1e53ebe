// Stand-ins for what StatusBarEffect.java names (a copied material3 lambda that nothing calls; no job reaches
// it): PullToRefreshDefaults under the name StatusBarDefaults, its state and content types, and the Java
// name Composer of the one composer.
package unnamed

/** androidx Composer, as Java callers name the composer type; the stand-in's UiComposer is one. */
interface Composer

/** PullToRefreshState. */
class StatusState

/** The indicator box's content lambda (BoxScope, composer, changed). */
interface StatusContent : TripleFunction

/** PullToRefreshDefaults: its indicator box only shows its content here. */
object StatusBarDefaults {
    fun StatusBar(state: StatusState, modifier: UiModifier?, content: StatusContent, enabled: Boolean, color: Long, composer: Composer, changed: Int) {
        content.invoke(ItemScope.INSTANCE, composer, changed)
    }
}
