/*
 * Shows download progress on a bar and a label. It computes the whole-number percentage of
 * progress.element over total, sets it on the bar, and shows the bar's value in the text. For
 * example, 512 of 2048 bytes gives 25, shown as "Downloading... 25%".
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.LocalizedText;
import app.util.UiHelpers;

public final class ProgressUpdater implements java.lang.Runnable {
    public final ProgressBar bar;
    public final TextView label;
    public final kotlin.jvm.internal.Ref.LongRef progress;
    public final long total;
    public ProgressUpdater(ProgressBar bar, kotlin.jvm.internal.Ref.LongRef progress, long total, TextView label) {
        this.bar = bar;
        this.progress = progress;
        this.total = total;
        this.label = label;
    }
    @Override
    public final void run() {
        // total must not be zero, or the long division throws ArithmeticException. element is read
        // when the task runs, so the result reflects the latest value written to the shared ref.
        int bytePercent = (int) ((progress.element * 100L) / total);
        ProgressBar bar = this.bar;
        bar.setProgress(bytePercent);
        // The text uses the bar's value, not bytePercent, so any clamping the bar applies also
        // appears in the label.
        String msg = LocalizedText.pick(UiHelpers.appendNumber(bar.getProgress(), "İndiriliyor... %"), "Downloading... " + bar.getProgress() + "%");
        label.setText(msg);
    }
}
