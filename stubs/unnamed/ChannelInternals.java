// Stand-ins for the kotlinx-coroutines BufferedChannel internals that ChannelIterator (a copy of
// BufferedChannel's iterator) calls: the channel's private counters and cell updates, its segments,
// the channel symbols, the waiter interface and the cancellable continuation.
// The library keeps them private or internal. A stand-in channel is closed and empty; bodies are plain.
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ClosedReceiveChannelException;

/**
 * Answers as a closed, empty channel: closed for receive, no senders, no segment found, and every
 * cell update fails, whereas BufferedChannel derives these from its counters and cells.
 */
class SegmentedChannel {
    static final AtomicReferenceFieldUpdater receiveSegmentUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SegmentedChannel.class, Object.class, "receiveSegment");
    static final AtomicLongFieldUpdater receiversUpdater =
            AtomicLongFieldUpdater.newUpdater(SegmentedChannel.class, "receivers");
    volatile Object receiveSegment = new BufferSegment(0L);
    volatile long receivers;

    boolean isClosedForReceive() {
        return true;
    }

    Throwable getCloseCause() {
        return null;
    }

    Throwable getReceiveException() {
        return new ClosedReceiveChannelException("Channel was closed");
    }

    long getSendersCount() {
        return 0L;
    }

    BufferSegment findSegmentReceive(long id, BufferSegment start) {
        return null;
    }

    Object updateCellReceive(BufferSegment segment, int index, long receiver, Object waiter) {
        return ChannelSymbols.failed;
    }
}

class QueueSegment {
    final long id;

    QueueSegment(long id) {
        this.id = id;
    }
}

final class BufferSegment extends QueueSegment {
    BufferSegment(long id) {
        super(id);
    }

    void cleanPrevious() {
    }
}

final class MarkerSymbol {
    final String symbol;

    MarkerSymbol(String symbol) {
        this.symbol = symbol;
    }
}

final class ChannelSymbols {
    static final MarkerSymbol noReceiveResult = new MarkerSymbol("NO_RECEIVE_RESULT");
    static final MarkerSymbol channelClosed = new MarkerSymbol("CHANNEL_CLOSED");
    static final MarkerSymbol suspended = new MarkerSymbol("SUSPEND");
    static final MarkerSymbol suspendNoWaiter = new MarkerSymbol("SUSPEND_NO_WAITER");
    static final MarkerSymbol failed = new MarkerSymbol("FAILED");
    static final long segmentSize = 32L;
}

interface SegmentWaiter {
    void onCancellation(QueueSegment segment, int index);
}

final class ResumableContinuation {
    private Object result = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    void resumeWith(Object result) {
        this.result = result;
    }

    void resumeValue(Object value, Object onCancellation) {
        this.result = value;
    }

    void releaseClaimed() {
    }

    Object getResult() {
        return result;
    }

    void invokeOnCancellation(QueueSegment segment, int index) {
    }
}

final class ContinuationSupport {
    /**
     * Ignores the given continuation, unlike the library, which wraps that continuation in a
     * cancellable one.
     */
    static ResumableContinuation getOrCreateCancellable(Continuation continuation) {
        return new ResumableContinuation();
    }
}
