// Name under which the app extends androidx.appcompat.app.AppCompatActivity.
package e;

public class k_2 extends androidx.appcompat.app.AppCompatActivity {
}
