package unnamed

/** The screenshots of an app full screen, a page each. */
object PreviewScreen {
    @JvmStatic
    fun show(model: PreviewViewModel, initialPage: Int, onBack: Function0<Any?>, modifier: UiModifier?, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1373960427)
        composer.endRestartGroup()
    }
}
