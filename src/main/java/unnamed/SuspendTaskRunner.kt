package unnamed

/**
 * Runs one of two suspending actions of the owner's controller, chosen by [mode].
 */
class SuspendTaskRunner(private val owner: WrappedComposition, private val mode: Int) {
    suspend operator fun invoke() {
        // Mode 0 selects the first action; any other value selects the second.
        when (mode) {
            0 -> owner.controller.C.d()
            else -> owner.controller.D.a()
        }
    }
}
