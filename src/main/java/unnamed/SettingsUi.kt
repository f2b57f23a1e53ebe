package unnamed

/** The app's pill button under the name the settings actions call it by (Buttons.progressButton). */
object NodeBase {
    @JvmStatic
    fun settingsButton(
        text: String,
        onClick: NoArgAction,
        modifier: UiModifier?,
        progress: Float?,
        enabled: Boolean,
        outlined: Boolean,
        color: Long,
        height: Float,
        composer: UiComposer,
        changed: Int,
        defaults: Int
    ) = Buttons.progressButton(text, onClick, modifier, progress, enabled, outlined, color, height, composer, changed, defaults)
}
