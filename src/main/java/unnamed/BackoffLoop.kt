package unnamed

class BackoffLoop(
    private val coordinator: Coordinator
) {
    /**
     * Lets the dispatcher consume part of [available] first, performs the rest,
     * reports the outcome back and returns the amount consumed overall.
     */
    suspend operator fun invoke(available: Velocity): Velocity {
        val preConsumed = coordinator.dispatcher.dispatchPre(available)
        val remaining = available.minus(preConsumed)
        val left = coordinator.perform(remaining)
        val postConsumed = coordinator.dispatcher.dispatchPost(remaining.minus(left), left)
        // Returns the amount available minus the amount still unused. For example, with 100
        // available, 20 left and 5 consumed afterwards, it returns 85.
        return available.minus(left.minus(postConsumed))
    }
}
