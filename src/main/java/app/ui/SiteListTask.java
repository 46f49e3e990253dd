/*
 * Zero-argument action chosen by kind. Kind 0 sets the activity's selected tab to value and
 * redraws the list. Any other kind treats value as a day count and removes guests who have left
 * and entered before that many days ago. It then saves only if something was removed, shows the
 * removed count and redraws. The filter and save run under the siteHub lock that SiteListActions
 * also takes for backups.
 */
package app.ui;

import com.bradetor.otoparkkolay.SiteListActivity;

import app.util.HashUtils;

import alert.AlertBuilder;
import alert.AlertParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

// Seçili sekmeyi değiştirir ya da eski misafir kayıtlarını temizler
public final class SiteListTask implements Function0<Object> {
    public final int kind;
    public final SiteListActivity activity;
    public final int value;

    public SiteListTask(SiteListActivity activity, int value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Seçili sekmeyi değiştir ve listeyi yeniden çiz
                SiteListActivity siteListActivity = this.activity;
                siteListActivity.selectedTab = this.value;
                siteListActivity.refreshList();
                return Unit.INSTANCE;
            default:
                int intValue = this.value;
                ParkingUtils parkingUtils = ParkingUtils.siteHub;
                SiteListActivity siteListActivity2 = this.activity;
                int size;
                synchronized (parkingUtils) {
                    DataSnapshot loadSiteState = parkingUtils.loadSiteState(siteListActivity2);
                    // The cut-off instant is now minus value days at 86,400,000 ms per day, so 30
                    // days subtracts 2,592,000,000 ms. The long literal makes the product long, so
                    // it cannot overflow an int.
                    long currentTimeMillis = System.currentTimeMillis() - intValue * 86400000L;
                    List<GuestRecord> guests = loadSiteState.guests;
                    List list = new ArrayList<>();
                    for (Object item : guests) {
                        GuestRecord entry = (GuestRecord) item;
                        // İçerideki misafirler korunur; çıkmışlardan eşikten eski olanlar atlanır
                        if (!entry.inside) {
                            // An entry time that fails to parse leaves tsGiris at 0, which is
                            // older than any cut-off. Such a guest is therefore removed once they
                            // have left.
                            long tsGiris = 0;
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                // Only the first 19 characters are parsed, which is the length of
                                // the yyyy-MM-dd HH:mm:ss pattern, so any text after the seconds
                                // is ignored.
                                Date parse = sdf.parse(StringsKt.take(entry.entry, 19));
                                if (parse != null) tsGiris = parse.getTime();
                            } catch (Exception e) {
                            }
                            if (tsGiris < currentTimeMillis) {
                                continue;
                            }
                        }
                        list.add(item);
                    }
                    // Saving is skipped when the filtered list is as long as the original.
                    if (list.size() != loadSiteState.guests.size()) {
                        parkingUtils.saveSiteState(siteListActivity2, DataSnapshot.copy(loadSiteState, null, null, list, null, 11));
                    }
                    // This is the removed count: for example, 12 guests before and 9 kept gives 3.
                    size = loadSiteState.guests.size() - list.size();
                }
                String title = app.util.LocalizedText.pick("Temizlendi", "Cleaned");
                String message = app.util.LocalizedText.pick(size + " kayıt silindi.", size + " records deleted.");
                // The alert is built only while the activity is still alive. refreshList below
                // runs either way.
                if (!siteListActivity2.isFinishing() && !siteListActivity2.isDestroyed()) {
                    AlertBuilder builder = new AlertBuilder(siteListActivity2);
                    AlertParams params = builder.params;
                    params.title = title;
                    params.message = message;
                    HashUtils.setOkButton("Tamam", "OK", builder, null);
                }
                siteListActivity2.refreshList();
                return Unit.INSTANCE;
        }
    }
}
