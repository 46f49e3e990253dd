/*
 * Saves a settings toggle as soon as a switch changes. The kind chosen at construction decides
 * where the new checked state goes. Kinds 0 to 7 each write one boolean key into the "ayarlar"
 * shared preferences, and any other kind passes the state on to the target object.
 */
package app.ui;

import android.content.Context;
import android.widget.CompoundButton;

import com.bradetor.otoparkkolay.SettingsActivity;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final Object target;

   public SettingsSwitchListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
      Object target = this.target;
      // The kind decides how target is cast, so a listener built with the wrong target type fails
      // only when its switch is toggled.
      switch(this.kind) {
         case 0: {
            Context ctx = (SettingsActivity)target;
            // apply() writes in the background without blocking the UI thread.
            ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).edit().putBoolean("sanayi_alanlari", checked).apply();
            break;
         }
         case 1: {
            Context ctx = (SettingsActivity)target;
            // Mode 0 equals Context.MODE_PRIVATE, so every case opens the same preferences file.
            ctx.getSharedPreferences("ayarlar", 0).edit().putBoolean("kantar", checked).apply();
            break;
         }
         case 2: {
            Context ctx = (SettingsActivity)target;
            ctx.getSharedPreferences("ayarlar", 0).edit().putBoolean("okuma_onayi", checked).apply();
            break;
         }
         case 3: {
            Context ctx = (SettingsActivity)target;
            ctx.getSharedPreferences("ayarlar", 0).edit().putBoolean("kapi_foto", checked).apply();
            break;
         }
         case 4: {
            Context ctx = (SettingsActivity)target;
            ctx.getSharedPreferences("ayarlar", 0).edit().putBoolean("kapi_otomatik", checked).apply();
            break;
         }
         case 5: {
            Context ctx = (SettingsActivity)target;
            ctx.getSharedPreferences("ayarlar", 0).edit().putBoolean("ses", checked).apply();
            break;
         }
         case 6: {
            Context ctx = (SettingsActivity)target;
            ctx.getSharedPreferences("ayarlar", 0).edit().putBoolean("titresim", checked).apply();
            break;
         }
         case 7: {
            Context ctx = (SettingsActivity)target;
            ctx.getSharedPreferences("ayarlar", 0).edit().putBoolean("hazir_kutuphane", checked).apply();
            break;
         }
         default: {
            // Any kind above 7 expects the target to be a q5.l_2 and calls its h method with the
            // checked state.
            q5.l_2 handler = (q5.l_2)target;
            handler.h(checked);
         }
      }

   }
}
