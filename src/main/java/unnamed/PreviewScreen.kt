/*
 * Draws a full-screen screenshot pager. It shows a back button, then a loading message while the
 * model's image list is empty, or else the current image with a page caption and Previous and Next
 * buttons. The current page is a remembered snapshot state seeded from initialPage, so it survives
 * recomposition. The restart block at the end calls show again with the same arguments when state
 * it read changes.
 */
package unnamed

import com.brareto.shop.R

/** An app's screenshots full screen, a page each (StatsCoroutine kind 3 loads them into the model). */
object PreviewScreen {
    /** The pager starts at [initialPage]; Previous and Next turn its pages (a swipe, here). */
    @JvmStatic
    fun show(model: PreviewViewModel, initialPage: Int, onBack: unnamed.fn.NoArgFunction, modifier: UiModifier?, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1373960427)
        @Suppress("UNCHECKED_CAST")
        val images = Layouts.collectAsState(model.images, composer).value as List<String>
        val pager = composer.rememberKeyed(null) { SnapshotStates.mutableStateOf(initialPage) }
        val fillMaxSize = SizeModifiers.FILL_MAX_SIZE
        val styles = composer.styles
        LayoutBlocks.column(composer, modifier ?: fillMaxSize, Alignments.CENTER_HORIZONTALLY) {
            Buttons.progressButton(StringResources.stringResource(R.string.back, composer), onBack, null, null, false, true, 0L, 30.0f, composer, 0, 84)
            if (images.isEmpty()) {
                composer.startReplaceGroup(-1216311283)
                DownloadsUi.infoMessage(StringResources.stringResource(R.string.loading, composer), fillMaxSize, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1216304100)
                // Clamps the stored page into the list's range so an initialPage past the end
                // still shows an image; for example, page 7 with 3 images shows index 2.
                val page = (pager.value as Int).coerceIn(0, images.size - 1)
                IconViews.icon(VectorIcon("Screenshot", emptyList()), images[page], WeightModifier(1.0f, true), Palette.CARD, composer, 0)
                composer.text(StringResources.stringResource(R.string.preview_page, arrayOf<Any>(page + 1, images.size), composer), Palette.TEXT_SECONDARY, styles.caption, 1)
                LayoutBlocks.row(composer, EmptyModifier.INSTANCE, Alignments.CENTER_VERTICALLY) {
                    val previous = StringResources.stringResource(R.string.previous, composer)
                    val next = StringResources.stringResource(R.string.next, composer)
                    // Each button writes the clamped page plus or minus one and is disabled at its
                    // end, so the stored page stays between 0 and size - 1.
                    Buttons.progressButton(previous, { pager.value = page - 1 }, null, null, page > 0, false, 0L, 36.0f, composer, 0, 68)
                    Buttons.progressButton(next, { pager.value = page + 1 }, null, null, page < images.size - 1, false, 0L, 36.0f, composer, 0, 68)
                }
                composer.endReplaceGroup()
            }
        }
        composer.endRestartGroup()?.block = ComposeLambda(model, initialPage, onBack, modifier, changed)
    }
}
