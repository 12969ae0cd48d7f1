// Stand-in for Firebase Storage's StorageTask (d.d.c.a0.a0): an upload or download whose outcome
// is a real play-services Task; listeners run on the main thread.
package d.d.c.a0;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public class a0<R> {
    final TaskCompletionSource<R> source = new TaskCompletionSource<>();

    // addOnSuccessListener
    public a0<R> u(OnSuccessListener<? super R> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    // addOnFailureListener
    public a0<R> t(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }
}
