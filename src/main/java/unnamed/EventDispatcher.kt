package unnamed

class EventDispatcher {

    @JvmField
    val handlers = ItemVector(arrayOfNulls<EventHandler>(16))

    /**
     * Hands [payload] to every registered handler, one after another.
     */
    suspend fun dispatch(payload: PointerEvent) {
        // The array and size are read once, so handlers added during dispatch are skipped this
        // pass.
        val items = handlers.content
        val size = handlers.size
        for (index in 0 until size) {
            deliver(items[index] as EventHandler) { payload }
        }
    }
}
