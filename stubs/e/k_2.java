// Name under which the app extends androidx.appcompat.app.AppCompatActivity; registerForActivityResult with the app's contracts gives the real launcher under its R8 name androidx.activity.result.c.
package e;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.c;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.y_2;

public class k_2 extends AppCompatActivity {
    public final c<String[]> registerForActivityResult(y_2 contract, ActivityResultCallback<Uri> callback) {
        return launcher(contract, callback);
    }

    public final c<Intent> registerForActivityResult(ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        return launcher(contract, callback);
    }

    private <I, O> c<I> launcher(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return new c<>(registerForActivityResult(contract, callback));
    }
}
