package androidx.activity.result;

/** Replacement for androidx's ActivityResultCallback (small working replacement): receives the parsed result of a launched activity. */
public interface ActivityResultCallback<O> {

    void onActivityResult(O result);
}
