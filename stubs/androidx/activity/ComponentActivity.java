// Stand-in for androidx.activity.ComponentActivity: activity-result registration that launches through startActivityForResult.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.c;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class ComponentActivity extends Activity implements androidx.lifecycle.LifecycleOwner {
    private static final int FIRST_REQUEST_CODE = 0xAC00;
    private final ArrayList<ActivityResultContract> contracts = new ArrayList<>();
    private final ArrayList<ActivityResultCallback> callbacks = new ArrayList<>();

    public final <I, O> c<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        final int requestCode = FIRST_REQUEST_CODE + contracts.size();
        contracts.add(contract);
        callbacks.add(callback);
        return new c<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index >= 0 && index < contracts.size()) {
            callbacks.get(index).onActivityResult(contracts.get(index).parseResult(resultCode, data));
        }
    }
}
