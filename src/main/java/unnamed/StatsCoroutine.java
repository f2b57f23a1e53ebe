package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import sun.misc.Unsafe;

// Suspend block shared by several call sites; kind selects the body that runs
public final class StatsCoroutine extends SuspendBlockBase implements TwoArgFunction
{
    /**
     * Selects the body. 0 publishes a SingleRunner job, 1 opens a detail page, 2 updates a search
     * query, 3 loads gallery images, 4 releases a handle, 5 runs a blocking call, and any other
     * value fetches a download count.
     */
    public final int kind;
    /**
     * Cast by kind to a SingleRunner, a slug or query String, a ResourceHandle or a BlockingCall.
     */
    public final Object argument;
    /**
     * Either a view model (kinds 1 to 3) or the TaskScope that create assigns for the other kinds.
     */
    public Object receiver;
    
    /**
     * Used by kinds 1 to 3, whose receiver is a view model rather than the launching scope.
     */
    public StatsCoroutine(final ViewModelBase receiver, final String argument, final ContinuationRef continuation, final int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }
    
    /**
     * Leaves receiver null, and create assigns the scope afterwards.
     */
    public StatsCoroutine(final Object argument, final ContinuationRef continuation, final int kind) {
        super(2, continuation);
        this.kind = kind;
        this.argument = argument;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final UnitValue unit = UnitValue.INSTANCE;
        final TaskScope scope = (TaskScope)o;
        final ContinuationRef continuation = (ContinuationRef)o2;
        // Every branch runs a fresh copy from create, so this instance acts as a template. Kinds 1
        // to 4 drop the body's result and return unit. Kinds 0, 5 and the rest pass the result on.
        switch (kind) {
            case 5: {
                return ((StatsCoroutine)this.create(continuation, scope)).invokeSuspend(unit);
            }
            case 4: {
                ((StatsCoroutine)this.create(continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                ((StatsCoroutine)this.create(continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ((StatsCoroutine)this.create(continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ((StatsCoroutine)this.create(continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            case 0: {
                return ((StatsCoroutine)this.create(continuation, scope)).invokeSuspend(unit);
            }
            default: {
                return ((StatsCoroutine)this.create(continuation, scope)).invokeSuspend(unit);
            }
        }
    }
    
    @Override
    public final ContinuationRef create(final ContinuationRef continuation, final Object receiver) {
        final int kind = this.kind;
        final Object argument = this.argument;
        // Kinds 0, 4, 5 and the fallback store the launching scope as receiver. Kinds 1 to 3 keep
        // this view model and ignore the scope.
        switch (kind) {
            case 5: {
                final StatsCoroutine statsCoroutine = new StatsCoroutine((BlockingCall)argument, continuation, 5);
                statsCoroutine.receiver = receiver;
                return statsCoroutine;
            }
            case 4: {
                final StatsCoroutine statsCoroutine2 = new StatsCoroutine((ResourceHandle)argument, continuation, 4);
                statsCoroutine2.receiver = receiver;
                return statsCoroutine2;
            }
            case 3: {
                return new StatsCoroutine((GalleryViewModel)this.receiver, (String)argument, continuation, 3);
            }
            case 2: {
                return new StatsCoroutine((SearchViewModel)this.receiver, (String)argument, continuation, 2);
            }
            case 1: {
                return new StatsCoroutine((DetailViewModel)this.receiver, (String)argument, continuation, 1);
            }
            case 0: {
                final StatsCoroutine statsCoroutine3 = new StatsCoroutine((SingleRunner)argument, continuation, 0);
                statsCoroutine3.receiver = receiver;
                return statsCoroutine3;
            }
            default: {
                // Any kind without its own branch is recreated as kind 6, which invokeSuspend also
                // sends to the fetch body.
                final StatsCoroutine statsCoroutine4 = new StatsCoroutine((String)argument, continuation, 6);
                statsCoroutine4.receiver = receiver;
                return statsCoroutine4;
            }
        }
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        try {
            final int kind = this.kind;
            boolean claimed = true;
            int fallbackCount = 0;
            Object missing = null;
            switch (kind) {
                default: {
                    final TaskScope scope = (TaskScope)this.receiver;
                    // Rethrows when resumed with a failure, before any request is made.
                    ResultChecks.throwOnFailure(result);
                    final String argument2 = (String)this.argument;
                    // Fetches all download counts, caches them and yields the count for the argument, or null on failure
                    Object counted;
                    // The labelled blocks route every exit. done holds a count or null. failed
                    // turns the caught throwable into a FailureResult. The inner labels close the
                    // response and then yield null.
                    done: {
                        Throwable failure;
                        failed: {
                            CallResult response;
                            try {
                                // The base URL has its trailing '/' removed before the path is
                                // appended, so the result has no double slash.
                                final String url = StringUtils.baseUrlTrimmed('/') + "/admin/stat.php?action=downloads";
                                final RequestBuilder builder = new RequestBuilder(4);
                                builder.url(url);
                                builder.method("GET", null);
                                final RequestSpec request = builder.build();
                                final Analytics instance = Analytics.instance;
                                final WebClient client = (WebClient)Analytics.prefsHolder.getValue();
                                // Runs synchronously on the calling thread. A throw here leaves no
                                // response to close.
                                response = new HttpCall(client, request).execute();
                            }
                            catch (Throwable e1) {
                                failure = e1;
                                break failed;
                            }
                            closedWithoutCount: {
                                unsuccessful: {
                                    noBody: {
                                        Throwable readFailure;
                                        readFailed: {
                                            JsonNode root;
                                            JsonObjectNode rootObject;
                                            try {
                                                // A failed status closes the response and yields
                                                // null, not 0.
                                                if (!response.isSuccessful()) {
                                                    break unsuccessful;
                                                }
                                                final ResultBody body = response.body;
                                                // A response with no body is handled like a failed
                                                // status.
                                                if (body == null) {
                                                    break noBody;
                                                }
                                                final String text = body.readText();
                                                final JsonFormat format = Analytics.statsClient;
                                                root = (JsonNode)format.decode(JsonNodeSerializer.INSTANCE, text);
                                                final SerialKindInfo elementKind = JsonNodeKinds.ELEMENT_KIND;
                                                if (root instanceof JsonObjectNode) {
                                                    rootObject = (JsonObjectNode)root;
                                                }
                                                else {
                                                    rootObject = null;
                                                }
                                            }
                                            catch (Throwable e2) {
                                                readFailure = e2;
                                                break readFailed;
                                            }
                                            noCounts: {
                                                try {
                                                    // A root that is not a JSON object throws here, and
                                                    // the catch below closes the response so the result
                                                    // becomes null.
                                                    if (rootObject == null) {
                                                        throw new IllegalArgumentException("Element " + ClassRefs.of(root.getClass()) + " is not a JsonObject");
                                                    }
                                                    final JsonNode countsNode = (JsonNode)rootObject.get("counts");
                                                    // A response without a counts field closes and
                                                    // yields null, leaving the cache untouched.
                                                    if (countsNode == null) {
                                                        break noCounts;
                                                    }
                                                    JsonObjectNode countsObject;
                                                    if (countsNode instanceof JsonObjectNode) {
                                                        countsObject = (JsonObjectNode)countsNode;
                                                    }
                                                    else {
                                                        countsObject = null;
                                                    }
                                                    if (countsObject == null) {
                                                        throw new IllegalArgumentException("Element " + ClassRefs.of(countsNode.getClass()) + " is not a JsonObject");
                                                    }
                                                    final HashMap hashMap = new HashMap<>();
                                                    // Values that are not primitives or do not parse as
                                                    // ints are skipped, so one bad entry keeps the rest.
                                                    // For example, {"a":"5","b":[1]} caches only a=5.
                                                    for (final Map.Entry entry : (Set<Map.Entry>)countsObject.content.entrySet()) {
                                                        final String s = (String)entry.getKey();
                                                        final JsonNode node = (JsonNode)entry.getValue();
                                                        JsonPrimitiveNode primitive;
                                                        if (node instanceof JsonPrimitiveNode) {
                                                            primitive = (JsonPrimitiveNode)node;
                                                        }
                                                        else {
                                                            primitive = null;
                                                        }
                                                        if (primitive != null) {
                                                            final String a = primitive.contentOrNull();
                                                            if (a != null) {
                                                                final Number number = NumberParsing.toIntOrNull(a);
                                                                if (number != null) {
                                                                    final int intValue = number.intValue();
                                                                    hashMap.put(s, new Integer(intValue));
                                                                }
                                                            }
                                                        }
                                                    }
                                                    final Analytics instance = Analytics.instance;
                                                    // The whole map is replaced, so names missing from
                                                    // this response leave the cache. The time is stamped
                                                    // only after parsing succeeded.
                                                    Analytics.cachedCounts = hashMap;
                                                    Analytics.lastFetchTime = System.currentTimeMillis();
                                                    final Integer n = (Integer)hashMap.get(argument2);
                                                    // A name absent from a valid response counts as 0,
                                                    // while any fetch or parse failure gives null.
                                                    final int count = (n != null) ? n.intValue() : fallbackCount;
                                                    counted = new Integer(count);
                                                }
                                                catch (Throwable e2) {
                                                    readFailure = e2;
                                                    break readFailed;
                                                }
                                                try {
                                                    // Closing can still fail after the cache was
                                                    // updated, and that failure makes the result null.
                                                    response.close();
                                                    break done;
                                                }
                                                catch (Throwable e2) {
                                                    failure = e2;
                                                    break failed;
                                                }
                                            }
                                            try {
                                                response.close();
                                                break closedWithoutCount;
                                            }
                                            catch (Throwable e2) {
                                                failure = e2;
                                                break failed;
                                            }
                                        }
                                        try {
                                            throw readFailure;
                                        }
                                        catch (Throwable e2) {
                                            try {
                                                // The response is closed with the read failure still
                                                // pending, and that failure then takes the
                                                // FailureResult path.
                                                CloseHelpers.closeFinally(response, readFailure);
                                                throw e2;
                                            }
                                            catch (Throwable e3) {
                                                failure = e3;
                                                break failed;
                                            }
                                        }
                                    }
                                    try {
                                        response.close();
                                        break closedWithoutCount;
                                    }
                                    catch (Throwable e1) {
                                        failure = e1;
                                        break failed;
                                    }
                                }
                                try {
                                    response.close();
                                }
                                catch (Throwable e1) {
                                    failure = e1;
                                    break failed;
                                }
                            }
                            try {
                                counted = null;
                                break done;
                            }
                            catch (Throwable e1) {
                                failure = e1;
                            }
                        }
                        // Every caught throwable ends here, including those from closing the
                        // response.
                        counted = new FailureResult(failure);
                    }
                    // Any failure is returned as null rather than thrown.
                    return !(counted instanceof FailureResult) ? counted : missing;
                }
                case 5: {
                    ResultChecks.throwOnFailure(result);
                    final CancellationToken context = ((TaskScope)this.receiver).scopeContext();
                    final BlockingCall call = (BlockingCall)this.argument;
                    try {
                        if (false) {
                            throw (InterruptedException)null;
                        }
                        final InterruptibleState state = new InterruptibleState();
                        // Ties the state to the job of this scope's context, so that job's
                        // cancellation can interrupt the thread running the call.
                        state.cancelHandle = CoroutineHelper.onCancellation(CoroutineHelper.jobOf(context), true, state);
                        while (true) {
                            final Unsafe unsafe = UnsafeHolder.UNSAFE;
                            final long offset = InterruptibleState.STATE_OFFSET;
                            final int current = unsafe.getIntVolatile(state, offset);
                            if (current != 0) {
                                if (current != 2 && current != 3) {
                                    InterruptibleState.failState(current);
                                    throw null;
                                }
                            }
                            else if (!unsafe.compareAndSwapInt(state, offset, current, 0)) {
                                // Another thread changed the state between the read and the swap,
                                // so the state is read again.
                                continue;
                            }
                            try {
                                return call.call();
                            }
                            finally {
                                // Runs whether call returns or throws.
                                state.clearInterrupt();
                            }
                        }
                    }
                    catch (InterruptedException e) {
                        // Interruption is reported as cancellation, with the InterruptedException
                        // kept as the cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                    }
                }
                case 4: {
                    final TaskScope scope = (TaskScope)this.receiver;
                    ResultChecks.throwOnFailure(result);
                    final ResourceHandle handle = (ResourceHandle)this.argument;
                    try {
                        // Any failure while releasing is ignored, and the block always completes
                        // with unit.
                        ResourceHandle.release(handle);
                    }
                    catch (Throwable e) {}
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    ResultChecks.throwOnFailure(result);
                    final GalleryViewModel gallery = (GalleryViewModel)this.receiver;
                    final String argument3 = (String)this.argument;
                    List images = EmptyList.INSTANCE;
                    final StateCell cell = gallery.images;
                    // ":donate" is not a catalog entry. It shows the bundled donate image alone.
                    final boolean donate = argument3.equals(":donate");
                    final CatalogSource source = gallery.catalogSource;
                    if (donate) {
                        final String path = AppHelpers.assetPath("images/donate.png");
                        // When the asset path cannot be resolved, the list stays empty.
                        if (path != null) {
                            images = ListFactory.singleton(path);
                        }
                    }
                    else {
                        final Catalog catalog = (Catalog)source.flow.state.getValue();
                        CatalogItem item;
                        ArrayList screenshots;
                        // A catalog that is not yet loaded and an unknown key both leave the empty
                        // list.
                        if (catalog != null && (item = (CatalogItem)catalog.entries.get(argument3)) != null) {
                            screenshots = item.screenshots;
                        }
                        else {
                            screenshots = null;
                        }
                        if (screenshots != null) {
                            images = screenshots;
                        }
                    }
                    // Always written, so earlier images are replaced even by an empty list.
                    cell.updateState(null, images);
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    ResultChecks.throwOnFailure(result);
                    ((SearchViewModel)this.receiver).updateQuery((String)this.argument);
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    ResultChecks.throwOnFailure(result);
                    final DetailViewModel viewModel = (DetailViewModel)this.receiver;
                    final String slug = (String)this.argument;
                    // Compared before overwriting, so the view event and the first detail block
                    // run only when the slug changes.
                    final boolean unchanged = KotlinSupport.areEqual(viewModel.currentSlug, slug);
                    viewModel.currentSlug = slug;
                    if (!unchanged) {
                        final Analytics instance = Analytics.instance;
                        // Blank slugs are not tracked. The key "view|" plus the slug is sent at
                        // most once a day.
                        if (!StringUtils.isBlank(slug)) {
                            Analytics.trackDailyEvent("detail", slug, "view|".concat(slug));
                        }
                        ContextFactory.launch(ViewModelScopes.scopeOf(viewModel), null, new DetailBlock(slug, viewModel, null, 0), 3);
                    }
                    // These two launches happen on every call, including a repeat of the same
                    // slug.
                    ContextFactory.launch(ViewModelScopes.scopeOf(viewModel), null, new DetailSideTask(viewModel, slug, null, 3), 3);
                    ContextFactory.launch(ViewModelScopes.scopeOf(viewModel), null, new DetailBlock(slug, viewModel, null, 1), 3);
                    return UnitValue.INSTANCE;
                }
                case 0: {
                    ResultChecks.throwOnFailure(result);
                    final TaskScope scope = (TaskScope)this.receiver;
                    final SingleRunner runner = (SingleRunner)this.argument;
                    // The previous job leaves the slot before the new task launches, and it is
                    // handed to that task.
                    final TaskHandle previous = (TaskHandle)runner.activeJob.getAndSet(null);
                    final AtomicReference activeJob = runner.activeJob;
                    final StandaloneTask task = ContextFactory.launch(scope, null, new RunnerBlock(previous, runner, null, 11), 3);
                    // Publish the new task unless another one got there first
                    while (!activeJob.compareAndSet(null, task)) {
                        // A lost swap with the slot still empty is retried. A filled slot means
                        // another caller won, so false is returned.
                        if (activeJob.get() != null) {
                            claimed = false;
                            break;
                        }
                    }
                    // True only when this call's task was published.
                    return claimed;
                }
            }
        }
        catch (Throwable thrown) {
            // Rethrows unchanged, without wrapping checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is erased at runtime, so the cast never fails and a checked throwable escapes without a
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
