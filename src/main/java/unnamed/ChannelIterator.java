/*
 * Iterates over a segmented channel in two steps: hasNext claims the next receive slot and parks
 * the received element in state, and next hands that element out and resets state to the no-result
 * marker, so each next call must follow a hasNext. hasNext first tries each claimed cell without a
 * waiter. Only when a cell reports nothing to take yet does it create a cancellable continuation,
 * store it in cont and try the same cell again with this iterator as the waiter. A closed channel
 * is recorded in state as the closed marker, which makes hasNext answer false or throw the close
 * cause, and makes next throw the receive exception.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelIterator implements SegmentWaiter {

    /**
     * Continuation of a hasNext call that waits on a cell; set before the iterator registers
     * itself as waiter and cleared on the paths that resume it here.
     */
    public ResumableContinuation cont;
    public final SegmentedChannel channel;
    /**
     * Holds the no-result marker, the closed marker, or the element received by the last hasNext
     * that next has not yet returned.
     */
    public Object state;

    public ChannelIterator(SegmentedChannel channel) {
        this.channel = channel;
        this.state = ChannelSymbols.noReceiveResult;
    }

    /**
     * Ties cancellation of the pending continuation to the given cell and index; with no pending
     * continuation it does nothing.
     */
    @Override
    public final void onCancellation(QueueSegment segment, int index) {
        ResumableContinuation cont = this.cont;
        if (cont != null) {
            cont.invokeOnCancellation(segment, index);
        }
    }

    /**
     * Answers true or false directly when no wait is needed, otherwise through the continuation's
     * getResult; throwables, including the close cause, leave undeclared through sneakyThrow.
     */
    public final Object hasNext(Continuation frame) {
        try {
            Object current = this.state;
            MarkerSymbol noResult = ChannelSymbols.noReceiveResult;
            boolean found = true;
            // Any other state is an element already received and not yet taken, so the answer is
            // true without touching the channel; a closed state is checked again rather than
            // answered directly.
            if (current == noResult || current == ChannelSymbols.channelClosed) {
                AtomicReferenceFieldUpdater segmentUpdater = SegmentedChannel.receiveSegmentUpdater;
                SegmentedChannel channel = this.channel;
                BufferSegment segment = (BufferSegment) segmentUpdater.get(channel);
                while (true) {
                    // Closure is checked before a slot is claimed; a close cause is rethrown,
                    // otherwise the answer is false.
                    if (channel.isClosedForReceive()) {
                        this.state = ChannelSymbols.channelClosed;
                        Throwable cause = channel.getCloseCause();
                        if (cause != null) {
                            throw cause;
                        }
                        found = false;
                        break;
                    }
                    // Each attempt claims a fresh receive index, so a retry after a failed cell
                    // uses the next index rather than this one.
                    long index = SegmentedChannel.receiversUpdater.getAndIncrement(channel);
                    long segmentSize = ChannelSymbols.segmentSize;
                    // For example, if the segment size were 32, index 70 would land in segment 2,
                    // cell 6.
                    long segmentId = index / segmentSize;
                    int cellIndex = (int) (index % segmentSize);
                    BufferSegment target;
                    if (segment.id != segmentId) {
                        target = channel.findSegmentReceive(segmentId, segment);
                        // A null segment sends the loop back to claim another index.
                        if (target == null) {
                            continue;
                        }
                    } else {
                        target = segment;
                    }
                    // A null waiter asks the cell for an element without registering this
                    // iterator.
                    Object cellResult = channel.updateCellReceive(target, cellIndex, index, null);
                    MarkerSymbol suspended = ChannelSymbols.suspended;
                    if (cellResult != suspended) {
                        MarkerSymbol failed = ChannelSymbols.failed;
                        // A failed cell cannot deliver; if senders have already passed this index
                        // the previous segment is cleaned, and the search goes on from this
                        // segment.
                        if (cellResult == failed) {
                            if (index < channel.getSendersCount()) {
                                target.cleanPrevious();
                            }
                            segment = target;
                            continue;
                        }
                        // Nothing to take yet: from here the call waits on a cancellable
                        // continuation built from the intercepted frame.
                        if (cellResult == ChannelSymbols.suspendNoWaiter) {
                            SegmentedChannel waitChannel = this.channel;
                            ResumableContinuation continuation =
                                    ContinuationSupport.getOrCreateCancellable(IntrinsicsKt.intercepted(frame));
                            waiting: {
                                try {
                                    // onCancellation reads this field, so it is set before the
                                    // cell is retried with this iterator as waiter.
                                    this.cont = continuation;
                                    Object retried = waitChannel.updateCellReceive(target, cellIndex, index, this);
                                    // The iterator stays registered in the cell; cancellation is
                                    // hooked up and the continuation is left unresumed here.
                                    if (retried == suspended) {
                                        onCancellation(target, cellIndex);
                                    } else {
                                        if (retried == failed) {
                                            if (index < waitChannel.getSendersCount()) {
                                                target.cleanPrevious();
                                            }
                                            // The cell failed even with a waiter, so the
                                            // claim-and-update cycle repeats from the channel's
                                            // current receive segment, passing this iterator as
                                            // waiter each time.
                                            BufferSegment retrySegment =
                                                    (BufferSegment) SegmentedChannel.receiveSegmentUpdater.get(waitChannel);
                                            while (true) {
                                                // On closure the pending continuation is taken out
                                                // of cont and resumed with false, or with the close
                                                // cause as a failure; breaking out of waiting skips
                                                // the resume with true.
                                                if (waitChannel.isClosedForReceive()) {
                                                    ResumableContinuation pending = this.cont;
                                                    this.cont = null;
                                                    this.state = ChannelSymbols.channelClosed;
                                                    Throwable cause = channel.getCloseCause();
                                                    if (cause == null) {
                                                        pending.resumeWith(Boolean.FALSE);
                                                        break waiting;
                                                    }
                                                    pending.resumeWith(ResultKt.createFailure(cause));
                                                    break waiting;
                                                }
                                                long retryIndex = SegmentedChannel.receiversUpdater.getAndIncrement(waitChannel);
                                                long retrySize = ChannelSymbols.segmentSize;
                                                long retryId = retryIndex / retrySize;
                                                int retryCell = (int) (retryIndex % retrySize);
                                                if (retrySegment.id != retryId) {
                                                    BufferSegment located = waitChannel.findSegmentReceive(retryId, retrySegment);
                                                    if (located == null) {
                                                        continue;
                                                    }
                                                    retrySegment = located;
                                                }
                                                Object outcome = waitChannel.updateCellReceive(retrySegment, retryCell, retryIndex, this);
                                                // Registered as waiter in a later cell: cancellation
                                                // is hooked up and the continuation is left waiting.
                                                if (outcome == ChannelSymbols.suspended) {
                                                    onCancellation(retrySegment, retryCell);
                                                    break waiting;
                                                }
                                                if (outcome == ChannelSymbols.failed) {
                                                    if (retryIndex < waitChannel.getSendersCount()) {
                                                        retrySegment.cleanPrevious();
                                                    }
                                                    continue;
                                                }
                                                // The no-waiter outcome is treated as impossible
                                                // once a waiter was passed.
                                                if (outcome == ChannelSymbols.suspendNoWaiter) {
                                                    throw new IllegalStateException("unexpected");
                                                }
                                                // An element arrived: it becomes state, cont is
                                                // cleared, and leaving the loop reaches the resume
                                                // with true.
                                                retrySegment.cleanPrevious();
                                                this.state = outcome;
                                                this.cont = null;
                                                break;
                                            }
                                        } else {
                                            target.cleanPrevious();
                                            this.state = retried;
                                            this.cont = null;
                                        }
                                        // Reached only after an element was stored in state, from
                                        // the retried cell or from the retry loop.
                                        continuation.resumeValue(Boolean.TRUE, null);
                                    }
                                } catch (Throwable failure) {
                                    // If anything throws while the wait is being set up,
                                    // releaseClaimed runs before the throwable propagates.
                                    continuation.releaseClaimed();
                                    throw failure;
                                }
                            }
                            return continuation.getResult();
                        }
                        // Element received without waiting: stored for next and reported as true.
                        target.cleanPrevious();
                        this.state = cellResult;
                        break;
                    }
                    // The suspended outcome is treated as impossible when no waiter was passed.
                    Intrinsics.throwIllegalState("unreachable");
                    return null;
                }
            }
            return found;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the element parked by hasNext and resets state, so two next calls with no hasNext
     * between them raise the illegal state error.
     */
    public final Object next() {
        try {
            Object current = this.state;
            MarkerSymbol noResult = ChannelSymbols.noReceiveResult;
            if (current != noResult) {
                this.state = noResult;
                // After hasNext reported the end, next throws the channel's receive exception
                // instead of returning the marker.
                if (current == ChannelSymbols.channelClosed) {
                    Throwable failure = channel.getReceiveException();
                    throw failure;
                }
                return current;
            }
            Intrinsics.throwIllegalState("`hasNext()` has not been invoked");
            return null;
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
