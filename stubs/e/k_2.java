// Name under which the app extends androidx.appcompat.app.AppCompatActivity.
package e;

import androidx.appcompat.app.AppCompatActivity;

public class k_2 extends AppCompatActivity {
}
