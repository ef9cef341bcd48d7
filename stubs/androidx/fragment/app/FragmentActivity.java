package androidx.fragment.app;

import android.app.Activity;

/** Replacement for androidx's FragmentActivity (small working replacement): a plain platform Activity. */
public class FragmentActivity extends Activity {
}
