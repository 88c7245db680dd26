/*
 * Suspension state for a shared flow's collect loop. Between suspensions its fields keep the
 * collector, its slot, the collector's job and the last result, and label records where to resume.
 * When resumed, invokeSuspend stores the result, flags the label and re-enters
 * SuspendSink.collectSuspendImpl with this object as the continuation.
 */
package flow.shared;

import coroutines.CoroutineJob;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.SharedFlowImpl", f = "SharedFlow.kt", l = {372, 379, 382}, m = "collect$suspendImpl")
/* compiled from: SharedFlow.kt */
public final class SharedFlowCollectState<T> extends ContinuationImpl {
    public SuspendSink collectingFlow;
    public FlowCollector collector;
    public SharedFlowSlotAllocator slot;
    public CoroutineJob collectorJob;
    public Object result;
    public int label;
    public final SuspendSink<T> sharedFlowImpl;

    public SharedFlowCollectState(SuspendSink<T> suspendSink, Continuation<? super SharedFlowCollectState> continuation) {
        super((Continuation) continuation);
        this.sharedFlowImpl = suspendSink;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit of label flags a resumed state machine.
        this.label |= 0x80000000;
        // Re-enters the loop with a null collector argument and this state; whatever that call
        // returns is dropped, and the caller always sees COROUTINE_SUSPENDED.
        SuspendSink.collectSuspendImpl(this.sharedFlowImpl, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
