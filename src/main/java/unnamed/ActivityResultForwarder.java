package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to ActivityResultCallback. Each result is handed, with the function,
 * to ActivityResultCallerKt.b.
 */
public final class ActivityResultForwarder implements ActivityResultCallback {
    public final Function1 callback;
    public ActivityResultForwarder(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResultCallerKt.b(this.callback, obj);
    }
}
