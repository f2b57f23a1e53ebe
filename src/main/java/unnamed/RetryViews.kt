package unnamed

import com.brareto.shop.R

/** The retry button of a failed download (SwitchLambda kind 2 binds it to DownloadItemModel.onReDownload). */
object RetryViews {
    @JvmStatic
    fun retryButton(onRetry: Function0<Any?>, composer: UiComposer, changed: Int) {
        composer.startReplaceGroup(-1772306187)
        val label = StringResources.stringResource(R.string.retry, composer)
        Buttons.progressButton(label, onRetry, null, null, false, false, Palette.STATUS_ERROR, 36.0f, composer, 0, 20)
        composer.endReplaceGroup()
    }
}
