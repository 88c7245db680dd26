/*
 * Slot that a shared-flow collector holds in a SuspendSink: index is -1 while the slot is free and
 * otherwise the value taken from the sink's replayIndex. allocate claims a free slot and lowers
 * the sink's minCollectorIndex when needed. free resets the slot and returns the continuations
 * that the sink's releaseSlotIndex gives back for the old index.
 */
package flow.shared;

import coroutines.SuspendedContinuation;
import flowinternal.AbstractSlot;
import flowinternal.AbstractSlotOwner;
import kotlin.coroutines.Continuation;

public final class SharedFlowSlotAllocator extends AbstractSlot<SuspendSink<?>> {
    public SuspendedContinuation pendingContinuations;
    public long index = -1;

    @Override
    public final boolean allocate(AbstractSlotOwner owner) {
        SuspendSink suspendSink = (SuspendSink) owner;
        long j = this.index;
        // An index of 0 or more means the slot is already taken, so allocate refuses it.
        if (j >= 0) {
            return false;
        }
        j = suspendSink.replayIndex;
        // For example, replayIndex 5 with minCollectorIndex 7 lowers minCollectorIndex to 5, while
        // a minCollectorIndex of 3 stays 3.
        if (j < suspendSink.minCollectorIndex) {
            suspendSink.minCollectorIndex = j;
        }
        this.index = j;
        return true;
    }

    @Override
    public final Continuation[] free(AbstractSlotOwner owner) {
        SuspendSink suspendSink = (SuspendSink) owner;
        long j = this.index;
        this.index = -1;
        this.pendingContinuations = null;
        return suspendSink.releaseSlotIndex(j);
    }
}
