/*
 * Gives feedback after an action and reads the "ayarlar" preferences on each call. It vibrates
 * when "titresim" is on and plays a tone when "ses" is on; both default to on. Every public method
 * goes through signal, and only signalNotFound passes false.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Sound and vibration feedback after a save or a plate read, as the settings "ses" and
 * "titresim" allow. signalNotFound gives the error signal; every other name the confirmation.
 */
public final class Notifier {
    private static void signal(Context ctx, boolean ok) {
        SharedPreferences prefs = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
        if (prefs.getBoolean("titresim", true)) {
            Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            // Both patterns start with a zero delay. ok gives one 40 ms buzz; the error gives two
            // 120 ms buzzes 80 ms apart. The -1 means the pattern does not repeat.
            if (vibrator != null) vibrator.vibrate(ok ? new long[]{0, 40} : new long[]{0, 120, 80, 120}, -1);
        }
        if (prefs.getBoolean("ses", true)) {
            try {
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
                tone.startTone(ok ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_NACK, 200);
                // The generator is released 400 ms later on the main thread, after its 200 ms tone
                // has ended, so each call frees the instance it created.
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(tone::release, 400);
            } catch (RuntimeException noAudio) {
                // No tone without an audio device.
            }
        }
    }

    public static void signalFound(Context ctx) { signal(ctx, true); }
    public static void signalNotFound(Context ctx) { signal(ctx, false); }
    public static void notifyChanged(Context ctx) { signal(ctx, true); }
    public static void notifyDataChanged(Context ctx) { signal(ctx, true); }
    public static void onDataChanged(Context ctx) { signal(ctx, true); }
    public static void notifyChange(Context ctx) { signal(ctx, true); }
    public static void notifyUpdated(Context ctx) { signal(ctx, true); }
    public static void refresh(Context ctx) { signal(ctx, true); }
    public static void clear(Context ctx) { signal(ctx, true); }
    public static void clearNotifications(Context ctx) { signal(ctx, true); }
}
