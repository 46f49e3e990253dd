// Name under which LicenseActivity (left as it is) extends androidx.appcompat.app.AppCompatActivity.
package base;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityBase extends AppCompatActivity {
}
