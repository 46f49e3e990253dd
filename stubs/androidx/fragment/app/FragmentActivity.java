// Stand-in for androidx.fragment.app.FragmentActivity (no fragments are used; reportFullyDrawn is Activity's).
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
}
