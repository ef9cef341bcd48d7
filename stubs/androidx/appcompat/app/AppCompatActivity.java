package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/** Replacement for androidx's AppCompatActivity (small working replacement). */
public class AppCompatActivity extends FragmentActivity {
}
