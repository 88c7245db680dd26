/*
 * Slot for a collector of an EventFlow, whose only state is the _state reference: null while free
 * and SlotMarkers.ALLOCATED once taken. allocate refuses a slot whose state is not null. free
 * clears the state and returns FlowConstants.NO_RESUMES, so freeing never hands back continuations
 * to resume.
 */
package flow.shared;

import constants.FlowConstants;
import flowinternal.AbstractSlot;
import flowinternal.AbstractSlotOwner;
import kotlin.coroutines.Continuation;
import markers.SlotMarkers;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateFlowSlotAllocator extends AbstractSlot<EventFlow<?>> {
    /**
     * Field updater over _state, giving atomic volatile access without a separate atomic object
     * per slot.
     */
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateFlowSlotAllocator.class, Object.class, "_state");
    // Accessed by name through stateUpdater.
    private volatile Object _state = null;

    @Override
    public final boolean allocate(AbstractSlotOwner owner) {
        EventFlow eventFlow = (EventFlow) owner;
        if (stateUpdater.get(this) != null) {
            return false;
        }
        stateUpdater.set(this, SlotMarkers.ALLOCATED);
        return true;
    }

    @Override
    public final Continuation[] free(AbstractSlotOwner owner) {
        EventFlow eventFlow = (EventFlow) owner;
        stateUpdater.set(this, null);
        return FlowConstants.NO_RESUMES;
    }
}
