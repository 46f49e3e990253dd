/*
 * Bundles a text value with a check-in screen and a fixed branch selector, so one no-argument
 * Kotlin function can carry any of three text actions on that screen to code that runs it later.
 */
package app.ui;

import com.bradetor.otoparkkolay.CheckInActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * index 0 processes text, 1 puts it in etParkYeri, and any other value passes it to handleText.
 * Every branch returns Unit.INSTANCE.
 */
public final class CheckInTask implements Function0 {
    /**
     * Chosen once in the constructor, so the same task runs the same branch on every call.
     */
    public final int index;
    public final CheckInActivity activity;
    public final String text;

    public CheckInTask(CheckInActivity checkInActivity, String text, int index) {
        this.index = index;
        this.activity = checkInActivity;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                activity.processText(text);
                return Unit.INSTANCE;
            }
            case 1: {
                activity.etParkYeri.setText(text);
                return Unit.INSTANCE;
            }
            default: {
                activity.handleText(text);
                return Unit.INSTANCE;
            }
        }
    }
}
