package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Set;

/**
 * `label` picks one of seven tasks, and `state` holds that task's input. Labels above 5 all act as
 * label 6.
 */
public final class TaskLambda extends SuspendLambdaBase implements BinaryFunction {
    public final int label;
    public final Object state;

    public TaskLambda(Object state, ContinuationHandle continuation, int kind) {
        super(2, continuation);
        this.label = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Labels 0, 2 and 5 return the task's result. The other labels return the unit value
        // whatever the task produced.
        int label = this.label;
        UnitValue unit = UnitValue.instance;
        TaskScope taskScope = (TaskScope) scope;
        ContinuationHandle continuation = (ContinuationHandle) completion;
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
    public final ContinuationHandle create(ContinuationHandle continuation, Object value) {
        // A fresh instance keeps the label and state. The scope argument is not stored.
        int label = this.label;
        Object state = this.state;
        switch (label) {
            case 0:
                return new TaskLambda((JsonEndpoint) state, continuation, 0);
            case 1:
                return new TaskLambda((PagedListModel) state, continuation, 1);
            case 2:
                return new TaskLambda((DiskCache) state, continuation, 2);
            case 3:
                return new TaskLambda((ListingModel) state, continuation, 3);
            case 4:
                return new TaskLambda((Set) state, continuation, 4);
            case 5:
                return new TaskLambda((ComputedPair) state, continuation, 5);
            default:
                return new TaskLambda((RefreshTask) state, continuation, 6);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int label = this.label;
            switch (label) {
                case 0:
                    {
                        // This rethrows if the resumed result is a failure, before any work
                        // starts.
                        ResultUtils.throwOnFailure(result);
                        RequestBuilder builder = new RequestBuilder(4);
                        JsonEndpoint endpoint = (JsonEndpoint) this.state;
                        builder.url(endpoint.url);
                        builder.cacheControl(new CacheDirectives(true, false, -1, -1, false, false, false, -1, -1, false, false, false, null));
                        builder.header("Accept", "application/json");
                        HttpRequest request = builder.build();
                        String text = null;
                        IOException ioFailure;
                        fetch: {
                            Exception failure;
                            other: {
                                HttpReply reply;
                                try {
                                    // lets the compiler accept the checked catch clauses below
                                    if (false) {
                                        throw (FetchException) null;
                                    }
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    // FetchException passes through unchanged. An IOException or
                                    // any other exception becomes a NetworkException holding the
                                    // cause.
                                    NetClient client = endpoint.client;
                                    reply = new HttpCall(client, request).execute();
                                } catch (FetchException e) {
                                    throw e;
                                } catch (IOException e) {
                                    ioFailure = e;
                                    break fetch;
                                } catch (Exception e) {
                                    failure = e;
                                    break other;
                                }
                                try {
                                    // A non-success status throws. That error, like a read
                                    // failure, closes the reply and is then sorted by the same
                                    // cause rules.
                                    if (!reply.isSuccessful()) {
                                        throw new HttpStatusException(reply.code);
                                    }
                                    ReplyBody body = reply.body;
                                    if (body != null) {
                                        text = body.readText();
                                    }
                                    // A missing or null body counts as empty text rather than a
                                    // failure.
                                    if (text == null) {
                                        text = "";
                                    }
                                } catch (Throwable e) {
                                    try {
                                        Closeables.closeFinally(reply, e);
                                        throw e;
                                    } catch (FetchException closeError) {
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
                                        throw (FetchException) null;
                                    }
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    // If closing fails, the text already read is lost and the
                                    // close error is reported instead.
                                    reply.close();
                                    return text;
                                } catch (FetchException e) {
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
                        ResultUtils.throwOnFailure(result);
                        PagedListModel model = (PagedListModel) this.state;
                        StateCell stateFlow = model.stateFlow;
                        PagedListState current = (PagedListState) stateFlow.getValue();
                        if (current.hasMore) {
                            // `limit` comes once from the snapshot above, and the loop only
                            // retries the swap. Example: 24 visible and 30 items gives limit 36
                            // and hasMore false.
                            int limit = current.visibleCount + 12;
                            Object expected;
                            while (!stateFlow.compareAndSet(expected = stateFlow.getValue(),
                                    PagedListState.copy((PagedListState) expected, null, CollectionOps.take(model.allItems, limit), limit,
                                    model.allItems.size() > limit, null, 455))) {}
                        }
                        return UnitValue.instance;
                    }
                case 2:
                    {
                        ResultUtils.throwOnFailure(result);
                        DiskCache cache = (DiskCache) this.state;
                        // All cache maintenance runs under the cache lock. Nothing runs before
                        // initialization or after close.
                        synchronized (cache) {
                            if (!cache.initialized || cache.closed) {
                                return UnitValue.instance;
                            }
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                cache.trimToSize();
                            } catch (IOException e) {
                                // A trim failure is only flagged. The journal check below still
                                // runs.
                                cache.trimFailed = true;
                            }
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                // The journal is rebuilt only once redundant operations reach
                                // 2000.
                                if (cache.redundantOpCount >= 2000) {
                                    cache.rebuildJournal();
                                }
                            } catch (IOException e) {
                                cache.rebuildFailed = true;
                                // After a failed rebuild, journal writes go to a sink that
                                // discards them, so later writes do not hit the broken journal.
                                DiscardingSink sink = new DiscardingSink();
                                cache.journalWriter = new SinkBuffer(sink);
                            }
                        }
                        return UnitValue.instance;
                    }
                case 3:
                    {
                        ResultUtils.throwOnFailure(result);
                        ListingModel model = (ListingModel) this.state;
                        StateCell stateFlow = model.stateFlow;
                        ListingState current = (ListingState) stateFlow.getValue();
                        // Nothing happens while loading or when no more items exist.
                        if (!current.loading && current.hasMore) {
                            // The visible count grows by 12 but is capped at 20. Example: 0
                            // becomes 12, and 12 becomes 20 rather than 24.
                            int limit = current.visibleCount + 12;
                            if (limit > 20) {
                                limit = 20;
                            }
                            Object expected;
                            ListingState latest;
                            do {
                                expected = stateFlow.getValue();
                                // Items are re-read from the latest state on each retry, so the
                                // slice and sections match the state being replaced.
                                latest = (ListingState) expected;
                            } while (!stateFlow.compareAndSet(expected,
                                    ListingState.copy(latest, null, null, null, false, model.visibleSlice(latest.items, limit), limit,
                                    model.buildSections(latest.items, limit), 0, false, 0L, false, null, 3983)));
                        }
                        return UnitValue.instance;
                    }
                case 4:
                    {
                        Set packages = (Set) this.state;
                        UnitValue unit = UnitValue.instance;
                        ResultUtils.throwOnFailure(result);
                        Context context = InstalledApps.context;
                        // Without a context, neither the installed set nor the counter is updated.
                        if (context != null) {
                            Set installed = InstalledApps.filterInstalled(context, packages);
                            StateCell installedState = InstalledApps.installedState;
                            installedState.updateState(null, installed);
                            StateCell countState = InstalledApps.countState;
                            // The counter goes up by one on each refresh that gets this far. The
                            // log line records the installed count against the requested count.
                            long count = ((Number) countState.getValue()).longValue() + 1L;
                            countState.updateState(null, Long.valueOf(count));
                            AppLog.log("I", "Installed",
                                    "\u5df2\u5b89\u88c5\u96c6\u5408\u5237\u65b0\uff1a" + installed.size() + "/" + packages.size()
                                    + " \u4e2a\u5df2\u88c5", null);
                        }
                        return unit;
                    }
                case 5:
                    {
                        ResultUtils.throwOnFailure(result);
                        ComputedPair pair = (ComputedPair) this.state;
                        // The combined value is both stored on the pair and returned.
                        return pair.result = ValueCombiner.combine(pair.first, pair.second);
                    }
                default:
                    ResultUtils.throwOnFailure(result);
                    ((RefreshTask) this.state).run();
                    return UnitValue.instance;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
