/*
 * Serves as a no-argument callback on the screen for vehicles still inside, and acts on the guest
 * record's plate. When kind is 0 it opens the stored photos for that plate. Any other value opens
 * the exit weighbridge dialog with a follow-up handler. It always returns Unit.
 */
package app.ui;

import app.util.WeighbridgeDialogs;
import com.bradetor.otoparkkolay.InsideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InsideCallable implements Function0 {

    /**
     * Only 0 has its own branch; every other value, negative ones included, takes the weighbridge
     * path.
     */
    public final int kind;

    public final InsideActivity activity;

    public final GuestRecord data;

    public InsideCallable(InsideActivity insideactivity, GuestRecord guestrecord, int i) {
        kind = i;
        activity = insideactivity;
        data = guestrecord;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit;
        switch (kind) {
            default:
                WeighbridgeDialogs.showExitWeighbridge(activity, data.plate, new ActivityActionHandler(activity, 3, data));
                unit = Unit.INSTANCE;
                break;

            case 0:
                PhotoStore.instance.showPhotos(activity, data.plate);
                unit = Unit.INSTANCE;
                break;

        }
        return unit;
    }
}
