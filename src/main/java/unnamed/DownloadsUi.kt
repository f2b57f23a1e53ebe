/*
 * Gathers static helpers in one companion object. The renderers draw a downloads page and its
 * rows, empty, action and info messages, and a settings list with switch and UI-scale rows. The
 * utilities cover serialization name lookup, coroutine exception reporting, input-method
 * surrounding text, read-only copies, Bundle building, packed layout constraints, a segment-list
 * search and taking the first value of a flow. Every renderer runs in the same order: open a
 * restart group, fold per-parameter change bits into a dirty mask, then emit nodes or skip to the
 * group end, and finally close the group and store a restart block holding its arguments.
 * emptyState, actionMessage and infoMessage all feed messageLayout, moving their change bits into
 * its slots. Shared state is limited to the companion's mutable fields, two vector icons built on
 * first use and cached on Defaults and Buttons, and a per-descriptor name map kept inside the Json
 * schema cache.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.LocalContext
import com.brareto.shop.R
import com.brareto.shop.download.DownloadStatus
import com.brareto.shop.download.DownloadTask
import java.io.Serializable
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.descriptors.StructureKind
import sun.misc.Unsafe

abstract class DownloadsUi {

    abstract fun lookup(name: String, values: List<*>): List<*>

    companion object {
        // Mutable static slot; no method in this class reads or writes it.
        @JvmField
        var sharedTriple: ValueTriple? = null

        @JvmField
        var cachedIcon: VectorIcon? = null

        // One shared zero-length array, so code that needs an empty array of ResumeHandle can
        // reuse this instance instead of allocating a new one.
        @JvmField
        val EMPTY_CONTINUATIONS: Array<ResumeHandle> = arrayOf()

        // A single static instance that providedContent hands to rememberContentHolder, so
        // recomposition always sees the same object in that slot.
        @JvmField
        val primaryLambda = ComposableLambdaHolder(636288403, LambdaBody(0), false)

        @JvmField
        val secondaryLambda = ComposableLambdaHolder(-1357803046, LambdaBody(1), false)

        // Sentinel compared by identity in findSegment. When a segment's next link holds this
        // object, the search stops and returns this marker instead of a segment.
        @JvmField
        val CLOSED = Marker("CLOSED", 1)

        // Inner key under which elementIndexFor stores the name-to-index map. The same key is used
        // for every descriptor, because the outer map is already keyed by descriptor.
        @JvmField
        val NAME_INDEX_KEY = SchemaCacheKey(26)

        // One shared triple whose three parts are all null, reusable wherever an empty ValueTriple
        // is needed.
        @JvmField
        val EMPTY_TRIPLE = ValueTriple(null, null, null)

        // One shared zero-length stack trace array.
        @JvmField
        val EMPTY_STACK_TRACE: Array<StackTraceElement> = arrayOf()

        @JvmField
        val CODE_015 = byteArrayOf(48, 49, 53, 0)

        @JvmField
        val CODE_010 = byteArrayOf(48, 49, 48, 0)

        @JvmField
        val CODE_009 = byteArrayOf(48, 48, 57, 0)

        @JvmField
        val CODE_005 = byteArrayOf(48, 48, 53, 0)

        @JvmField
        val CODE_001 = byteArrayOf(48, 48, 49, 0)

        @JvmField
        val CODE_001_ALT = byteArrayOf(48, 48, 49, 0)

        @JvmField
        val CODE_002 = byteArrayOf(48, 48, 50, 0)

        /** Returns the element index for [name], falling back to the cached alternative names; -3 when unknown. */
        @JvmStatic
        fun elementIndexFor(descriptor: Descriptor, json: JsonFormat, name: String): Int {
            checkNamingKind(json, descriptor)
            // Primary lookup by the declared element name. A hit is returned as is, and so is any
            // miss when alternative names are switched off. The cache below is touched only for a
            // -3 miss with alternative names enabled.
            val index = descriptor.getElementIndex(name)
            if (index != -3 || !json.configuration.useAlternativeNames) {
                return index
            }
            // The cache has two levels. The outer map is keyed by descriptor; each inner map is
            // keyed by NAME_INDEX_KEY and holds the map built by NamesBuilder.
            val cache = json.schemaCache
            // The builder is created on every call that gets this far, but build() runs only when
            // no cached map exists for this descriptor.
            val builder = NamesBuilder(descriptor, 11, json)
            @Suppress("UNCHECKED_CAST")
            val map = cache.map as ConcurrentHashMap<Any?, Any?>
            val perDescriptor = map[descriptor] as Map<*, *>?
            val key = NAME_INDEX_KEY
            var names: Any? = null
            // perDescriptor is null when this descriptor has never been cached. The safe call then
            // leaves names null, so the map gets built below.
            val cached: Any? = perDescriptor?.get(key)
            if (cached != null) {
                names = cached
            }
            if (names == null) {
                names = builder.build()
                // Reads the outer entry again rather than reusing perDescriptor. On the first
                // store for a descriptor it creates the inner ConcurrentHashMap with an initial
                // capacity of 2.
                var stored = map[descriptor]
                if (stored == null) {
                    stored = ConcurrentHashMap<Any?, Any?>(2)
                    map[descriptor] = stored
                }
                @Suppress("UNCHECKED_CAST")
                (stored as MutableMap<Any?, Any?>)[key] = names
            }
            // The cached map is read as names mapped to boxed Int indices. A name missing from it
            // also ends in -3, the same result as the primary miss.
            val found = (names as Map<*, *>)[name] as Int?
            if (found != null) {
                return found
            }
            return -3
        }

        // Offers the exception to every registered handler, then always passes the original
        // exception to the current thread's uncaught-exception handler, whether or not some
        // handler already dealt with it.
        @JvmStatic
        fun handleUncaughtException(context: CoroutineCtx, exception: Throwable) {
            // Handlers are called in list order. A handler that throws does not stop the loop: its
            // failure is reported at once, and the next handler still runs.
            @Suppress("UNCHECKED_CAST")
            for (handler in ExceptionHandlers.ALL as List<ExceptionHandler>) {
                try {
                    handler.handleException(context, exception)
                } catch (handlerFailure: Throwable) {
                    val reported: Throwable
                    // If the handler rethrew the very exception it was given, that exception is
                    // reported unwrapped. Otherwise the handler's failure is wrapped and the
                    // original is attached as suppressed, so both stack traces appear in the
                    // report.
                    if (exception === handlerFailure) {
                        reported = exception
                    } else {
                        reported = RuntimeException("Exception while trying to handle coroutine exception", handlerFailure)
                        reported.addSuppressed(exception)
                    }
                    val thread = Thread.currentThread()
                    // Reports this handler's failure on the current thread's uncaught-exception
                    // handler before any remaining handler is called.
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            try {
                // Attaches a diagnostic built from the coroutine context as a suppressed
                // exception. Any failure while attaching it is swallowed, so it cannot replace the
                // exception being reported.
                exception.addSuppressed(ContextDiagnostic(context))
            } catch (ignored: Throwable) {
                // attaching the diagnostic is best effort
            }
            val thread = Thread.currentThread()
            // Reached after the loop on every path, so the original exception is always reported
            // last.
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        @JvmStatic
        fun checkNamingKind(json: JsonFormat, descriptor: Descriptor) {
            descriptor.kind == StructureKind.CLASS
        }

        // Appends a CallbackElement that wraps callback after the elements already in modifier.
        // Nothing here calls callback itself.
        @JvmStatic
        fun withLayoutCallback(modifier: UiModifier, callback: OneArgFunction): UiModifier {
            return modifier.then(CallbackElement(callback))
        }

        // Finds the Android View that hosts a modifier node by going from the node to its layout
        // node and then to that node's owner view. A detached node goes to Errors.illegalState
        // before the lookup is attempted.
        @JvmStatic
        fun requireView(modifierNode: ModifierNode): View {
            if (!modifierNode.node.isAttached) {
                Errors.illegalState("Cannot get View because the Modifier node is not currently attached.")
            }
            return ViewLookup.ownerView(Nodes.requireLayoutNode(modifierNode)) as View
        }

        /** Stores the text around the initial selection, trimmed to at most 2048 chars, for input methods. */
        @JvmStatic
        fun setInitialSurroundingText(info: EditorInfo, text: CharSequence) {
            val sdk = Build.VERSION.SDK_INT
            // On API 30 and later the work goes to EditorInfoApi30, and none of the compat Bundle
            // handling below runs.
            if (sdk >= Build.VERSION_CODES.R) {
                EditorInfoApi30.setInitialSurroundingText(info, text)
                return
            }
            if (sdk >= Build.VERSION_CODES.R) {
                EditorInfoApi30.setInitialSurroundingText(info, text)
                return
            }
            // Orders the initial selection so that start <= end even when the editor reports a
            // backwards selection. For example, selStart 12 and selEnd 5 give start 5 and end 12.
            val initialStart = info.initialSelStart
            val initialEnd = info.initialSelEnd
            val start: Int
            if (initialStart > initialEnd) {
                start = initialEnd
            } else {
                start = initialStart
            }
            val end: Int
            if (initialStart <= initialEnd) {
                end = initialEnd
            } else {
                end = initialStart
            }
            val length = text.length
            // A negative start, or an end past the text length, skips all of the below and stores
            // null text with head and end both 0.
            if (start >= 0 && end <= length) {
                // Masking with 0xfff keeps the class and variation bits of inputType and drops
                // flag bits such as multi-line, so the comparison below looks only at class and
                // variation.
                val variation = info.inputType and 0xfff
                // password variations never expose their text
                if (variation != 129 && variation != 225 && variation != 18) {
                    // Text of up to 2048 chars is stored whole, with the selection offsets
                    // unchanged.
                    if (length <= 2048) {
                        setSurroundingText(info, text, start, end)
                        return
                    }
                    // A selection longer than 1024 chars is left out of the stored text. Only the
                    // text before it and after it is kept, and head and end then meet at the cut
                    // point.
                    val selectionLength = end - start
                    val keptSelection: Int
                    if (selectionLength > 1024) {
                        keptSelection = 0
                    } else {
                        keptSelection = selectionLength
                    }
                    val afterLength = text.length - end
                    // Splits the rest of the 2048 budget. The text before the selection may take
                    // up to 80 percent, the text after takes the remainder, and space one side
                    // does not need goes to the other. Example: length 5000 with selection
                    // 3000..3010 keeps 10, leaving a budget of 2038. The before cap is 1630, so
                    // after is 408 and before is 1630, and from is 1370. With start 100, before is
                    // only 100 and after may take 1938.
                    val budget = 2048 - keptSelection
                    var after = min(afterLength, budget - min(start, (budget * 0.8).toInt()))
                    var before = min(start, budget - after)
                    var from = start - before
                    // If the cut falls inside a surrogate pair, the lone low surrogate at the
                    // front is dropped, so the stored text does not start with half a character.
                    if (Character.isLowSurrogate(text[from])) {
                        from++
                        before--
                    }
                    // Likewise, a trailing high surrogate is dropped, so the stored text does not
                    // end with half a character.
                    if (Character.isHighSurrogate(text[end + after - 1])) {
                        after--
                    }
                    // Offsets are relative to the stored text: head is before, and end is before
                    // plus the kept selection. In the example above, head is 1630 and end is 1640,
                    // inside a 2048-char slice that runs from 1370 to 3418.
                    val selectionHead = before + keptSelection
                    val total = selectionHead + after
                    // When the selection was left out, the before and after pieces are joined and
                    // head equals end. Otherwise a single contiguous slice covers before,
                    // selection and after.
                    setSurroundingText(
                        info,
                        if (keptSelection != selectionLength)
                            TextUtils.concat(
                                text.subSequence(from, from + before),
                                text.subSequence(end, after + end)
                            )
                        else text.subSequence(from, total + from),
                        before,
                        selectionHead
                    )
                    return
                }
                setSurroundingText(info, null, 0, 0)
                return
            }
            setSurroundingText(info, null, 0, 0)
        }

        // Writes the text and the selection offsets under the EditorInfoCompat extras keys,
        // creating the extras Bundle if it is missing. The text is copied into a
        // SpannableStringBuilder, so later edits to the caller's text do not change what gets
        // stored. Null text is stored as a null value under the text key.
        @JvmStatic
        fun setSurroundingText(info: EditorInfo, text: CharSequence?, head: Int, end: Int) {
            if (info.extras == null) {
                info.extras = Bundle()
            }
            val copy = if (text != null) SpannableStringBuilder(text) else null
            info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", copy)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", head)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", end)
        }

        // Chains one TextFieldElement that carries the four field objects onto modifier. No field
        // state is read here.
        @JvmStatic
        fun textFieldModifier(
            modifier: UiModifier,
            layoutState: FieldLayoutState,
            textState: FieldTextState,
            selection: FieldSelection,
            style: FieldStyle
        ): UiModifier {
            return modifier.then(TextFieldElement(layoutState, textState, selection, style))
        }

        // Builds a debug label. A dispatched handle uses its own toString. Any other handle gets
        // its toString, then @, then the hexadecimal identity hash.
        @JvmStatic
        fun toDebugString(continuation: ResumeHandle): String {
            if (continuation is DispatchedResumeHandle) {
                return continuation.toString()
            }
            var result: Any?
            try {
                // toString on an arbitrary handle may throw, so the call sits inside a try.
                result = continuation.toString() + "@" + hexAddress(continuation)
            } catch (e: Throwable) {
                // The failure is kept in a Result rather than rethrown. The check below then falls
                // back to the class name plus the same hash, so a broken toString never escapes
                // this method.
                result = Result.failure<String>(e)
            }
            return (if ((result as? Result<*>)?.exceptionOrNull() != null)
                StringBuilder(continuation.javaClass.name).append('@').append(hexAddress(continuation)).toString()
            else result) as String
        }

        // Returns a read-only list chosen by size: the empty list for 0 elements and a singleton
        // for 1. For more, it returns an unmodifiable view over a fresh ArrayList copy, so later
        // changes to list are not seen through the result.
        @JvmStatic
        fun toImmutableList(list: ArrayList<*>): List<*> {
            val size = list.size
            if (size != 0) {
                if (size != 1) {
                    return Collections.unmodifiableList(ArrayList(list))
                }
                return Collections.singletonList(list.first())
            }
            return emptyList<Any?>()
        }

        // Same sizing as toImmutableList. The copy for several entries is a LinkedHashMap, so the
        // result iterates in the source map's own order.
        @JvmStatic
        fun toImmutableMap(map: Map<*, *>): Map<*, *> {
            val size = map.size
            if (size != 0) {
                if (size != 1) {
                    return Collections.unmodifiableMap(LinkedHashMap(map))
                }
                val entry = map.entries.first()
                return Collections.singletonMap(entry.key, entry.value)
            }
            return emptyMap<Any?, Any?>()
        }

        // NaN and the infinities get fixed strings first, because the int conversion below cannot
        // represent them.
        @JvmStatic
        fun formatFloat(value: Float): String {
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                if (value < 0.0f) {
                    return "-Infinity"
                }
                return "Infinity"
            }
            // decimals is always 1, so factor is 10 and the value is rounded half up to one
            // decimal place. Example: 2.46 scales to 24.6 and truncates to 24. The fraction 0.6 is
            // at least 0.5, so it becomes 25, and 25 / 10 gives 2.5.
            val decimals = max(1, 0)
            val factor = Math.pow(10.0, decimals.toDouble()).toFloat()
            val scaled = value * factor
            val whole = scaled.toInt()
            val rounded = (if (scaled - whole >= 0.5f) whole + 1 else whole) / factor
            if (decimals > 0) {
                return rounded.toString()
            }
            return rounded.toInt().toString()
        }

        @JvmStatic
        fun log(level: String, tag: String, message: String, error: Exception?) {
            val fullTag = "FQShop.$tag"
            var text = message
            if (error != null) {
                val simpleName = error.javaClass.simpleName
                val errorMessage = error.message
                text = StringBuilder(message).append("\n  \u21b3 ").append(simpleName).append(": ").append(errorMessage)
                    .toString()
            }
            when (level) {
                "W" -> {
                    Log.w(fullTag, text)
                    return
                }
                "I" -> {
                    Log.i(fullTag, text)
                    return
                }
                "D" -> {
                    Log.d(fullTag, text)
                    return
                }
            }
            Log.e(fullTag, text)
        }

        // Renders one download row: the app icon, a weighted column with the title and a status
        // line, an action button that shows progress while downloading, and a delete icon for
        // completed tasks only. Change bits go into dirty as 4 or 2 for item, 32 or 16 for
        // onAction, and 256 or 128 for onDelete.
        @JvmStatic
        fun downloadRow(item: DownloadItem, onAction: NoArgFunction, onDelete: NoArgFunction, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-1648967637)
            val dirty = changed or (if (composer.changedInstance(item)) 4 else 2) or
                (if (composer.changedInstance(onAction)) 32 else 16) or
                (if (composer.changedInstance(onDelete)) 256 else 128)
            // Masking with 0x93 keeps bit 0 and the low bit of each of the three slots. The second
            // argument is false only when that value is 146: bit 0 clear and all three parameters
            // reported unchanged (2, 16 and 128).
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val colorText = item.colorHex
                val task: DownloadTask = item.task
                val accent = AppIcons.parseColor(colorText, Palette.ACCENT)
                val shape = Shapes.rounded(14.0f)
                val base = EmptyModifier.INSTANCE
                // Modifier order matters here. The row takes full width, is clipped to the rounded
                // 14 shape, then gets the card background, and the padding of 10 comes last. The
                // padding therefore sits inside the coloured card.
                val rowModifier = Paddings.all(
                    background(Layouts.clip(SizeModifiers.fillMaxWidth(base, 1.0f), shape), Palette.CARD, Defaults.RECTANGLE),
                    10.0f
                )
                val centerVertically = Alignments.CENTER_VERTICALLY
                val rowPolicy = RowPolicies.create(Layouts.ROW_START, centerVertically, composer, 48)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = ModifierSupport.materialize(composer, rowModifier)
                val factory = NodeOps.CONSTRUCTOR
                // Every layout node follows the same sequence. Start a reusable node, create it
                // while inserting or reuse the existing one, then set the measure policy, locals,
                // key hash, attach hook and modifier before emitting children. A later
                // composer.end(true) closes the node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeOps.SET_MEASURE_POLICY
                NodeUpdater.set(composer, setPolicy, rowPolicy)
                val setLocals = NodeOps.SET_LOCALS
                NodeUpdater.set(composer, setLocals, locals)
                val setKeyHash = NodeOps.SET_KEY_HASH
                NodeUpdater.setKeyHash(composer, keyHash, setKeyHash)
                val onAttach = NodeOps.ON_ATTACH
                NodeUpdater.applyHook(composer, onAttach)
                val setModifier = NodeOps.SET_MODIFIER
                NodeUpdater.set(composer, setModifier, materialized)
                AppIcons.appIcon(item.iconUrl, item.iconLabel, accent, null, 38.0f, 10.0f, false, composer, 221184, 72)
                LayoutBlocks.spacer(composer, SizeModifiers.width(base, 10.0f))
                // A weight of 1 lets the text column take the width left after the icon, the
                // spacers and the button, which pushes the button to the end of the row.
                val weight = WeightModifier(1.0f, true)
                val columnPolicy = ColumnPolicies.create(Layouts.COLUMN_TOP, Alignments.START, composer, 0)
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentLocalMap()
                val columnMaterialized = ModifierSupport.materialize(composer, weight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, setPolicy, columnPolicy)
                NodeUpdater.set(composer, setLocals, columnLocals)
                NodeUpdater.setKeyHash(composer, columnKeyHash, setKeyHash)
                NodeUpdater.applyHook(composer, onAttach)
                NodeUpdater.set(composer, setModifier, columnMaterialized)
                val title = item.title
                val stylesKey = TextStyleLocals.LOCAL_STYLES
                val titleStyle = (composer.consume(stylesKey) as TextStyles).itemTitle
                TextViews.text(title, null, Palette.TEXT_PRIMARY, 0L, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 384, 24960, 110586)
                LayoutBlocks.spacer(composer, SizeModifiers.height(base, 3.0f))
                // The status ordinal picks the text. 0 shows the unknown_size string, 1 the
                // downloading text, 2 the completed size and 3 the failure string. Any other
                // ordinal closes its group and throws NoWhenBranchMatchedException.
                val ordinal = task.status.ordinal
                val statusText: String
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                composer.startReplaceGroup(2046921679)
                                composer.end(false)
                                throw NoWhenBranchMatchedException()
                                return
                            }
                            // Each branch that opens a replace group uses its own key, so the
                            // composer can tell the branches apart when the status changes. Each
                            // of those groups is closed with end(false) before moving on.
                            composer.startReplaceGroup(2046937452)
                            val errorMessage = task.errorMessage
                            // A null or blank error message is shown as ?, so the failure string
                            // always has an argument.
                            statusText = StringResources.stringResource(
                                R.string.download_failed,
                                arrayOf<Any>(if (errorMessage != null) (if (errorMessage.isBlank()) "?" else errorMessage) else "?"),
                                composer
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(2046931792)
                            // A total of 0 or less is formatted as 0 bytes; for example,
                            // totalBytes -1 is formatted as 0.
                            statusText = StringResources.stringResource(
                                R.string.downloads_status_completed,
                                arrayOf<Any>(ApkDownloadManager.formatSize(if (task.totalBytes > 0L) task.totalBytes else 0L)),
                                composer
                            )
                            composer.end(false)
                        }
                    } else {
                        composer.startReplaceGroup(2046923396)
                        // A negative percent selects the text without a number. Any percent of 0
                        // or more is put into the downloading string.
                        if (task.progressPercent >= 0) {
                            composer.startReplaceGroup(-969852387)
                            statusText = StringResources.stringResource(R.string.downloads_status_downloading, arrayOf<Any>(task.progressPercent), composer)
                            composer.end(false)
                        } else {
                            statusText = StringResources.load(composer, -969743856, R.string.downloads_status_downloading_unknown, composer, false)
                        }
                        composer.end(false)
                    }
                } else {
                    statusText = StringResources.load(composer, 2046941858, R.string.unknown_size, composer, false)
                }
                val captionStyle = (composer.consume(stylesKey) as TextStyles).caption
                // The colour follows the same ordinal mapping as the text: muted for 0, active for
                // 1, done for 2 and error for 3. Other ordinals throw.
                val colorOrdinal = task.status.ordinal
                val statusColor: Long
                if (colorOrdinal != 0) {
                    if (colorOrdinal != 1) {
                        if (colorOrdinal != 2) {
                            if (colorOrdinal != 3) {
                                throw NoWhenBranchMatchedException()
                                return
                            }
                            statusColor = Palette.STATUS_ERROR
                        } else {
                            statusColor = Palette.STATUS_DONE
                        }
                    } else {
                        statusColor = Palette.STATUS_ACTIVE
                    }
                } else {
                    statusColor = Palette.TEXT_MUTED
                }
                TextViews.text(statusText, null, statusColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, captionStyle, composer, 0, 24960, 110586)
                // Closes the text column node opened above. The row node stays open for the button
                // and the delete icon.
                composer.end(true)
                LayoutBlocks.spacer(composer, SizeModifiers.width(base, 8.0f))
                // Action label by ordinal: 0 download, 1 cancel, 2 install, 3 retry. The button
                // calls the same onAction whatever its label shows.
                val actionOrdinal = task.status.ordinal
                val actionLabel: String
                if (actionOrdinal != 0) {
                    if (actionOrdinal != 1) {
                        if (actionOrdinal != 2) {
                            if (actionOrdinal != 3) {
                                composer.startReplaceGroup(-1062060529)
                                composer.end(false)
                                throw NoWhenBranchMatchedException()
                                return
                            }
                            actionLabel = StringResources.load(composer, -1062054616, R.string.retry, composer, false)
                        } else {
                            actionLabel = StringResources.load(composer, -1062056815, R.string.action_install, composer, false)
                        }
                    } else {
                        actionLabel = StringResources.load(composer, -1062058871, R.string.cancel, composer, false)
                    }
                } else {
                    actionLabel = StringResources.load(composer, -1062052750, R.string.action_download, composer, false)
                }
                // Progress is computed only while the status is DOWNLOADING. Other statuses, and a
                // negative percent, give null. Example: 45 percent becomes 0.45.
                val activeTask: DownloadTask?
                if (task.status == DownloadStatus.DOWNLOADING) {
                    activeTask = task
                } else {
                    activeTask = null
                }
                val progress: Float?
                if (activeTask != null) {
                    val percent = activeTask.progressPercent
                    var known: Int? = percent
                    if (percent < 0) {
                        known = null
                    }
                    if (known != null) {
                        progress = known / 100.0f
                    } else {
                        progress = null
                    }
                } else {
                    progress = null
                }
                // (dirty and 0x70) passes onAction's change bits on to the button's second slot,
                // which is where the callback sits.
                Buttons.progressButton(actionLabel, onAction, null, progress, false, false, 0L, 30.0f, composer, (dirty and 0x70) or 0xc00000, 116)
                // Only completed tasks get the delete icon. The else branch opens an empty replace
                // group under another key, so both branches are closed by the same end(false)
                // below.
                if (task.status == DownloadStatus.COMPLETED) {
                    composer.startReplaceGroup(1829247084)
                    LayoutBlocks.spacer(composer, SizeModifiers.width(base, 6.0f))
                    // The vector is built on first use and stored on Defaults.deleteOutlineIcon.
                    // Later rows and recompositions reuse it without building the path again.
                    var icon = Defaults.deleteOutlineIcon
                    if (icon == null) {
                        val builder = IconBuilder("Rounded.DeleteOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidFill(ColorValues.BLACK)
                        val path = PathSketch(1)
                        path.moveTo(6.0f, 19.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.lineTo(18.0f, 9.0f)
                        path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.lineTo(8.0f, 7.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.verticalLineToRelative(10.0f)
                        path.close()
                        path.moveTo(9.0f, 9.0f)
                        path.horizontalLineToRelative(6.0f)
                        path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        path.verticalLineToRelative(8.0f)
                        path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                        path.lineTo(9.0f, 19.0f)
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        path.verticalLineToRelative(-8.0f)
                        path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                        path.close()
                        path.moveTo(15.5f, 4.0f)
                        path.lineToRelative(-0.71f, -0.71f)
                        path.curveToRelative(-0.18f, -0.18f, -0.44f, -0.29f, -0.7f, -0.29f)
                        path.lineTo(9.91f, 3.0f)
                        path.curveToRelative(-0.26f, 0.0f, -0.52f, 0.11f, -0.7f, 0.29f)
                        path.lineTo(8.5f, 4.0f)
                        path.lineTo(6.0f, 4.0f)
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                        path.horizontalLineToRelative(12.0f)
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                        path.horizontalLineToRelative(-2.5f)
                        path.close()
                        IconBuilder.addPath(builder, path.nodes, fill)
                        icon = builder.build()
                        Defaults.deleteOutlineIcon = icon
                    }
                    val description = StringResources.stringResource(R.string.downloads_action_delete, composer)
                    val tint = Palette.TEXT_MUTED
                    // The clickable area is 26 and clipped to a circle, and a padding of 5 leaves
                    // 16 for drawing the icon. A click runs onDelete.
                    IconViews.icon(
                        icon,
                        description,
                        Paddings.all(
                            ModifierSupport.clickable(Layouts.clip(SizeModifiers.size(base, 26.0f), Shapes.circle()), false, null, onDelete, 15),
                            5.0f
                        ),
                        tint,
                        composer,
                        3072
                    )
                } else {
                    composer.startReplaceGroup(1821988155)
                }
                composer.end(false)
                // Closes the row node.
                composer.end(true)
            } else {
                // Keeps what the row emitted last time; none of its parameters need a new run.
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block holds the original arguments and changed value, so the
                // composer can run this row again on its own.
                scope.block = RestartBlock(item, onAction, onDelete, changed, 3)
            }
        }

        // Renders the downloads page. It collects the view-model state and the pending event, runs
        // an effect for the event, then lays out a header and either an empty-state box or a lazy
        // list.
        @JvmStatic
        fun downloadsScreen(viewModel: DownloadsViewModel, modifier: UiModifier?, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1672423809)
            // 0x30 marks the modifier slot unchanged without asking the composer, so only
            // viewModel's bits can force the body to run.
            val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or 0x30
            val usedModifier: UiModifier?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val state: StateValue = Layouts.collectAsState(viewModel.state, composer)
                val event: StateValue = Layouts.collectAsState(viewModel.pendingEvent, composer)
                val context = composer.consume(LocalContext) as Context
                // The current event value is passed to Effects.launched next to the effect object.
                // The effect object itself is rebuilt only when the event state holder, the
                // context or the view model instance changes.
                val currentEvent = event.value as DownloadEvent?
                val invalid = composer.changed(event) or composer.changedInstance(context) or composer.changedInstance(viewModel)
                var effect = composer.rememberedValue()
                val empty = ComposerConstants.EMPTY
                // On a first composition rememberedValue returns the EMPTY marker, which forces
                // the object to be created even when nothing reports a change.
                if (invalid || effect === empty) {
                    val created = DownloadsEffect(context, viewModel, event, null, 2)
                    composer.updateRememberedValue(created)
                    effect = created
                }
                // The effect runs inside this composition's scope, before any node of the page is
                // emitted.
                Effects.launched(composer, effect as TwoArgFunction, currentEvent)
                val fillMaxSize = SizeModifiers.FILL_MAX_SIZE
                val columnTop = Layouts.COLUMN_TOP
                val columnPolicy = ColumnPolicies.create(columnTop, Alignments.START, composer, 0)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = ModifierSupport.materialize(composer, fillMaxSize)
                val factory = NodeOps.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeOps.SET_MEASURE_POLICY
                NodeUpdater.set(composer, setPolicy, columnPolicy)
                val setLocals = NodeOps.SET_LOCALS
                NodeUpdater.set(composer, setLocals, locals)
                val setKeyHash = NodeOps.SET_KEY_HASH
                NodeUpdater.setKeyHash(composer, keyHash, setKeyHash)
                val onAttach = NodeOps.ON_ATTACH
                NodeUpdater.applyHook(composer, onAttach)
                val setModifier = NodeOps.SET_MODIFIER
                NodeUpdater.set(composer, setModifier, materialized)
                val base = EmptyModifier.INSTANCE
                val headerModifier = Paddings.symmetricDefault(SizeModifiers.fillMaxWidth(base, 1.0f), 26.0f, 0.0f, 2)
                val headerPolicy = ColumnPolicies.create(columnTop, Alignments.CENTER_HORIZONTALLY, composer, 48)
                val headerKeyHash = composer.compoundKeyHash.hashCode()
                val headerLocals = composer.currentLocalMap()
                val headerMaterialized = ModifierSupport.materialize(composer, headerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, setPolicy, headerPolicy)
                NodeUpdater.set(composer, setLocals, headerLocals)
                NodeUpdater.setKeyHash(composer, headerKeyHash, setKeyHash)
                NodeUpdater.applyHook(composer, onAttach)
                NodeUpdater.set(composer, setModifier, headerMaterialized)
                val title = StringResources.stringResource(R.string.downloads_title, composer)
                val stylesKey = TextStyleLocals.LOCAL_STYLES
                val titleStyle = (composer.consume(stylesKey) as TextStyles).pageTitle
                TextViews.text(title, null, Palette.TEXT_PRIMARY, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 384, 0, 131066)
                // The summary line appears only when there are items, and it shows their count and
                // formatted total size. With no items, an empty replace group under another key
                // keeps the groups balanced.
                if ((state.value as DownloadsState).items.isNotEmpty()) {
                    composer.startReplaceGroup(933923975)
                    val summary = StringResources.stringResource(
                        R.string.downloads_summary,
                        arrayOf<Any>(
                            (state.value as DownloadsState).items.size,
                            ApkDownloadManager.formatSize((state.value as DownloadsState).totalBytes)
                        ),
                        composer
                    )
                    val captionStyle = (composer.consume(stylesKey) as TextStyles).caption
                    val muted = Palette.TEXT_MUTED
                    TextViews.text(
                        summary, Paddings.sides(base, 0.0f, 2.0f, 0.0f, 0.0f, 13), muted, 0L, null, 0L, TextAlignSpec(3), 0L, 2, false, 1, 0,
                        captionStyle, composer, 432, 24960, 109560
                    )
                } else {
                    composer.startReplaceGroup(930389045)
                }
                composer.end(false)
                // Closes the header column.
                composer.end(true)
                usedModifier = base
                LayoutBlocks.spacer(composer, SizeModifiers.height(usedModifier, 6.0f))
                // An empty item list shows a centred box holding the empty state. Any items
                // instead go to the lazy list in the other branch.
                if ((state.value as DownloadsState).items.isEmpty()) {
                    composer.startReplaceGroup(-230858895)
                    val boxPolicy = BoxPolicies.create(Alignments.CENTER, false)
                    val boxKeyHash = composer.compoundKeyHash.hashCode()
                    val boxLocals = composer.currentLocalMap()
                    val boxMaterialized = ModifierSupport.materialize(composer, fillMaxSize)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, setPolicy, boxPolicy)
                    NodeUpdater.set(composer, setLocals, boxLocals)
                    NodeUpdater.setKeyHash(composer, boxKeyHash, setKeyHash)
                    NodeUpdater.applyHook(composer, onAttach)
                    NodeUpdater.set(composer, setModifier, boxMaterialized)
                    // defaults 2 marks only the modifier as defaulted, so the icon and hint given
                    // here are used as passed.
                    emptyState(
                        StringResources.stringResource(R.string.downloads_empty, composer),
                        null,
                        Layouts.emptyIcon(),
                        StringResources.stringResource(R.string.downloads_empty_hint, composer),
                        composer,
                        0,
                        2
                    )
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-230530512)
                    val padding = Paddings.values(26.0f, 2)
                    val spacing = SpacedArrangement(8.0f, true, EdgeAlign(0))
                    val invalidList = composer.changed(state) or composer.changedInstance(viewModel)
                    var content = composer.rememberedValue()
                    // The list content is rebuilt when the state holder or the view model instance
                    // changes. Otherwise the remembered content object is passed again.
                    if (invalidList || content === empty) {
                        content = DownloadsListContent(state, 8, viewModel)
                        composer.updateRememberedValue(content)
                    }
                    // The list fills the page, with a spacing of 8 between items.
                    LayoutBlocks.lazyColumn(fillMaxSize, null, padding, spacing, null, null, false, null, content as OneArgFunction, composer, 24966, 490)
                    composer.end(false)
                }
                // Closes the outer full-size column.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
                usedModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = PairBlock(changed, 9, viewModel, usedModifier)
            }
        }

        // Shows a title, an icon and an optional hint through messageLayout, with no action. Bits
        // in defaults mark parameters to replace with defaults: 2 for the modifier, 4 for the icon
        // and 8 for the hint.
        @JvmStatic
        fun emptyState(
            title: String,
            modifier: UiModifier?,
            icon: VectorIcon?,
            hint: String?,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(176546746)
            // Change slots in flags: title 0xe, modifier 0x70, icon 0x380 and hint 0x1c00.
            var dirty = changed or (if (composer.changed(title)) 4 else 2)
            val modifierDefault = defaults and 2
            var usedModifier: UiModifier?
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
                usedModifier = modifier
            } else if ((changed and 0x30) == 0) {
                usedModifier = modifier
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            } else {
                usedModifier = modifier
            }
            val iconFlag: Int
            var usedIcon: VectorIcon?
            if ((defaults and 4) == 0) {
                usedIcon = icon
                if (composer.changed(icon)) {
                    iconFlag = 256
                } else {
                    iconFlag = 128
                }
            } else {
                usedIcon = icon
                iconFlag = 128
            }
            var flags = dirty or iconFlag
            val hintDefault = defaults and 8
            var usedHint: String?
            if (hintDefault != 0) {
                flags = flags or 0xc00
                usedHint = hint
            } else {
                usedHint = hint
                flags = flags or (if (composer.changed(hint)) 2048 else 1024)
            }
            // 0x493 keeps bit 0 and the low bit of all four slots. A value of 1170 means all four
            // parameters were reported unchanged.
            if (composer.shouldExecute(flags and 1, (flags and 0x493) != 1170)) {
                composer.startDefaults()
                // On a restart with bit 0 of changed set and the defaults still valid, the default
                // expressions are skipped and the earlier values are kept. If the icon came from
                // defaults, its change bits are cleared.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    if ((defaults and 4) != 0) {
                        flags = flags and 0x380.inv()
                    }
                } else {
                    if (modifierDefault != 0) {
                        usedModifier = EmptyModifier.INSTANCE
                    }
                    if ((defaults and 4) != 0) {
                        // The default icon is built from two filled paths on first use and cached
                        // on Buttons.searchOffIcon, so later calls reuse it.
                        usedIcon = Buttons.searchOffIcon
                        if (usedIcon == null) {
                            val builder = IconBuilder("Rounded.SearchOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val black = ColorValues.BLACK
                            val fill = SolidFill(black)
                            val path = PathSketch(1)
                            path.moveTo(15.5f, 14.0f)
                            path.horizontalLineToRelative(-0.79f)
                            path.lineToRelative(-0.28f, -0.27f)
                            path.curveToRelative(1.2f, -1.4f, 1.82f, -3.31f, 1.48f, -5.34f)
                            path.curveToRelative(-0.47f, -2.78f, -2.79f, -4.99f, -5.58f, -5.34f)
                            path.curveTo(6.54f, 2.58f, 3.3f, 5.38f, 3.03f, 9.0f)
                            path.horizontalLineToRelative(2.02f)
                            path.curveToRelative(0.24f, -2.12f, 1.92f, -3.8f, 4.06f, -3.98f)
                            path.curveTo(11.65f, 4.8f, 14.0f, 6.95f, 14.0f, 9.5f)
                            path.curveToRelative(0.0f, 2.49f, -2.01f, 4.5f, -4.5f, 4.5f)
                            path.curveToRelative(-0.17f, 0.0f, -0.33f, -0.03f, -0.5f, -0.05f)
                            path.lineToRelative(0.0f, 2.02f)
                            path.curveToRelative(0.0f, 0.0f, 0.0f, 0.0f, 0.01f, 0.01f)
                            path.curveToRelative(1.8f, 0.13f, 3.47f, -0.47f, 4.72f, -1.55f)
                            path.lineTo(14.0f, 14.71f)
                            path.verticalLineToRelative(0.79f)
                            path.lineToRelative(4.25f, 4.25f)
                            path.curveToRelative(0.41f, 0.41f, 1.08f, 0.41f, 1.49f, 0.0f)
                            path.lineToRelative(0.0f, 0.0f)
                            path.curveToRelative(0.41f, -0.41f, 0.41f, -1.08f, 0.0f, -1.49f)
                            path.lineTo(15.5f, 14.0f)
                            path.close()
                            IconBuilder.addPath(builder, path.nodes, fill)
                            val crossFill = SolidFill(black)
                            val cross = PathSketch(1)
                            cross.moveTo(6.12f, 11.17f)
                            cross.lineTo(4.0f, 13.29f)
                            cross.lineToRelative(-2.12f, -2.12f)
                            cross.curveToRelative(-0.2f, -0.2f, -0.51f, -0.2f, -0.71f, 0.0f)
                            cross.lineToRelative(0.0f, 0.0f)
                            cross.curveToRelative(-0.2f, 0.2f, -0.2f, 0.51f, 0.0f, 0.71f)
                            cross.lineTo(3.29f, 14.0f)
                            cross.lineToRelative(-2.12f, 2.12f)
                            cross.curveToRelative(-0.2f, 0.2f, -0.2f, 0.51f, 0.0f, 0.71f)
                            cross.lineToRelative(0.0f, 0.0f)
                            cross.curveToRelative(0.2f, 0.2f, 0.51f, 0.2f, 0.71f, 0.0f)
                            cross.lineTo(4.0f, 14.71f)
                            cross.lineToRelative(2.12f, 2.12f)
                            cross.curveToRelative(0.2f, 0.2f, 0.51f, 0.2f, 0.71f, 0.0f)
                            cross.lineToRelative(0.0f, 0.0f)
                            cross.curveToRelative(0.2f, -0.2f, 0.2f, -0.51f, 0.0f, -0.71f)
                            cross.lineTo(4.71f, 14.0f)
                            cross.lineToRelative(2.12f, -2.12f)
                            cross.curveToRelative(0.2f, -0.2f, 0.2f, -0.51f, 0.0f, -0.71f)
                            cross.lineToRelative(0.0f, 0.0f)
                            cross.curveTo(6.63f, 10.98f, 6.32f, 10.98f, 6.12f, 11.17f)
                            cross.close()
                            IconBuilder.addPath(builder, cross.nodes, crossFill)
                            usedIcon = builder.build()
                            Buttons.searchOffIcon = usedIcon
                        }
                        // A defaulted icon is always the same cached instance, so its change bits
                        // 0x380 are cleared.
                        flags = flags and 0x380.inv()
                    }
                    if (hintDefault != 0) {
                        // A defaulted hint becomes null, and messageLayout then leaves the hint
                        // out, just as it does for a blank one.
                        usedHint = null
                    }
                }
                composer.endDefaults()
                // Moves change bits into messageLayout's slots. Title 0xe shifts left 3 into 0x70,
                // hint 0x1c00 shifts right 3 into 0x380, and modifier 0x70 shifts left 6 into
                // 0x1c00. The icon slot gets 6, and defaults 16 selects the empty action. Example:
                // a changed title value of 4 arrives as 32.
                messageLayout(
                    Shared.rememberLambda(186254390, IntPairBlock(18, usedIcon), composer),
                    title,
                    usedHint,
                    usedModifier!!,
                    null,
                    composer,
                    ((flags shl 3) and 0x70) or 6 or ((flags shr 3) and 0x380) or ((flags shl 6) and 0x1c00),
                    16
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block stores the resolved modifier, icon and hint together with the
                // original defaults, so a rerun goes through the default handling again.
                scope.block = EmptyStateRestart(title, usedModifier, usedIcon, usedHint, changed, defaults)
            }
        }

        // Like emptyState, but with a fixed action icon and an action built from actionLabel and
        // onAction. Only the hint can be defaulted, through defaults bit 4, and then it is null.
        // Slots: title 0xe, modifier 0x70, hint 0x380, label 0x1c00 and onAction 0xe000.
        @JvmStatic
        fun actionMessage(
            title: String,
            modifier: UiModifier,
            hint: String?,
            actionLabel: String,
            onAction: NoArgFunction,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(1181542296)
            var dirty: Int
            // A slot the caller already filled in changed is trusted as given. The composer is
            // asked only about slots left at zero.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(title)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            val hintDefault = defaults and 4
            var usedHint: String?
            if (hintDefault != 0) {
                dirty = dirty or 0x180
                usedHint = hint
            } else if ((changed and 0x180) == 0) {
                usedHint = hint
                dirty = dirty or (if (composer.changed(hint)) 256 else 128)
            } else {
                usedHint = hint
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(actionLabel)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(onAction)) 16384 else 8192)
            }
            // 0x2493 keeps bit 0 and the low bit of all five slots. A value of 9362 means all five
            // parameters were reported unchanged.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                if (hintDefault != 0) {
                    usedHint = null
                }
                // Moves bits into messageLayout's slots. Title shifts into 0x70, hint stays in
                // 0x380 and modifier 0x70 shifts into 0x1c00. 0x6006 puts the value 6 in the icon
                // and action slots instead of asking the composer about them.
                messageLayout(
                    ModifierSupport.actionIcon,
                    title,
                    usedHint,
                    modifier,
                    Shared.rememberLambda(-1748344416, PairBlock(actionLabel, 17, onAction), composer),
                    composer,
                    ((dirty shl 3) and 0x70) or 0x6006 or (dirty and 0x380) or ((dirty shl 6) and 0x1c00),
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = MessageRestart(title, modifier, usedHint, actionLabel, onAction, changed, defaults)
            }
        }

        // Wraps content in a full-width rounded card column, with a spacing of 6 between its
        // children.
        @JvmStatic
        fun settingsCard(content: ComposableLambdaHolder, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(289104955)
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val shape = Shapes.rounded(14.0f)
                val cardModifier = Paddings.symmetric(
                    background(Layouts.clip(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), shape), Palette.CARD, Defaults.RECTANGLE),
                    12.0f,
                    10.0f
                )
                val policy = ColumnPolicies.create(SpacedArrangement(6.0f, true, EdgeAlign(0)), Alignments.START, composer, 6)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = ModifierSupport.materialize(composer, cardModifier)
                val factory = NodeOps.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, NodeOps.SET_MEASURE_POLICY, policy)
                NodeUpdater.set(composer, NodeOps.SET_LOCALS, locals)
                NodeUpdater.setKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH)
                NodeUpdater.applyHook(composer, NodeOps.ON_ATTACH)
                NodeUpdater.set(composer, NodeOps.SET_MODIFIER, materialized)
                // content is invoked while the card column node is still open, so everything it
                // emits becomes a child of the card.
                content.invoke(composer, 6)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = CardRestart(content, changed, 2)
            }
        }

        // Emits one full-width spacer with a height of 18.
        @JvmStatic
        fun bottomSpacer(modifier: UiModifier?, composer: UiComposer, changed: Int) {
            var usedModifier = modifier
            composer.startRestartGroup(-1421357433)
            val dirty = changed or 6
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val base = EmptyModifier.INSTANCE
                LayoutBlocks.spacer(composer, SizeModifiers.height(SizeModifiers.fillMaxWidth(base, 1.0f), 18.0f))
                usedModifier = base
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = IntPairBlock(changed, 17, usedModifier)
            }
        }

        // Shows text as a message with the message icon, no hint and the default empty action.
        // 0x186 puts 6 in the icon slot and in the hint slot, which holds the constant null.
        @JvmStatic
        fun infoMessage(text: String, modifier: UiModifier, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1446503032)
            var dirty = (if (composer.changed(text)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                // Title bits move from 0xe to 0x70, and modifier bits move from 0x70 to 0x1c00,
                // matching messageLayout's order.
                messageLayout(
                    ModifierSupport.messageIcon, text, null, modifier, null, composer,
                    ((dirty shl 3) and 0x70) or 0x186 or ((dirty shl 6) and 0x1c00), 16
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = TextRestart(changed, 6, text, modifier)
            }
        }

        /** A row of content (a restart target of ComposeLambda that no screen here composes). */
        @JvmStatic
        fun section(modifier: UiModifier, style: RowStyle, content: FourArgFunction, composer: UiComposer, changed: Int) =
            LayoutBlocks.row(composer, modifier, Alignments.CENTER_VERTICALLY) { content.invoke(null, null, composer, 0) }

        // Provides a content holder built from primaryLambda through local, then composes content
        // inside that provision. This runs through a remembered lambda that also receives modifier
        // and a state holder.
        @JvmStatic
        fun providedContent(modifier: UiModifier, local: CompositionLocalKey, content: ComposableLambdaHolder, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-714464401)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(local)) 32 else 16)
            }
            val blockFlags = changed and 0x180
            val block = primaryLambda
            if (blockFlags == 0) {
                dirty = dirty or (if (composer.changedInstance(block)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 2048 else 1024)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // The state holder is created once, with a null initial value and no keys, so this
                // call site keeps the same holder through every recomposition.
                var remembered = composer.rememberedValue()
                if (remembered === ComposerConstants.EMPTY) {
                    val policy = Alignments.POLICY
                    val holder = StateHolder(null, policy)
                    composer.updateRememberedValue(holder)
                    remembered = holder
                }
                val state = remembered as StateValue
                // (dirty shr 6) and 0xe moves the block's change bits from slot 0x380 down to the
                // first slot of rememberContentHolder.
                val contentHolder = rememberContentHolder(block, composer, (dirty shr 6) and 0xe)
                // The provided value is set before the inner lambda runs, so content composes with
                // local already bound to the holder.
                Layouts.provide(
                    local.provides(contentHolder),
                    Shared.rememberLambda(274270255, QuadBlock(modifier, state, content, contentHolder, 0), composer),
                    composer,
                    56
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ProviderRestart(modifier, local, content, changed, 1)
            }
        }

        // Renders a label and a switch in a clickable full-width row. The label has a weight of 1,
        // so the switch sits at the end of the row.
        @JvmStatic
        fun switchRow(label: String, checked: Boolean, onCheckedChange: OneArgFunction, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-832489654)
            val dirty = changed or (if (composer.changed(label)) 4 else 2) or
                (if (composer.changedBoolean(checked)) 32 else 16) or
                (if (composer.changedInstance(onCheckedChange)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val base = EmptyModifier.INSTANCE
                val fill = SizeModifiers.fillMaxWidth(base, 1.0f)
                // The row's click handler captures checked. It is rebuilt when checked changes
                // ((dirty and 0x70) == 32) or when the callback changes ((dirty and 0x380) ==
                // 256), so the captured value stays current.
                val invalid = (if ((dirty and 0x70) == 32) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0)
                var click = composer.rememberedValue()
                if (invalid != 0 || click === ComposerConstants.EMPTY) {
                    click = ToggleClick(onCheckedChange, checked, 0)
                    composer.updateRememberedValue(click)
                }
                // The click handler is applied before the padding, so the padding area is
                // clickable too.
                val rowModifier = Paddings.symmetricDefault(
                    ModifierSupport.clickable(fill, false, null, click as NoArgFunction, 15),
                    0.0f,
                    2.0f,
                    1
                )
                val centerVertically = Alignments.CENTER_VERTICALLY
                val rowPolicy = RowPolicies.create(Layouts.ROW_START, centerVertically, composer, 48)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = ModifierSupport.materialize(composer, rowModifier)
                val factory = NodeOps.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, NodeOps.SET_MEASURE_POLICY, rowPolicy)
                NodeUpdater.set(composer, NodeOps.SET_LOCALS, locals)
                NodeUpdater.setKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH)
                NodeUpdater.applyHook(composer, NodeOps.ON_ATTACH)
                NodeUpdater.set(composer, NodeOps.SET_MODIFIER, materialized)
                val labelStyle = (composer.consume(TextStyleLocals.LOCAL_STYLES) as TextStyles).label
                val primary = Palette.TEXT_PRIMARY
                TextViews.text(
                    label, WeightModifier(1.0f, true), primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer,
                    (dirty and 0xe) or 0x180, 0, 131064
                )
                LayoutBlocks.spacer(composer, SizeModifiers.width(base, 10.0f))
                // (dirty shr 3) and 0x7e moves the slots for checked and for the callback down
                // into the toggle's first two slots.
                Switches.toggle(checked, onCheckedChange, null, false, null, composer, (dirty shr 3) and 0x7e)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = SwitchRowRestart(label, checked, onCheckedChange, changed)
            }
        }

        // Renders the settings as a lazy list. It collects four flows, starts two loader effects
        // keyed on Unit, and then builds the list content from the collected states and the two
        // callbacks.
        @JvmStatic
        fun settingsList(
            viewModel: SettingsViewModel,
            onChange: OneArgFunction,
            onNavigate: NoArgFunction,
            modifier: UiModifier?,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(-149151264)
            // 0xc00 marks the modifier slot unchanged without asking the composer.
            val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or
                (if (composer.changedInstance(onChange)) 32 else 16) or
                (if (composer.changedInstance(onNavigate)) 256 else 128) or 0xc00
            val usedModifier: UiModifier?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val settings: StateValue = Layouts.collectAsState(viewModel.settingsFlow, composer)
                val uiScale: StateValue = Layouts.collectAsState(viewModel.uiScaleFlow, composer)
                val animations: StateValue = Layouts.collectAsState(viewModel.animationsFlow, composer)
                val clock24Hour: StateValue = Layouts.collectAsState(viewModel.clock24HourFlow, composer)
                val context = composer.consume(LocalContext) as Context
                val changedModel = composer.changedInstance(viewModel)
                var loader = composer.rememberedValue()
                val empty = ComposerConstants.EMPTY
                // The settings loader is rebuilt only for a new view model instance. The context
                // loader below is also rebuilt when the current Context changes.
                if (changedModel || loader === empty) {
                    loader = SettingsLoader(viewModel, null, 6)
                    composer.updateRememberedValue(loader)
                }
                val loadBlock = loader as TwoArgFunction
                val unit = Unit
                Effects.launched(composer, loadBlock, unit)
                // changedInstance is asked about viewModel again here, because this remember slot
                // is separate from the loader's.
                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(context)
                var contextTask = composer.rememberedValue()
                if (invalid || contextTask === empty) {
                    contextTask = ContextLoader(viewModel, context, null, 24)
                    composer.updateRememberedValue(contextTask)
                }
                Effects.launched(composer, contextTask as TwoArgFunction, unit)
                val fillMaxSize = SizeModifiers.FILL_MAX_SIZE
                val padding = Paddings.values(26.0f, 2)
                val spacing = SpacedArrangement(8.0f, true, EdgeAlign(0))
                // The content is rebuilt when any collected state holder or the view model
                // changes, or when onChange ((dirty and 0x70) == 32) or onNavigate ((dirty and
                // 0x380) == 256) was reported changed.
                val invalidContent = composer.changed(uiScale) or composer.changedInstance(viewModel) or
                    composer.changed(clock24Hour) or composer.changed(animations) or composer.changed(settings) or
                    ((dirty and 0x70) == 32) or ((dirty and 0x380) == 256)
                var listContent = composer.rememberedValue()
                if (invalidContent || listContent === empty) {
                    val created = SettingsScreenContent(viewModel, uiScale, clock24Hour, animations, settings, onChange as DownloadErrorSink, onNavigate as Producer)
                    composer.updateRememberedValue(created)
                    listContent = created
                }
                LayoutBlocks.lazyColumn(fillMaxSize, null, padding, spacing, null, null, false, null, listContent as OneArgFunction, composer, 24960, 490)
                usedModifier = EmptyModifier.INSTANCE
            } else {
                composer.skipToGroupEnd()
                usedModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = QuadBlock(viewModel, onChange, onNavigate, usedModifier, changed, 5)
            }
        }

        // Shared centred layout used by emptyState, actionMessage and infoMessage: the icon, the
        // title, an optional hint, then the action. Slots: icon 0xe, title 0x70, hint 0x380,
        // modifier 0x1c00 and action 0xe000. Defaults bit 16 replaces the action with
        // ModifierSupport.emptyAction.
        @JvmStatic
        fun messageLayout(
            icon: ComposableLambdaHolder,
            title: String,
            hint: String?,
            modifier: UiModifier,
            action: TwoArgFunction?,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(846547633)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(icon)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(title)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(hint)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 2048 else 1024)
            }
            val actionDefault = defaults and 0x10
            var usedAction: TwoArgFunction?
            if (actionDefault != 0) {
                dirty = dirty or 0x6000
                usedAction = action
            } else if ((changed and 0x6000) == 0) {
                usedAction = action
                dirty = dirty or (if (composer.changedInstance(action)) 16384 else 8192)
            } else {
                usedAction = action
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                // Swaps in the empty action only on a full run; after a skip, usedAction keeps
                // whatever was passed in.
                usedAction = if (actionDefault != 0) ModifierSupport.emptyAction else usedAction
                // The caller's modifier comes first and the fill-max-size and padding are chained
                // after it, so the caller's modifier acts outside them.
                val contentModifier = Paddings.symmetricDefault(modifier.then(SizeModifiers.FILL_MAX_SIZE), 12.0f, 0.0f, 2)
                val centerHorizontally = Alignments.CENTER_HORIZONTALLY
                val policy = ColumnPolicies.create(Layouts.CENTER, centerHorizontally, composer, 54)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = ModifierSupport.materialize(composer, contentModifier)
                val factory = NodeOps.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, NodeOps.SET_MEASURE_POLICY, policy)
                NodeUpdater.set(composer, NodeOps.SET_LOCALS, locals)
                NodeUpdater.setKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH)
                NodeUpdater.applyHook(composer, NodeOps.ON_ATTACH)
                NodeUpdater.set(composer, NodeOps.SET_MODIFIER, materialized)
                // dirty and 0xe gives the icon its own change bits.
                icon.invoke(composer, dirty and 0xe)
                val base = EmptyModifier.INSTANCE
                LayoutBlocks.spacer(composer, SizeModifiers.height(base, 10.0f))
                val stylesKey = TextStyleLocals.LOCAL_STYLES
                val titleStyle = (composer.consume(stylesKey) as TextStyles).emptyTitle
                TextViews.text(
                    title, null, Palette.TEXT_SECONDARY, 0L, null, 0L, TextAlignSpec(3), 0L, 0, false, 0, 0, titleStyle, composer,
                    ((dirty shr 3) and 0xe) or 0x180, 0, 130042
                )
                // A null or blank hint leaves out both the hint and its spacer of 4. An empty
                // group under another key keeps the groups balanced.
                if (hint != null && !hint.isBlank()) {
                    composer.startReplaceGroup(-1055943310)
                    LayoutBlocks.spacer(composer, SizeModifiers.height(base, 4.0f))
                    val captionStyle = (composer.consume(stylesKey) as TextStyles).caption
                    TextViews.text(
                        hint, null, Palette.TEXT_MUTED, 0L, null, 0L, TextAlignSpec(3), 0L, 0, false, 0, 0, captionStyle, composer,
                        ((dirty shr 6) and 0xe) or 0x180, 0, 130042
                    )
                } else {
                    composer.startReplaceGroup(-1057902169)
                }
                composer.end(false)
                LayoutBlocks.spacer(composer, SizeModifiers.height(base, 14.0f))
                // (dirty shr 12) and 0xe moves the action's slot down into its first slot. The
                // action is placed after a spacer of 14.
                usedAction!!.invoke(composer, (dirty shr 12) and 0xe)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = MessageRestart(icon, title, hint, modifier, usedAction, changed, defaults)
            }
        }

        // Renders a column holding a label row that shows the current scale, and below it a slider
        // over 0.8 to 1.5 that reports changes through onScaleChange.
        @JvmStatic
        fun uiScaleRow(scale: Float, onScaleChange: OneArgFunction, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(524121142)
            val dirty = changed or (if (composer.changedFloat(scale)) 4 else 2) or (if (composer.changedInstance(onScaleChange)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val base = EmptyModifier.INSTANCE
                val columnModifier = SizeModifiers.fillMaxWidth(base, 1.0f)
                val columnPolicy = ColumnPolicies.create(Layouts.COLUMN_TOP, Alignments.START, composer, 0)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = ModifierSupport.materialize(composer, columnModifier)
                val factory = NodeOps.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeOps.SET_MEASURE_POLICY
                NodeUpdater.set(composer, setPolicy, columnPolicy)
                val setLocals = NodeOps.SET_LOCALS
                NodeUpdater.set(composer, setLocals, locals)
                val setKeyHash = NodeOps.SET_KEY_HASH
                NodeUpdater.setKeyHash(composer, keyHash, setKeyHash)
                val onAttach = NodeOps.ON_ATTACH
                NodeUpdater.applyHook(composer, onAttach)
                val setModifier = NodeOps.SET_MODIFIER
                NodeUpdater.set(composer, setModifier, materialized)
                val rowModifier = SizeModifiers.fillMaxWidth(base, 1.0f)
                val centerVertically = Alignments.CENTER_VERTICALLY
                val rowPolicy = RowPolicies.create(Layouts.ROW_START, centerVertically, composer, 48)
                val rowKeyHash = composer.compoundKeyHash.hashCode()
                val rowLocals = composer.currentLocalMap()
                val rowMaterialized = ModifierSupport.materialize(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, setPolicy, rowPolicy)
                NodeUpdater.set(composer, setLocals, rowLocals)
                NodeUpdater.setKeyHash(composer, rowKeyHash, setKeyHash)
                NodeUpdater.applyHook(composer, onAttach)
                NodeUpdater.set(composer, setModifier, rowMaterialized)
                val title = StringResources.stringResource(R.string.settings_ui_scale, composer)
                val stylesKey = TextStyleLocals.LOCAL_STYLES
                val labelStyle = (composer.consume(stylesKey) as TextStyles).label
                val primary = Palette.TEXT_PRIMARY
                TextViews.text(title, WeightModifier(1.0f, true), primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 384, 0, 131064)
                val scaleFlags = dirty and 0xe
                // The label text is formatted again only when scale was reported changed (slot
                // value 4). Locale.US keeps a period as the decimal separator on every device.
                // Example: 1.2 becomes 1.2 followed by a multiplication sign.
                val invalid = if (scaleFlags == 4) 1 else 0
                var formatted = composer.rememberedValue()
                if (invalid != 0 || formatted === ComposerConstants.EMPTY) {
                    formatted = String.format(Locale.US, "%.1f\u00d7", scale)
                    composer.updateRememberedValue(formatted)
                }
                val scaleText = formatted as String
                val captionStyle = (composer.consume(stylesKey) as TextStyles).caption
                TextViews.text(scaleText, null, Palette.TEXT_SECONDARY, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 384, 0, 131066)
                composer.end(true)
                // The slider's range is fixed here and does not depend on scale, so a scale
                // outside 0.8 to 1.5 is still passed to the slider as given.
                val range = 0.8f..1.5f
                Sliders.slider(
                    scale, onScaleChange, SizeModifiers.fillMaxWidth(base, 1.0f), false, range, 6, null, null, composer,
                    scaleFlags or 0x30180 or (dirty and 0x70)
                )
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ScaleRowRestart(scale, onScaleChange, changed)
            }
        }

        // Sets brush and passes 0L as the colour, which is the opposite of background below, where
        // the colour is set and the brush is null.
        @JvmStatic
        fun brushBackground(modifier: UiModifier, brush: BrushSpec): UiModifier {
            val shape = Defaults.RECTANGLE
            return modifier.then(BackgroundElement(0L, brush, shape, 1))
        }

        // Appends a solid-colour background clipped to shape.
        @JvmStatic
        fun background(modifier: UiModifier, color: Long, shape: ShapeSpec): UiModifier {
            return modifier.then(BackgroundElement(color, null, shape, 2))
        }

        // Remembers a ContentHolder for block, plus a dispose block tied to that holder, and
        // registers the dispose block as a disposable effect keyed on the holder.
        @JvmStatic
        fun rememberContentHolder(block: ComposableLambdaHolder, composer: UiComposer, changed: Int): ContentHolder {
            // Decides from block's change bits whether to build a new holder. Slot value 4 forces
            // it, values 2 and 6 keep the old one, and 0 asks composer.changed(block). Example:
            // changed 0 gives 0 xor 6 = 6, which is above 4, so the composer is asked. Changed 2
            // gives 4, which is not above 4, and 2 and 6 is not 4, so the holder is reused.
            val invalid = if ((((changed and 0xe) xor 6) > 4 && composer.changed(block)) || (changed and 6) == 4) 1 else 0
            var holder = composer.rememberedValue()
            val empty = ComposerConstants.EMPTY
            if (invalid != 0 || holder === empty) {
                holder = ContentHolder(block)
                composer.updateRememberedValue(holder)
            }
            val contentHolder = holder as ContentHolder
            val changedHolder = composer.changed(contentHolder)
            // The dispose block uses a second remember slot and is rebuilt whenever the holder
            // instance changes, so disposal always refers to the current holder.
            var dispose = composer.rememberedValue()
            if (changedHolder || dispose === empty) {
                dispose = DisposeBlock(5, contentHolder)
                composer.updateRememberedValue(dispose)
            }
            Effects.disposable(contentHolder, dispose as OneArgFunction, composer)
            return contentHolder
        }

        // Copies each pair into a Bundle using the put method that matches the value's runtime
        // type. An unsupported type throws IllegalArgumentException naming the type and the key.
        // The Bundle's initial capacity is the number of pairs.
        @JvmStatic
        fun bundleOf(vararg pairs: KeyValue): Bundle {
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first as String?
                val value = pair.second
                // A null value goes through putString, which stores the key with a null value
                // whatever type was meant.
                if (value == null) {
                    bundle.putString(key, null)
                } else if (value is Boolean) {
                    bundle.putBoolean(key, value)
                } else if (value is Byte) {
                    bundle.putByte(key, value)
                } else if (value is Char) {
                    bundle.putChar(key, value)
                } else if (value is Double) {
                    bundle.putDouble(key, value)
                } else if (value is Float) {
                    bundle.putFloat(key, value)
                } else if (value is Int) {
                    bundle.putInt(key, value)
                } else if (value is Long) {
                    bundle.putLong(key, value)
                } else if (value is Short) {
                    bundle.putShort(key, value)
                } else if (value is Bundle) {
                    bundle.putBundle(key, value)
                } else if (value is CharSequence) {
                    bundle.putCharSequence(key, value)
                } else if (value is Parcelable) {
                    bundle.putParcelable(key, value)
                } else if (value is BooleanArray) {
                    bundle.putBooleanArray(key, value)
                } else if (value is ByteArray) {
                    bundle.putByteArray(key, value)
                } else if (value is CharArray) {
                    bundle.putCharArray(key, value)
                } else if (value is DoubleArray) {
                    bundle.putDoubleArray(key, value)
                } else if (value is FloatArray) {
                    bundle.putFloatArray(key, value)
                } else if (value is IntArray) {
                    bundle.putIntArray(key, value)
                } else if (value is LongArray) {
                    bundle.putLongArray(key, value)
                } else if (value is ShortArray) {
                    bundle.putShortArray(key, value)
                } else if (value is Array<*>) {
                    val componentType = value.javaClass.componentType
                    @Suppress("UNCHECKED_CAST")
                    if (Parcelable::class.java.isAssignableFrom(componentType)) {
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    } else if (String::class.java.isAssignableFrom(componentType)) {
                        bundle.putStringArray(key, value as Array<String>)
                    } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(componentType)) {
                            val canonicalName = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                        }
                        bundle.putSerializable(key, value as Serializable)
                    }
                } else if (value is Serializable) {
                    // Branch order decides types that match more than one branch: a value that is
                    // both Parcelable and Serializable was already stored as Parcelable above.
                    bundle.putSerializable(key, value)
                } else if (value is IBinder) {
                    bundle.putBinder(key, value)
                } else if (value is Size) {
                    bundle.putSize(key, value)
                } else {
                    // Values matching none of the earlier branches, and not SizeF, fail here with
                    // their canonical class name in the message.
                    if (value !is SizeF) {
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                    }
                    bundle.putSizeF(key, value)
                }
            }
            return bundle
        }

        /** Compares two nullable values; null sorts first. */
        @JvmStatic
        fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
            // The identity check comes first, so two nulls, or the same object passed twice,
            // return 0.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            // first must accept second's type in compareTo; a pair of unrelated types fails at
            // this call.
            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }

        /** Whether the root-relative [position] (packed floats) lies inside the node's bounds. */
        @JvmStatic
        fun containsPoint(boundsNode: BoundsNode, position: Long): Boolean {
            // A detached node, or a coordinator whose tail is detached, gives false without
            // reading any bounds.
            if (boundsNode.node.isAttached) {
                val coordinator = Nodes.requireLayoutNode(boundsNode).nodes.outerCoordinator
                if (coordinator.tail.isAttached) {
                    // localToRoot(0L) maps the node's local origin to root coordinates. 0L packs x
                    // 0 and y 0, because the float bit pattern of 0 is zero.
                    val origin = coordinator.localToRoot(0L)
                    // position packs a float x in the high 32 bits and a float y in the low 32
                    // bits, while size packs an integer width high and an integer height low.
                    // Example: origin (100, 50), size 200 by 80 and position (150, 60) pass 100 <=
                    // 150 <= 300 and 50 <= 60 <= 130, so the point is inside. Points on the edges
                    // count as inside.
                    val left = java.lang.Float.intBitsToFloat((origin shr 32).toInt())
                    val top = java.lang.Float.intBitsToFloat((origin and 0xffffffffL).toInt())
                    val size = boundsNode.size
                    val bottom = (size and 0xffffffffL).toInt() + top
                    val x = java.lang.Float.intBitsToFloat((position shr 32).toInt())
                    if (left <= x && x <= (size shr 32).toInt() + left) {
                        val y = java.lang.Float.intBitsToFloat((position and 0xffffffffL).toInt())
                        if (top <= y && y <= bottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        // Paints the paragraphs from top to bottom, moving the canvas down by each paragraph's
        // height after painting it, so each one starts where the one before ended. On return the
        // canvas is still translated by the sum of all the heights.
        @JvmStatic
        fun drawParagraphs(
            paragraphs: MultiParagraph,
            canvas: DrawCanvas,
            brush: BrushSpec,
            alpha: Float,
            shadow: ShadowSpec,
            decoration: TextDecorationSpec,
            style: DrawStyle
        ) {
            val infos = paragraphs.paragraphInfos
            val size = infos.size
            for (index in 0 until size) {
                val info = infos[index]
                info.paragraph.paint(canvas, brush, alpha, shadow, decoration, style)
                canvas.translate(0.0f, info.paragraph.height())
            }
        }

        /** Walks the segment list from [start] to the first live segment with id >= [id], appending new ones as needed. */
        @JvmStatic
        fun findSegment(start: Segment, id: Long, create: TwoArgFunction): Any {
            var current = start
            while (true) {
                var segment = current
                while (true) {
                    // A removed segment is passed over even when its id is large enough.
                    if (segment.id >= id && !segment.isRemoved()) {
                        return segment
                    }
                    // The next link is read with a volatile Unsafe read, so a segment appended by
                    // another thread is seen.
                    val next = UnsafeAccess.UNSAFE.getObjectVolatile(segment, LinkedNode.NEXT_OFFSET)
                    val closed = CLOSED
                    // The CLOSED marker ends the search and is returned in place of a segment, so
                    // callers have to compare the result with CLOSED.
                    if (next === closed) {
                        return closed
                    }
                    val nextSegment = next as Segment?
                    if (nextSegment != null) {
                        // An existing successor restarts the inner loop from that segment.
                        current = nextSegment
                        break
                    }
                    // At the tail, a new segment with an id one higher is created. Example: at
                    // tail id 4 while looking for id 6, segment 5 is appended and the walk
                    // continues from it, appending 6 next.
                    val created = create.invoke(segment.id + 1L, segment) as Segment
                    var unsafe: Unsafe
                    var offset: Long
                    // If the swap fails because another thread linked a segment or CLOSED first,
                    // the loop condition sees a non-null next. The inner loop then reads that link
                    // again, and the segment created here is dropped.
                    do {
                        unsafe = UnsafeAccess.UNSAFE
                        offset = LinkedNode.NEXT_OFFSET
                        if (unsafe.compareAndSwapObject(segment, offset, null, created)) {
                            // A tail segment that is already marked removed has remove() called
                            // only after it has gained a successor.
                            if (segment.isRemoved()) {
                                segment.remove()
                            }
                            segment = created
                            break
                        }
                    } while (unsafe.getObjectVolatile(segment, offset) == null)
                }
            }
        }

        // Returns the flow's first element. A FlowAbort thrown while collecting is swallowed only
        // when its owner is this call's own collector; an abort owned by anyone else is rethrown.
        @JvmStatic
        suspend fun firstValue(flow: ValueFlow): Any? {
            // NullSurrogate.NULL marks "no element yet", so a flow whose first element is null
            // returns null instead of failing.
            val noValue = NullSurrogate.NULL
            val result = ValueRef()
            result.element = noValue
            val collector = FirstCollector(2, result)
            // Collection stays inside the try, so an abort that stops the flow early does not
            // escape as an error.
            try {
                flow.collect(collector)
            } catch (abort: FlowAbort) {
                if (abort.owner !== collector) {
                    throw abort
                }
                // After the abort is swallowed, ensureActive throws if the coroutine was cancelled
                // in the meantime, so cancellation is not lost.
                coroutineContext.ensureActive()
            }
            val value = result.element
            if (value !== noValue) {
                return value
            }
            // A flow that completes without storing an element ends in NoSuchElementException.
            throw NoSuchElementException("Expected at least one element")
            return null
        }

        // Same protocol as firstValue, but with a collector built around predicate. A flow with no
        // matching element ends in NoSuchElementException.
        @JvmStatic
        suspend fun firstMatching(flow: ValueFlow, predicate: TwoArgFunction): Any? {
            val noValue = NullSurrogate.NULL
            val result = ValueRef()
            result.element = noValue
            val collector = PredicateCollector(predicate, 3, result)
            try {
                flow.collect(collector)
            } catch (abort: FlowAbort) {
                if (abort.owner !== collector) {
                    throw abort
                }
                coroutineContext.ensureActive()
            }
            val value = result.element
            if (value !== noValue) {
                return value
            }
            throw NoSuchElementException("Expected at least one element matching the predicate")
            return null
        }

        /** Builds packed constraints, reducing the width range so the height range fits. */
        @JvmStatic
        fun fitPrioritizingHeight(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // Both height bounds are clamped to 262142, except that an unbounded max height stays
            // Int.MAX_VALUE. The width limit starts at 262142.
            var widthLimit = 262142
            val clampedMinHeight = min(minHeight, 262142)
            val infinity = Int.MAX_VALUE
            val clampedMaxHeight: Int
            if (maxHeight == Int.MAX_VALUE) {
                clampedMaxHeight = Int.MAX_VALUE
            } else {
                clampedMaxHeight = min(maxHeight, 262142)
            }
            val heightSpan: Int
            // The height span is the clamped max, or the clamped min when max is unbounded. A
            // larger span gives a smaller width limit: below 8191 it stays 262142, below 32767 it
            // is 65534, below 65535 it is 32766, and otherwise it is 8190.
            if (clampedMaxHeight == Int.MAX_VALUE) {
                heightSpan = clampedMinHeight
            } else {
                heightSpan = clampedMaxHeight
            }
            if (heightSpan >= 8191) {
                if (heightSpan < 32767) {
                    widthLimit = 65534
                } else if (heightSpan < 65535) {
                    widthLimit = 32766
                } else {
                    if (heightSpan >= 262143) {
                        ConstraintsCodec.invalidSize(heightSpan)
                        Unreachable.fail()
                        return 0L
                    }
                    widthLimit = 8190
                }
            }
            // Example: maxHeight 40000 gives a span of 40000 and a width limit of 32766, so
            // minWidth 50000 and maxWidth 60000 both become 32766. An unbounded maxWidth stays
            // Int.MAX_VALUE.
            val width = if (maxWidth != Int.MAX_VALUE) min(widthLimit, maxWidth) else infinity
            return ConstraintsCodec.create(min(widthLimit, minWidth), width, clampedMinHeight, clampedMaxHeight)
        }

        /** Builds packed constraints, reducing the height range so the width range fits. */
        @JvmStatic
        fun fitPrioritizingWidth(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            var heightLimit = 262142
            val clampedMinWidth = min(minWidth, 262142)
            val infinity = Int.MAX_VALUE
            val clampedMaxWidth: Int
            if (maxWidth == Int.MAX_VALUE) {
                clampedMaxWidth = Int.MAX_VALUE
            } else {
                clampedMaxWidth = min(maxWidth, 262142)
            }
            val widthSpan: Int
            if (clampedMaxWidth == Int.MAX_VALUE) {
                widthSpan = clampedMinWidth
            } else {
                widthSpan = clampedMaxWidth
            }
            // Mirror of fitPrioritizingHeight with the roles swapped: the width span sets the
            // height limit. Example: maxWidth 10000 gives a span of 10000 and a height limit of
            // 65534, so maxHeight 70000 becomes 65534.
            if (widthSpan >= 8191) {
                if (widthSpan < 32767) {
                    heightLimit = 65534
                } else if (widthSpan < 65535) {
                    heightLimit = 32766
                } else {
                    if (widthSpan >= 262143) {
                        ConstraintsCodec.invalidSize(widthSpan)
                        Unreachable.fail()
                        return 0L
                    }
                    heightLimit = 8190
                }
            }
            // An unbounded maxHeight stays Int.MAX_VALUE, while minHeight is always capped by the
            // height limit.
            val height = if (maxHeight != Int.MAX_VALUE) min(heightLimit, maxHeight) else infinity
            return ConstraintsCodec.create(clampedMinWidth, clampedMaxWidth, min(heightLimit, minHeight), height)
        }

        // Hex form of the identity hash code, not a memory address; two objects alive at the same
        // time can share it.
        @JvmStatic
        fun hexAddress(value: Any): String {
            return Integer.toHexString(System.identityHashCode(value))
        }
    }
}
