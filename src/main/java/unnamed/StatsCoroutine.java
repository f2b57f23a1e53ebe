/*
 * Runs one of several suspend bodies chosen by kind: opening a detail page, updating a search
 * query, loading gallery images into a state flow, running a blocking call interruptibly, or
 * fetching download counts over HTTP. invoke builds a fresh copy through create and runs it with
 * invokeSuspend. The count fetch writes the map and timestamp kept in Analytics, and the detail
 * body calls Analytics.trackDailyEvent and launches more work in the view model scope.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.InterruptibleKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Suspend block shared by several call sites; kind selects the body that runs
public final class StatsCoroutine extends SuspendLambdaBase
{
    /**
     * Selects the body. 1 opens a detail page, 2 updates a search query, 3 loads gallery images,
     * 5 runs a blocking call, and any other value fetches a download count.
     */
    public final int kind;
    /**
     * Cast by kind to a slug or query String, or the blocking call (a Function0).
     */
    public final Object argument;
    /**
     * Either a view model (kinds 1 to 3) or the CoroutineScope that create assigns for the other kinds.
     */
    public Object receiver;
    
    /**
     * Used for kinds 1 to 3; the view model set here is carried into each copy that create makes.
     */
    public StatsCoroutine(final BaseViewModel receiver, final String argument, final Continuation continuation, final int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }
    
    /**
     * Used for the scope-receiving kinds; receiver stays null until create assigns the launching
     * scope.
     */
    public StatsCoroutine(final Object argument, final Continuation continuation, final int kind) {
        super(2, continuation);
        this.kind = kind;
        this.argument = argument;
    }
    
    /**
     * Each call makes a fresh copy through create and runs its body at once. Kinds 1 to 4 return
     * Unit whatever the body gave, while 0, 5 and any other kind return the body's result.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        final CoroutineScope scope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o2;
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
    
    /**
     * Copies kind and argument into a new instance bound to the given continuation; the argument
     * is cast here, so a wrong type for the kind fails with ClassCastException at creation.
     */
    @Override
    public final Continuation create(final Continuation continuation, final Object receiver) {
        final int kind = this.kind;
        final Object argument = this.argument;
        // Kind 5 and the fallback store the launching scope as receiver. Kinds 1 to 3 keep
        // this view model and ignore the scope.
        switch (kind) {
            case 5: {
                final StatsCoroutine statsCoroutine = new StatsCoroutine((Function0)argument, continuation, 5);
                statsCoroutine.receiver = receiver;
                return statsCoroutine;
            }
            case 3: {
                return new StatsCoroutine((PreviewViewModel)this.receiver, (String)argument, continuation, 3);
            }
            case 2: {
                return new StatsCoroutine((SearchViewModel)this.receiver, (String)argument, continuation, 2);
            }
            case 1: {
                return new StatsCoroutine((DetailViewModel)this.receiver, (String)argument, continuation, 1);
            }
            default: {
                // The fallback copy always gets kind 6, so kinds 0 and 4 also end up in the
                // count-fetch body.
                final StatsCoroutine statsCoroutine4 = new StatsCoroutine((String)argument, continuation, 6);
                statsCoroutine4.receiver = receiver;
                return statsCoroutine4;
            }
        }
    }
    
    /**
     * Every throwable is rethrown unchanged through sneakyThrow, so checked exceptions pass out
     * without wrapping.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        try {
            final int kind = this.kind;
            // Count returned when the fetch succeeds but the argument has no entry.
            int fallbackCount = 0;
            // Stays null and is returned in place of a failure, so callers see null rather than an
            // exception.
            Object missing = null;
            switch (kind) {
                default: {
                    final CoroutineScope scope = (CoroutineScope)this.receiver;
                    // Rethrows when the resume value is a failure.
                    ResultKt.throwOnFailure(result);
                    final String argument2 = (String)this.argument;
                    // Fetches all download counts, caches them and yields the count for the argument, or null on failure
                    Object counted;
                    // The labelled blocks route every exit. done holds a count or null. failed
                    // turns the caught throwable into a Result.Failure. The inner labels close the
                    // response and then yield null.
                    done: {
                        Throwable failure;
                        failed: {
                            Response response;
                            try {
                                // Joins the trimmed base URL with the stats path and its action
                                // query.
                                final String url = StringUtils.baseUrlTrimmed('/') + "/admin/stat.php?action=downloads";
                                final Request.Builder builder = new Request.Builder();
                                builder.url(url);
                                builder.method("GET", null);
                                final Request request = builder.build();
                                // The first use builds the shared client through the lazy holder.
                                final OkHttpClient client = (OkHttpClient)Analytics.httpClientHolder.getValue();
                                // execute blocks this thread until the response arrives; a failure
                                // here jumps straight to the failure result, with no response to
                                // close.
                                response = client.newCall(request).execute();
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
                                            JsonElement root;
                                            JsonObject rootObject;
                                            try {
                                                // A status outside 200 to 299 closes the response
                                                // and yields null.
                                                if (!response.isSuccessful()) {
                                                    break unsuccessful;
                                                }
                                                final ResponseBody body = response.body();
                                                // A missing body also ends in a close and null.
                                                if (body == null) {
                                                    break noBody;
                                                }
                                                // Reads the whole body as a string; a read or JSON
                                                // parse error goes to readFailed, which closes the
                                                // response before it records the failure.
                                                final String text = body.string();
                                                final Json format = Analytics.statsJson;
                                                root = format.decodeFromString(JsonElement.Companion.serializer(), text);
                                                if (root instanceof JsonObject) {
                                                    rootObject = (JsonObject)root;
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
                                                    // A root that parses but is not an object throws
                                                    // here, so it ends as a failure result, not as null.
                                                    if (rootObject == null) {
                                                        throw new IllegalArgumentException("Element " + Reflection.getOrCreateKotlinClass(root.getClass()) + " is not a JsonObject");
                                                    }
                                                    final JsonElement countsNode = rootObject.get("counts");
                                                    // A missing counts key leaves the cache untouched
                                                    // and yields null after the close.
                                                    if (countsNode == null) {
                                                        break noCounts;
                                                    }
                                                    JsonObject countsObject;
                                                    if (countsNode instanceof JsonObject) {
                                                        countsObject = (JsonObject)countsNode;
                                                    }
                                                    else {
                                                        countsObject = null;
                                                    }
                                                    // A counts value that is not an object also throws
                                                    // and ends as a failure result.
                                                    if (countsObject == null) {
                                                        throw new IllegalArgumentException("Element " + Reflection.getOrCreateKotlinClass(countsNode.getClass()) + " is not a JsonObject");
                                                    }
                                                    final HashMap hashMap = new HashMap<>();
                                                    // Keeps only primitive values whose content parses
                                                    // as an Int and skips the rest. Example:
                                                    // {"a":"12","b":7,"c":"x","d":{}} keeps a=12 and
                                                    // b=7.
                                                    for (final Map.Entry entry : (Set<Map.Entry>)(Set)countsObject.entrySet()) {
                                                        final String s = (String)entry.getKey();
                                                        final JsonElement node = (JsonElement)entry.getValue();
                                                        JsonPrimitive primitive;
                                                        if (node instanceof JsonPrimitive) {
                                                            primitive = (JsonPrimitive)node;
                                                        }
                                                        else {
                                                            primitive = null;
                                                        }
                                                        if (primitive != null) {
                                                            final String a = JsonElementKt.getContentOrNull(primitive);
                                                            if (a != null) {
                                                                final Number number = StringsKt.toIntOrNull(a);
                                                                if (number != null) {
                                                                    final int intValue = number.intValue();
                                                                    hashMap.put(s, new Integer(intValue));
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The new map replaces the old cache as a whole,
                                                    // even when it is empty, and the fetch time is
                                                    // stamped right after.
                                                    Analytics.cachedCounts = hashMap;
                                                    Analytics.lastFetchTime = System.currentTimeMillis();
                                                    final Integer n = (Integer)hashMap.get(argument2);
                                                    // Example: the map {a=12} with argument "b" yields
                                                    // 0, not null; null comes only from the failure and
                                                    // no-count paths.
                                                    final int count = (n != null) ? n.intValue() : fallbackCount;
                                                    counted = new Integer(count);
                                                }
                                                catch (Throwable e2) {
                                                    readFailure = e2;
                                                    break readFailed;
                                                }
                                                try {
                                                    // Success path: closes the response and then leaves
                                                    // with the count, and a close error turns the whole
                                                    // result into a failure.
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
                                            // Rethrows the read failure into a catch so the
                                            // response is closed with it attached.
                                            throw readFailure;
                                        }
                                        catch (Throwable e2) {
                                            try {
                                                // closeFinally closes the response and attaches any
                                                // close error to readFailure as suppressed; the
                                                // rethrown read error then becomes the failure.
                                                CloseableKt.closeFinally(response, readFailure);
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
                                // The no-count paths meet here: an unsuccessful status, a missing
                                // body or a missing counts key.
                                counted = null;
                                break done;
                            }
                            catch (Throwable e1) {
                                failure = e1;
                            }
                        }
                        // Any failure is wrapped as a Result failure, which the next line maps to
                        // null.
                        counted = ResultKt.createFailure(failure);
                    }
                    return !(counted instanceof Result.Failure) ? counted : missing;
                }
                case 5: {
                    ResultKt.throwOnFailure(result);
                    // runInterruptible runs the call on this thread, and the cancellation of this
                    // scope's job interrupts it.
                    return InterruptibleKt.runInterruptible(((CoroutineScope)this.receiver).getCoroutineContext(), (Function0)this.argument, this);
                }
                case 3: {
                    ResultKt.throwOnFailure(result);
                    final PreviewViewModel gallery = (PreviewViewModel)this.receiver;
                    final String argument3 = (String)this.argument;
                    // Starts empty, and the branches below replace it only when they find images.
                    List images = CollectionsKt.emptyList();
                    final MutableStateFlow cell = gallery.images;
                    // The value ":donate" shows one bundled image instead of catalog screenshots.
                    final boolean donate = argument3.equals(":donate");
                    final PackageNameRepository source = gallery.catalogSource;
                    if (donate) {
                        final String path = AppHelpers.assetPath("images/donate.png");
                        // A null asset path leaves the list empty.
                        if (path != null) {
                            images = CollectionsKt.listOf(path);
                        }
                    }
                    else {
                        // The current catalog may be null, and the check below handles that.
                        final PackageConfig catalog = (PackageConfig)source.getFlow().getValue();
                        StoreConfig item;
                        List screenshots;
                        if (catalog != null && (item = (StoreConfig)catalog.entries.get(argument3)) != null) {
                            screenshots = item.screenshots;
                        }
                        else {
                            screenshots = null;
                        }
                        // A missing catalog, entry or screenshot list leaves the empty list, so
                        // the flow is set on every path.
                        if (screenshots != null) {
                            images = screenshots;
                        }
                    }
                    cell.setValue(images);
                    return Unit.INSTANCE;
                }
                case 2: {
                    ResultKt.throwOnFailure(result);
                    ((SearchViewModel)this.receiver).updateQuery((String)this.argument);
                    return Unit.INSTANCE;
                }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    final DetailViewModel viewModel = (DetailViewModel)this.receiver;
                    final String slug = (String)this.argument;
                    // Compared before the overwrite so the first-view work runs only when the slug
                    // changes.
                    final boolean unchanged = Intrinsics.areEqual(viewModel.currentSlug, slug);
                    viewModel.currentSlug = slug;
                    if (!unchanged) {
                        // Blank slugs skip tracking; otherwise "detail" and the slug are passed
                        // with the key "view|" plus slug, which is sent at most once a day.
                        if (!StringsKt.isBlank(slug)) {
                            Analytics.trackDailyEvent("detail", slug, "view|".concat(slug));
                        }
                        BuildersKt.launch(viewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DetailBlock(slug, viewModel, null, 0));
                    }
                    // This launch and the next run on every call, even when the slug is unchanged.
                    BuildersKt.launch(viewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DetailSideTask(viewModel, slug, null, 3));
                    BuildersKt.launch(viewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DetailBlock(slug, viewModel, null, 1));
                    return Unit.INSTANCE;
                }
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casts through a type variable so the compiler accepts throwing any Throwable; it never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
