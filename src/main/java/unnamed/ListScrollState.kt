package unnamed

/**
 * A list's scroll position (LazyListState(firstVisibleItemIndex, firstVisibleItemScrollOffset)). The
 * navigation host keeps one per category outside the composition, so a category's list keeps its position
 * after the route is left; the home list's one is kept at the root.
 */
class ListScrollState(index: Int, offset: Int) {
    @JvmField var index: Int = index
    @JvmField var offset: Int = offset

    fun scrollToItem(index: Int, offset: Int) {
        this.index = index
        this.offset = offset
    }
}
