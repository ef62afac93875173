/* Stand-in for Play services' Task: a result or a failure that arrives later. */
package ta;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /** Once this task succeeds, follows the task the continuation makes of its result; a failure passes on. */
    public k_2 onSuccessTask(j_2 continuation) {
        l_2 next = new l_2();
        whenComplete(() -> {
            if (exception != null) {
                next.setException(exception);
                return;
            }
            k_2 then = continuation.a(result);
            then.whenComplete(() -> next.a.finish(then.result, then.exception));
        });
        return next.a;
    }

    void whenComplete(Runnable action) {
        if (complete) {
            action.run();
        } else {
            waiting.add(action);
        }
    }

    void finish(Object result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable action : waiting) {
            action.run();
        }
        waiting.clear();
    }
}
