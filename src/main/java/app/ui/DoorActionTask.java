/*
 * Wraps a gate command for one plate as a Kotlin function. Mode 0 sends GateAction.OPEN and any
 * other mode sends GateAction.CLOSE. Both go through ParkingUtils.sendDoorAction with the same
 * fixed argument 8, and both return Unit whatever the send does.
 */
package app.ui;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DoorActionTask implements Function0 {
    public final Activity activity;
    public final String plate;
    public final int mode;
    public DoorActionTask(Activity activity, String plate, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.plate = plate;
    }
    @Override
    public final Object invoke() {
        int mode = this.mode;
        Activity activity = this.activity;
        String plate = this.plate;
        switch (mode) {
            case 0: return run(activity, plate);
            default: return runClose(activity, plate);
        }
    }
    public static Object run(Activity activity, String plate) {
        ParkingUtils.sendDoorAction(activity, GateAction.OPEN, plate, 8);
        return Unit.INSTANCE;
    }
    public static Object runClose(Activity activity, String plate) {
        ParkingUtils.sendDoorAction(activity, GateAction.CLOSE, plate, 8);
        return Unit.INSTANCE;
    }
}
