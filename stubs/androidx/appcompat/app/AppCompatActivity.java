// Stand-in for androidx.appcompat.app.AppCompatActivity: a plain android.app.Activity with the activity-result API.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
