// Compile-only skeleton: filled by issue 7 (catalog screens).
package unnamed

/** The model behind a re-download button (SwitchLambda kind 2 binds its onReDownload); probably the detail page's. */
interface DownloadItemModel {
    fun onReDownload()
}

/** The retry / re-download button. */
object RetryViews {
    @JvmStatic
    fun retryButton(onClick: NoArgAction, composer: UiComposer, changed: Int) {}
}
