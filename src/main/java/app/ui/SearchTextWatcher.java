/*
 * Reacts to edits in a search or plate field on one of five screens, chosen by mode: 0 check-in, 1
 * customers, 2 site list, 3 subscribers, any other value vehicle history. Only the subscribers
 * screen reacts in onTextChanged. The others react in afterTextChanged, and beforeTextChanged does
 * nothing. Each branch casts host to its screen class, so host must match the mode.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bradetor.otoparkkolay.CheckInActivity;
import com.bradetor.otoparkkolay.CustomersActivity;
import com.bradetor.otoparkkolay.SiteListActivity;
import com.bradetor.otoparkkolay.SubscribersActivity;
import com.bradetor.otoparkkolay.VehicleHistoryActivity;
import kotlin.text.StringsKt;

/**
 * Text watcher shared by several screens; {@code mode} selects the screen
 * whose field it serves.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity host;

    public SearchTextWatcher(androidx.appcompat.app.AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    private void beforeTextChangedCheckIn(int start, int count, int after, CharSequence s) {}
    private void beforeTextChangedCustomers(int start, int count, int after, CharSequence s) {}
    private void beforeTextChangedSiteList(int start, int count, int after, CharSequence s) {}
    private void beforeTextChangedSubscribers(int start, int count, int after, CharSequence s) {}
    private void beforeTextChangedVehicleHistory(int start, int count, int after, CharSequence s) {}
    private void onTextChangedCheckIn(int start, int count, int after, CharSequence s) {}
    private void onTextChangedCustomers(int start, int count, int after, CharSequence s) {}
    private void onTextChangedSiteList(int start, int count, int after, CharSequence s) {}
    private void onTextChangedVehicleHistory(int start, int count, int after, CharSequence s) {}
    private void afterTextChangedSubscribers(Editable s) {}

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
                break;
            case 3: {
                SubscribersActivity sa = (SubscribersActivity) host;
                // Null text becomes an empty query; the query is trimmed before the subscriber
                // list reloads.
                sa.searchQuery = (s == null ? "" : StringsKt.trim(s.toString()).toString());
                sa.loadSubscribers();
                break;
            }
            default:
                return;
        }
    }

    @Override public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0: {
                CheckInActivity cia = (CheckInActivity) host;
                // The badge is rebuilt on each edit from the normalized text. Lookups start at 4
                // characters, and shorter input hides the open-record warning and the subscriber
                // badge.
                String txt = PlateUtils.normalize(s == null ? "" : s.toString());
                cia.plateBadgeContainer.removeAllViews();
                if (txt.length() > 0) {
                    cia.plateBadgeContainer.addView(UiStyles.createPlateBadge(cia, txt));
                }
                if (txt.length() >= 4) {
                    cia.onPlateChanged(txt, false);
                } else {
                    cia.tvOpenRecordWarning.setVisibility(View.GONE);
                    cia.tvSubscriberBadge.setVisibility(View.GONE);
                }
                break;
            }
            // Customers are reloaded with the untrimmed text on each edit.
            case 1: ((CustomersActivity) host).loadCustomers(s == null ? "" : s.toString()); break;
            case 2: ((SiteListActivity) host).refreshList(); break;
            case 3: break;
            default: {
                VehicleHistoryActivity aiy = (VehicleHistoryActivity) host;
                // History is shown from 3 trimmed characters on, an empty field shows frequent
                // vehicles, and 1 or 2 characters leave the current view as it is.
                String p = s == null ? "" : StringsKt.trim(s.toString()).toString();
                if (p.length() >= 3) aiy.showPlateHistory(p);
                else if (p.length() == 0) aiy.showFrequentVehicles();
                break;
            }
        }
    }
}
