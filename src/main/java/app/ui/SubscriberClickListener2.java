/*
 * Handles one of four per-subscriber buttons on the subscriptions screen; the action code fixed at
 * construction picks the branch. Extending runs a license check and then opens a form dialog
 * prefilled with 30 days, the current fee and payment code N, with an ActivityActionHandler for
 * the result. The reminder branch builds a Turkish renewal message and opens it through a wa.me
 * link, the call branch opens the dialer, and any other code shows a delete confirmation that
 * carries a BackgroundTask. Every branch reads the same stored Subscriber and activity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util.HashUtils;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.SubscribersActivity;

import o.s_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class SubscriberClickListener2 implements View.OnClickListener {
    // 0: extend, 1: WhatsApp reminder, 2: call, anything else: delete
    public final int action;
    public final SubscribersActivity activity;
    public final Subscriber subscription;

    public SubscriberClickListener2(SubscribersActivity subscribersActivity, Subscriber subscriber, int i) {
        this.action = i;
        this.activity = subscribersActivity;
        this.subscription = subscriber;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int which = this.action;
        Subscriber subscriber = this.subscription;
        SubscribersActivity subscribersActivity = this.activity;
        switch (which) {
            case 0: {
                String plate = subscriber.plateNorm;
                // The form opens only when requireLicense returns true.
                if (LicenseManager.requireLicense(subscribersActivity, 6)) {
                    Iterable dayOptions = CollectionsKt.listOf(new Integer[]{30, 60, 90, 180, 365});
                    int capacity = CollectionsKt.collectionSizeOrDefault(dayOptions, 10);
                    ArrayList dayLabels = new ArrayList(capacity);
                    Iterator it = dayOptions.iterator();
                    while (it.hasNext()) {
                        dayLabels.add("+" + ((Number) it.next()).intValue() + " " + LocalizedText.pick("Gün", "Days"));
                    }
                    String title = LocalizedText.pick(HashUtils.concat("Abonelik Süresi Uzat (", plate, ")"), "Extend Subscription (" + plate + ")");
                    Notice[] formFieldArr = new Notice[3];
                    formFieldArr[0] = new Notice(2, 24, LocalizedText.pick("Eklenecek Gün (örn. 30)", "Days to add"), "30", null);
                    // The fee is split into lira and two-digit kuruş with a comma, so feeKurus
                    // 12345 is shown as 123,45.
                    formFieldArr[1] = new Notice(8194, 24, LocalizedText.pick("Yenileme Ücreti (TL)", "Fee (TL)"), String.format("%d,%02d", Arrays.copyOf(new Object[]{Long.valueOf(subscriber.feeKurus / 100), Long.valueOf(subscriber.feeKurus % 100)}, 2)), null);
                    // The payment field takes a one-letter code, N for cash, K for card or V for
                    // credit, and defaults to N.
                    formFieldArr[2] = new Notice(0, 26, LocalizedText.pick("Ödeme: N = Nakit, K = Kart, V = Veresiye", "Payment: N = Cash, K = Card, V = Credit"), "N", null);
                    DialogHelper.showFormDialog(subscribersActivity, title, CollectionsKt.listOf(formFieldArr), LocalizedText.pick("Uzat ve Kasaya İşle", "Extend & Record"), null, null, null, false, new ActivityActionHandler(subscriber, 8, subscribersActivity), 496);
                }
                break;
            }
            case 1: {
                // With no phone number the reminder branch does nothing, with no toast.
                String phone = subscriber.customerPhone;
                if (phone != null) {
                    String str = "";
                    // Spaces and hyphens are removed for the wa.me path, so "12 34-56" becomes
                    // "123456"; any other characters are kept.
                    String phoneDigits = StringsKt.replace(StringsKt.replace(phone, " ", "", false), "-", "", false);
                    String storedName = activity.getSharedPreferences("ayarlar", 0).getString("isletme", "");
                    if (storedName != null) {
                        str = storedName;
                    }
                    // The business name falls back to "Otopark & Yıkama" when the ayarlar
                    // preference isetme is missing or empty.
                    String businessName = str.length() == 0 ? "Otopark & Yıkama" : str;
                    // The end time is formatted as dd.MM.yyyy under Locale.US, which keeps the
                    // digits ASCII whatever the device language.
                    String endDate = HashUtils.formatDate(subscriber.endTime, new SimpleDateFormat("dd.MM.yyyy", Locale.US), "format(...)");
                    // The message text is URI-encoded before being appended after ?text=; a
                    // missing customer name becomes "Müşterimiz".
                    String url = s_2.d("https://wa.me/", phoneDigits, "?text=", Uri.encode(s_2.f("Sayın ", subscriber.customerName == null ? "Müşterimiz" : subscriber.customerName, ", ", subscriber.plateNorm, " plakalı aracınızın ").append(businessName).append(" otopark aboneliği ").append(endDate).append(" tarihinde sona ermektedir. Aboneliğinizi yenilemek için lütfen işletmemizle iletişime geçiniz.").toString()));
                    try {
                        Uri uri = Uri.parse(url);
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        break;
                    } catch (Exception unused) {
                        // A failure to start the VIEW intent, for example when no app handles the
                        // link, ends in this toast instead of a crash.
                        Toast.makeText(activity, LocalizedText.pick("WhatsApp bulunamadı", "WhatsApp not found"), 0).show();
                        break;
                    }
                }
                break;
            }
            case 2: {
                if (subscriber.customerPhone == null) {
                    break;
                }
                try {
                    Uri uri2 = Uri.parse("tel:" + subscriber.customerPhone);
                    // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                    // permission is involved.
                    activity.startActivity(new Intent("android.intent.action.DIAL", uri2));
                    break;
                } catch (Exception unused2) {
                    Toast.makeText(activity, LocalizedText.pick("Arama başlatılamadı", "Could not start call"), 0).show();
                    break;
                }
            }
            default: {
                // Deleting needs a confirmation; the BackgroundTask passed here is what runs when
                // the user confirms.
                DialogHelper.showConfirmDialog(subscribersActivity, LocalizedText.pick("Aboneliği Sil", "Delete Subscription"), LocalizedText.pick(subscriber.plateNorm + " plakalı aboneliği silmek istediğinize emin misiniz?", "Are you sure you want to delete subscription for " + subscriber.plateNorm + "?"), LocalizedText.pick("Sil", "Delete"), true, null, new BackgroundTask(subscribersActivity, 18, subscriber), 32);
                break;
            }
        }
    }
}
