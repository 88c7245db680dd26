/*
 * Suspension state for the onSubscription step of a SubscribedFlowCollector. Between suspensions
 * it keeps that collector, a wrapped collector, the last result and the resume label.
 * invokeSuspend stores the result, flags the label and calls onSubscription again with itself,
 * returning whatever that call returns, which can be the suspension marker.
 */
package flow.shared;

import flowinternal.WrappedCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.SubscribedFlowCollector", f = "Share.kt", l = {419, 423}, m = "onSubscription")
/* compiled from: Share.kt */
public final class SubscribedFlowCollectState extends ContinuationImpl {
    public SubscribedFlowCollector subscribedCollector;
    public WrappedCollector wrappedCollector;
    public Object result;
    public int label;
    public final SubscribedFlowCollector<Object> owner;

    public SubscribedFlowCollectState(SubscribedFlowCollector<Object> subscribedFlowCollector, Continuation<? super SubscribedFlowCollectState> continuation) {
        super((Continuation) continuation);
        this.owner = subscribedFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit of label flags a resumed state machine.
        this.label |= 0x80000000;
        return this.owner.onSubscription(this);
    }
}
