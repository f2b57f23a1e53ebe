// Compile-only skeleton: filled by issue 7 (catalog screens).
package unnamed

/** The detail page's model. StatsCoroutine kind 1 opens a slug on it. */
open class DetailViewModel : BaseViewModel() {
    @JvmField var currentSlug: String? = null
}

/** The detail page's loads (kinds 0 and 1). */
class DetailBlock(val slug: String, val viewModel: DetailViewModel, completion: Any?, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit
}

/** The detail page's side load (kind 3), e.g. the download count through DownloadCounts.count. */
class DetailSideTask(val viewModel: DetailViewModel, val slug: String, completion: Any?, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit
}
