/*
 * Runs when an index is picked in an earlier menu and asks whether to clear the on-screen list.
 * The three offered answers are clear everything, clear but keep owner reads, or leave the list.
 * The dialog's handler is an ArchiveShiftAction. It is built from the stored activity, the three
 * texts, the callback and a flag saying whether the earlier index was 0.
 */
package app.ui;

import android.app.Activity;

import app.util.LocalizedText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ClearListDialogAction implements Function1 {
    public final Activity activity;
    public final String primaryText;
    public final String secondaryText;
    public final String tertiaryText;
    public final GateHomeAction callback;

    public ClearListDialogAction(Activity activity, String primaryText, String secondaryText, String tertiaryText, GateHomeAction shiftCloseCallback) {
        this.activity = activity;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.callback = shiftCloseCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // z is true only for index 0 and is passed unchanged to the ArchiveShiftAction below.
        boolean z = ((Integer) obj).intValue() == 0;
        String title = LocalizedText.get("Ekrandaki liste temizlensin mi?", "Clear the list on screen?");
        // Only the two clearing answers carry the broom emoji prefix; the list order fixes which
        // answer sits at positions 0, 1 and 2.
        List choices = CollectionsKt.listOf(new String[]{
            "\ud83e\uddf9 " + LocalizedText.get("Evet, tümü temizlensin", "Yes, clear everything"),
            "\ud83e\uddf9 " + LocalizedText.get("Evet — malik (site aracı) okumaları kalsın", "Yes — keep owner (resident) reads"),
            LocalizedText.get("Hayır, liste olduğu gibi kalsın", "No, leave the list as it is")
        });
        Activity activity = this.activity;
        String primaryText = this.primaryText;
        String secondaryText = this.secondaryText;
        String tertiaryText = this.tertiaryText;
        GateHomeAction callback = this.callback;
        ParkingUtils.showChoiceDialog(activity, title, choices, null, new ArchiveShiftAction(activity, primaryText, secondaryText, z, tertiaryText, callback));
        return Unit.INSTANCE;
    }
}
