// Thin stand-ins for served-library pieces (kotlin-stdlib, kotlinx-coroutines, okhttp3) under the names the
// first commit's library copies give them from Java, where Java cannot name the real one directly: each
// extends, implements or calls the real class (Lambda, Function0/1, CoroutineContext, Continuation,
// Function, FunctionAdapter, FunctionReferenceImpl, KMappedMarker, ArraysKt, CollectionsKt, Intrinsics,
// CoroutineScope, MapsKt, CacheControl, MediaType), plus plain stand-ins for kotlinx-coroutines'
// internal JobNode and CompletionHandler. Called members only.
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.markers.KMappedMarker;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;

/** kotlin.jvm.internal.Lambda of a lambda class. */
abstract class Lambda0 extends Lambda<Object> {
    Lambda0(int arity) {
        super(arity);
    }
}

/** Function0. */
interface NullaryFunction extends Function0<Object> {
}

/** CoroutineContext. */
interface CoroutineContextRef extends kotlin.coroutines.CoroutineContext {
}

/** Continuation. */
interface ContinuationRef extends Continuation<Object> {
}

/** kotlin.Unit. */
final class UnitResult {
    static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}

/** kotlin.Function. */
interface FunctionMarker extends kotlin.Function {
}

/** FunctionAdapter. */
interface FunctionDelegateOwner extends FunctionAdapter {
    @Override
    FunctionMarker getFunctionDelegate();
}

/** FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), taken in the copies' order. */
class FunctionReference extends FunctionReferenceImpl implements FunctionMarker {
    FunctionReference(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
    }
}

/** A bound FunctionReferenceImpl. */
final class BoundFunctionReference extends FunctionReference {
    BoundFunctionReference(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, flags, owner, receiver, name, signature);
    }
}

/** KMappedMarker. */
interface MappedMarker extends KMappedMarker {
}

/** ArraysKt.copyInto. */
final class ArrayUtils {
    static int[] copyInto(int[] source, int[] destination, int destinationOffset, int startIndex, int endIndex) {
        return ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }
}

/** CollectionsKt.last. */
final class ListUtils {
    static Object last(List list) {
        return CollectionsKt.last(list);
    }
}

/** Intrinsics.areEqual and CoroutineScope(context). */
final class KotlinHelpers {
    static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    static TaskScope createScope(TaskContext context) {
        kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context);
        return scope::getCoroutineContext;
    }
}

/** kotlin.collections.EmptyMap. */
final class EmptyMaps {
    static final Map EMPTY = MapsKt.emptyMap();
}

/** kotlinx.coroutines.JobNode. */
abstract class CompletionNode {
    public abstract boolean isOnce();

    public abstract void onCompletion(Throwable cause);
}

/** kotlinx.coroutines.CompletionHandler. */
interface CompletionCallback extends Function1<Throwable, kotlin.Unit> {
}

/** CacheControl.parse(headers). */
final class CacheDirectiveParser {
    static CacheControl parseHeaders(Headers headers) {
        return CacheControl.parse(headers);
    }
}

/** A parsed media type: okhttp's MediaType. */
final class MediaTypeInfo {
    final MediaType type;

    MediaTypeInfo(MediaType type) {
        this.type = type;
    }
}

/** MediaType.get(string): throws IllegalArgumentException when the string is no media type. */
final class MediaTypeParser {
    static MediaTypeInfo parseMediaType(String value) {
        return new MediaTypeInfo(MediaType.get(value));
    }
}
