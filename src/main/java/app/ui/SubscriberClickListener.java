/*
 * Click listener for the subscribers screen: kind 0 closes the activity, and any other kind opens
 * a new-subscriber form after a license check. The form's six fields are plate, name, phone, days,
 * fee and payment letter, with defaults of 30 days, 2500 TL and N. Its submitted values go to
 * ActionHandler with code 9.
 */
package app.ui;

import android.view.View;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.SubscribersActivity;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SubscriberClickListener implements View.OnClickListener {
    public final int kind;
    public final SubscribersActivity activity;

    public SubscriberClickListener(SubscribersActivity subscribersActivity, int kind) {
        this.kind = kind;
        this.activity = subscribersActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 only finishes the activity, closing this screen.
                this.activity.finish();
                return;
            default:
                SubscribersActivity subscribersActivity = this.activity;
                // Opens the new subscriber form only when the license allows it
                if (LicenseManager.requireLicense(subscribersActivity, 6)) {
                    List fields = CollectionsKt.listOf(new Notice(524289, 28, LocalizedText.localize("Plaka (örn. 34 ABC 123)", "Plate"), null, null), new Notice(0, 30, LocalizedText.localize("Müşteri Adı Soyadı", "Customer Name"), null, null), new Notice(3, 28, LocalizedText.localize("Telefon", "Phone"), null, null), new Notice(2, 24, LocalizedText.localize("Abonelik Süresi (Gün, örn. 30)", "Days (e.g. 30)"), "30", null), new Notice(8194, 24, LocalizedText.localize("Abonelik Ücreti (TL, örn. 2500)", "Fee (TL)"), "2500", null), new Notice(0, 26, LocalizedText.localize("Ödeme: N = Nakit, K = Kart, V = Veresiye", "Payment: N = Cash, K = Card, V = Credit"), "N", null));
                    ActionHandler actionHandler = new ActionHandler(9, subscribersActivity);
                    String title = LocalizedText.localize("Yeni Otopark Abonesi", "New Subscriber");
                    String confirmLabel = LocalizedText.localize("Kaydet ve Kasaya İşle", "Save & Record");
                    // The confirm label says the entry is saved and recorded in the till, and the
                    // dialog's submit result is handled entirely by the ActionHandler built above.
                    ParkingUtils.showPlateDialog(subscribersActivity, title, fields, confirmLabel, null, null, null, false, actionHandler, 496);
                    return;
                }
                return;
        }
    }
}
