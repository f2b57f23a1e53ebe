/*
 * Hosts a composable in a Robolectric activity for the screen tests. The content goes through
 * ComposeViewHelper.setContent onto an AbstractComposeHost. Its composition runs on the main
 * dispatcher under a job the host owns, and the main looper is idled after setup, after each click
 * and whenever a test asks. views walks the view tree, texts reads every TextView in it, and click
 * finds a view and performs a click on it. close must be called to dispose the composition and
 * cancel its coroutines.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows a composable in a plain activity through ComposeViewHelper.setContent; reads and clicks its views. */
class ScreenHost(content: (UiComposer) -> Unit) {
    /**
     * setup() takes the activity through create, start and resume before content is set.
     */
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val root = AbstractComposeHost(activity)

    /**
     * The job is the parent of every coroutine the composition starts, so cancelling it in close
     * stops them all.
     */
    private val job = SupervisorJob()
    private val composition: WrappedComposition

    init {
        activity.setContentView(root)
        val parent = CompositionParent(job + Dispatchers.Main)
        // The lambda casts its first argument to UiComposer before calling the test's content.
        composition = ComposeViewHelper.setContent(root, parent, ComposableLambdaHolder(1, { c: Any?, _: Any? -> content(c as UiComposer) }, true))
        // Idling runs the first composition pass, so views exist as soon as the constructor
        // returns.
        idle()
    }

    /** Ends the composition and its effects. */
    fun close() {
        composition.dispose()
        job.cancel()
    }

    /**
     * Runs every task queued on the main looper, including recompositions and effects.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth first: a view comes before its children, so a parent always precedes what it contains.
     */
    fun views(view: View = root): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString() }

    /** Clicks the nearest clickable view holding [text] (a text, or a content description). */
    fun click(text: String) {
        // The first match in tree order wins, on either its text or its content description.
        var view: View? = views().firstOrNull { (it is TextView && it.text.toString() == text) || it.contentDescription == text }
            ?: throw AssertionError("no \"$text\" in ${texts()}")
        // Climbs to the nearest ancestor with a click listener. If none has one, view ends null
        // and the !! below throws.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }
}
