/*
 * This coroutine body finishes a log writer. invoke builds a fresh instance for the given
 * continuation through create and then runs invokeSuspend. invokeSuspend flushes the writer,
 * appends a newline and closes it, and does nothing when no writer was given. Any exception the
 * writer throws is rethrown unchanged through sneakyThrow, so I/O failures reach the caller
 * without being wrapped.
 */
package app.listeners;

import java.io.Writer;

import fb.CoroutineScope;
import ka.Unit;
import oa.Continuation;
import qa.DebugMetadata;
import qa.SuspendLambda;
import va.Function2;

@DebugMetadata(
        c = "jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel$closeLogWriter$2",
        f = "RegistrationActivityViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CloseLogWriterAction extends SuspendLambda implements Function2 {
    public final Writer writer;

    public CloseLogWriterAction(Writer writer, Continuation<? super CloseLogWriterAction> continuation) {
        super(continuation);
        this.writer = writer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            a.a_2.L($result);
            Writer writer = this.writer;
            // A null writer means there is nothing to close, and the body still completes with
            // Unit.
            if (writer == null) {
                return Unit.INSTANCE;
            } else {
                // Flushing first writes any buffered output before the trailing newline. close
                // then flushes that newline and releases the writer, so no writes may follow.
                writer.flush();
                writer.write("\n");
                writer.close();
                return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each call returns a new instance bound to the new completion, and every such instance
        // shares the same writer.
        Continuation<Unit> action = (Continuation<Unit>) (Continuation) new CloseLogWriterAction(this.writer, (Continuation) completion);
        return action;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body runs directly with Unit as the prior result, so the call finishes in one pass
        // and returns Unit.
        return ((CloseLogWriterAction) (Object) this.create((CoroutineScope) scope,
                (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows checked I/O exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
