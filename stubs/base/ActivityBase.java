// Name under which the app extends androidx.appcompat.app.AppCompatActivity.
package base;

public class ActivityBase extends androidx.appcompat.app.AppCompatActivity {
}
