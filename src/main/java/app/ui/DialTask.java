/*
 * Deferred action for the park sweep screen. Kind 0 feeds the value to onPlateRead as a plate
 * read, and any other kind treats it as a phone number and opens the dialer with it.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import com.bradetor.otoparkkolay.ParkSweepActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DialTask implements Function0 {
    public final int kind;

    public final ParkSweepActivity activity;

    public final String value;

    /**
     * The parameter order is activity, value, then kind.
     */
    public DialTask(ParkSweepActivity parkSweepActivity, String string, int n) {
        this.kind = n;
        this.activity = parkSweepActivity;
        this.value = string;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Unit result = Unit.INSTANCE;
        String value = this.value;
        ParkSweepActivity parkSweepActivity = this.activity;
        switch (n) {
            case 0: {
                parkSweepActivity.onPlateRead(value, false);
                return result;
            }
            default: {
                try {
                    // Keep only the characters a dialer understands
                    StringBuilder digits = new StringBuilder();
                    int length = value.length();
                    // For example, "+1 (555) 010-2030" becomes "+15550102030". Character.isDigit
                    // also accepts non-ASCII digit characters, so those are kept too.
                    for (int i = 0; i < length; i++) {
                        char c = value.charAt(i);
                        if (Character.isDigit(c) || c == '+') {
                            digits.append(c);
                        }
                    }
                    Uri uri = Uri.parse("tel:" + digits.toString());
                    // ACTION_DIAL only prefills the number; the user still has to place the call.
                    parkSweepActivity.startActivity(new Intent("android.intent.action.DIAL", uri));
                } catch (Exception exception) {
                    // No dialer available; nothing to do
                }
                return result;
            }
        }
    }
}
