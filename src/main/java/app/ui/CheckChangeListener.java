/*
 * Routes checkbox changes by mode. Mode 0 adds or removes a ServiceCatalogItem in a
 * CheckInActivity's selected list and then recomputes the total. Any other mode stores a history
 * flag per customer group in the SettingsActivity's "ayarlar" preferences. The target and value
 * must match the mode's expected types, or the casts throw ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetor.otoparkkolay.CheckInActivity;
import com.bradetor.otoparkkolay.SettingsActivity;

import java.util.ArrayList;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppCompatActivity target;
    public final Object value;
    public final int mode;
    public CheckChangeListener(AppCompatActivity target, Object value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }
    @Override
    public final void onCheckedChanged(CompoundButton b, boolean isChecked) {
        int mode = this.mode;
        Object value = this.value;
        AppCompatActivity target = this.target;
        switch (mode) {
            case 0: updateService(isChecked, target, value); break;
            default: updateHistory(isChecked, target, value); break;
        }
    }
    /**
     * "owner" maps to the key "gecmis_malik" and "service" to "gecmis_servis". Any other string
     * maps to "gecmis_misafir", and a null group throws on equals.
     */
    public static void updateHistory(boolean isChecked, AppCompatActivity target, Object p1) {
        Context context = (SettingsActivity) target;
        String group = (String) p1;
        String type;
        if (group.equals("owner")) {
            type = "malik";
        } else {
            boolean equal = group.equals("service");
            type = equal ? "servis" : "misafir";
        }
        context.getSharedPreferences("ayarlar", 0).edit().putBoolean("gecmis_" + type, isChecked).apply();
    }
    /**
     * add does not check for duplicates and remove drops only the first equal entry. Checking the
     * box twice without unchecking it would leave two copies in the list.
     */
    public static void updateService(boolean isChecked, AppCompatActivity target, Object service) {
        CheckInActivity activity = (CheckInActivity) target;
        ArrayList<ServiceCatalogItem> selectedServices = activity.selectedServices;
        ServiceCatalogItem item = (ServiceCatalogItem) service;
        if (isChecked) {
            selectedServices.add(item);
        } else {
            selectedServices.remove(item);
        }
        activity.updateServicesTotal();
    }
}
