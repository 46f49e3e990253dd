// Name under which the app extends androidx.appcompat.app.AppCompatActivity.
package app.base;

public class ActivityBase extends androidx.appcompat.app.AppCompatActivity {
}
