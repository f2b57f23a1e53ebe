/*
 * Runs one of several coroutine bodies selected by label: fetching JSON text from an endpoint over
 * OkHttp, paging a search or listing model's state flow, refreshing the set of installed packages,
 * or running a Runnable. invoke makes a fresh copy through create, bound to the caller's
 * continuation, and runs its invokeSuspend with Unit; create casts state to the type its label
 * needs. None of the bodies suspend, so each finishes within that single invokeSuspend call.
 * Throwables, checked ones included, leave undeclared through sneakyThrow.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * `label` picks one of five tasks (0, 1, 3, 4 and 6), and `state` holds that task's input. Any
 * other label acts as label 6.
 */
public final class TaskLambda extends SuspendLambdaBase {
    public final int label;
    public final Object state;

    /**
     * kind becomes label unchanged; arity 2 matches invoke's (scope, continuation) call.
     */
    public TaskLambda(Object state, Continuation continuation, int kind) {
        super(2, continuation);
        this.label = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int label = this.label;
        Unit unit = Unit.INSTANCE;
        CoroutineScope taskScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (label) {
            case 0:
                return ((TaskLambda) create(continuation, taskScope)).invokeSuspend(unit);
            case 1:
                {
                    ((TaskLambda) create(continuation, taskScope)).invokeSuspend(unit);
                    return unit;
                }
            case 2:
                return ((TaskLambda) create(continuation, taskScope)).invokeSuspend(unit);
            case 3:
                {
                    ((TaskLambda) create(continuation, taskScope)).invokeSuspend(unit);
                    return unit;
                }
            case 4:
                {
                    ((TaskLambda) create(continuation, taskScope)).invokeSuspend(unit);
                    return unit;
                }
            case 5:
                return ((TaskLambda) create(continuation, taskScope)).invokeSuspend(unit);
            default:
                {
                    ((TaskLambda) create(continuation, taskScope)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        int label = this.label;
        Object state = this.state;
        switch (label) {
            case 0:
                return new TaskLambda((PackageApi) state, continuation, 0);
            case 1:
                return new TaskLambda((SearchViewModel) state, continuation, 1);
            case 3:
                return new TaskLambda((ListingModel) state, continuation, 3);
            case 4:
                return new TaskLambda((Set) state, continuation, 4);
            default:
                return new TaskLambda((Runnable) state, continuation, 6);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int label = this.label;
            switch (label) {
                case 0:
                    {
                        // Fetches the endpoint URL with the cache bypassed by FORCE_NETWORK and an
                        // Accept header of application/json, and returns the body text.
                        ResultKt.throwOnFailure(result);
                        Request.Builder builder = new Request.Builder();
                        PackageApi endpoint = (PackageApi) this.state;
                        builder.url(endpoint.url);
                        builder.cacheControl(CacheControl.FORCE_NETWORK);
                        builder.header("Accept", "application/json");
                        Request request = builder.build();
                        String text = null;
                        IOException ioFailure;
                        // break fetch carries an IOException to the last throw below and break
                        // other carries any other exception to the throw right after its block, so
                        // both end up as NetworkException with the cause.
                        fetch: {
                            Exception failure;
                            other: {
                                Response reply;
                                try {
                                    // lets the compiler accept the checked catch clauses below
                                    if (false) {
                                        throw (ApiException) null;
                                    }
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    // ApiException passes through unchanged. An IOException or
                                    // any other exception becomes a NetworkException holding the
                                    // cause.
                                    OkHttpClient client = endpoint.client;
                                    reply = client.newCall(request).execute();
                                } catch (ApiException e) {
                                    throw e;
                                } catch (IOException e) {
                                    ioFailure = e;
                                    break fetch;
                                } catch (Exception e) {
                                    failure = e;
                                    break other;
                                }
                                try {
                                    // A status outside 200 to 299 raises HttpStatusException with
                                    // the code, inside the try so the reply is still closed.
                                    if (!reply.isSuccessful()) {
                                        throw new HttpStatusException(reply.code());
                                    }
                                    ResponseBody body = reply.body();
                                    if (body != null) {
                                        text = body.string();
                                    }
                                    // A missing body yields an empty string rather than null.
                                    if (text == null) {
                                        text = "";
                                    }
                                } catch (Throwable e) {
                                    // closeFinally closes the reply while keeping the original
                                    // throwable, which is then rethrown into the same three-way
                                    // routing as a failed call.
                                    try {
                                        CloseableKt.closeFinally(reply, e);
                                        throw e;
                                    } catch (ApiException closeError) {
                                        throw closeError;
                                    } catch (IOException closeError) {
                                        ioFailure = closeError;
                                        break fetch;
                                    } catch (Exception closeError) {
                                        failure = closeError;
                                        break other;
                                    }
                                }
                                try {
                                    if (false) {
                                        throw (ApiException) null;
                                    }
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    // After a successful read the reply is closed before the text
                                    // is returned; a failure while closing is routed the same way.
                                    reply.close();
                                    return text;
                                } catch (ApiException e) {
                                    throw e;
                                } catch (IOException e) {
                                    ioFailure = e;
                                    break fetch;
                                } catch (Exception e) {
                                    failure = e;
                                }
                            }
                            throw new NetworkException("network error", failure);
                        }
                        throw new NetworkException("network error", ioFailure);
                    }
                case 1:
                    {
                        ResultKt.throwOnFailure(result);
                        SearchViewModel model = (SearchViewModel) this.state;
                        MutableStateFlow stateFlow = model.mutableUiState;
                        SearchUiState current = (SearchUiState) stateFlow.getValue();
                        // Only when more items remain does the visible count grow by
                        // SuspendTask.PAGE and the state show the first limit items.
                        if (current.hasMore) {
                            int limit = current.visibleCount + SuspendTask.PAGE;
                            Object expected;
                            // compareAndSet retries with the latest value until no other update
                            // intervenes; hasMore becomes whether items extend past the new limit,
                            // so 30 items with a limit of 40 give false.
                            while (!stateFlow.compareAndSet(expected = stateFlow.getValue(),
                                    ((SearchUiState) expected).withPage(CollectionsKt.take(model.items, limit), limit,
                                    model.items.size() > limit))) {}
                        }
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        ResultKt.throwOnFailure(result);
                        ListingModel model = (ListingModel) this.state;
                        MutableStateFlow stateFlow = model.stateFlow;
                        ListingState current = (ListingState) stateFlow.getValue();
                        // Nothing happens while a load is running or when no more items remain.
                        if (!current.loading && current.hasMore) {
                            // The visible count grows by 12 but is capped at the item count.
                            // Example: with 30 items, 12 becomes 24, and 24 becomes 30 rather than 36.
                            int limit = current.visibleCount + ListingModel.PAGE;
                            if (limit > current.items.size()) {
                                limit = current.items.size();
                            }
                            Object expected;
                            ListingState latest;
                            // Each attempt rebuilds the page from the latest state's items, but
                            // limit was computed once from the state read before the loop.
                            do {
                                expected = stateFlow.getValue();
                                latest = (ListingState) expected;
                            } while (!stateFlow.compareAndSet(expected,
                                    latest.withPage(model.visibleSlice(latest.items, limit), limit,
                                    model.buildSections(latest.items, limit))));
                        }
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        // Refreshes the installed set only when a context has been stored: the
                        // package names are filtered to installed ones, published, and a refresh
                        // counter is raised by one; with no context it just returns Unit.
                        Set packages = (Set) this.state;
                        Unit unit = Unit.INSTANCE;
                        ResultKt.throwOnFailure(result);
                        Context context = InstalledApps.ctx;
                        if (context != null) {
                            Set installed = InstalledApps.filterInstalled(context, packages);
                            MutableStateFlow installedState = InstalledApps._installed;
                            installedState.setValue(installed);
                            MutableStateFlow countState = InstalledApps._count;
                            long count = ((Number) countState.getValue()).longValue() + 1L;
                            countState.setValue(Long.valueOf(count));
                            DownloadsUi.log("I", "Installed",
                                    "\u5df2\u5b89\u88c5\u96c6\u5408\u5237\u65b0\uff1a" + installed.size() + "/" + packages.size()
                                    + " \u4e2a\u5df2\u88c5", null);
                        }
                        return unit;
                    }
                default:
                    // Any other label runs the stored Runnable synchronously and returns Unit.
                    ResultKt.throwOnFailure(result);
                    ((Runnable) this.state).run();
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // The throwable leaves unchanged, although invokeSuspend declares no checked
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
