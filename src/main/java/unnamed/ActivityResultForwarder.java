package unnamed;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to ActivityResultCallback. Each result is handed to the function.
 */
public final class ActivityResultForwarder implements ActivityResultCallback {
    public final Function1 callback;
    public ActivityResultForwarder(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onActivityResult(Object obj) {
        this.callback.invoke(obj);
    }
}
