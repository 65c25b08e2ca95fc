package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface TaskListener<TResult> {
    abstract public void onComplete(@NonNull Task p1);
}
