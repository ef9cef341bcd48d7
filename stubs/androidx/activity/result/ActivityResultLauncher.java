package androidx.activity.result;

/** Replacement for androidx's ActivityResultLauncher (small working replacement): what registerForActivityResult returns; launch(input) starts the activity. */
public abstract class ActivityResultLauncher<I> {

    public abstract void launch(I input);
}
