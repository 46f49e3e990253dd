/*
 * Runs startup work for the app process: unless the process name ends in ":rescue", it puts a
 * crash reporter in front of the system's default uncaught-exception handler, reads the stored
 * language choice into AppConfig, loads an optional plate pack from internal storage, and
 * registers RTL activity callbacks when a template is active. Order matters: setupTranslations
 * runs before the template check because that check reads the AppConfig.template it sets. On
 * Android 12 and later it also schedules a Drive backup.
 */
package com.bradetor.otoparkkolay;

import app.util.AppConfig;
import app.util.DriveBackupScheduler;
import app.util.LocalDbFactory;
import app.util.PlatePackLoader;

import android.app.Application;
import android.os.Build;

import app.ui.CrashReporter;
import app.ui.MessageTemplate;
import app.ui.PlateRuleSet;
import app.ui.RtlLifecycleCallbacks;

import java.io.File;
import java.util.Locale;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;


/**
 * Uygulama açıldığında çalışan küçük çekirdek: çökme yakalayıcısını kurar,
 * dil ayarını uygular ve kayıtlı plaka paketini yükler.
 */
public final class App extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        boolean isRescueProcess = false;

        // Kurtarma sürecinde (":rescue") hazırlık adımları atlanır.
        try {
        String currentProcessName = getProcessName();

        // The false argument makes the suffix match case-sensitive; if getProcessName throws, the
        // flag stays false and full setup runs.
        isRescueProcess = StringsKt.endsWith(currentProcessName, ":rescue", false);

        } catch (Throwable ignored) {
        }

        if (!isRescueProcess) {

            // 1) Çökmeleri yakala.
            Thread.UncaughtExceptionHandler systemDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

            // Captured before it is replaced below, so CrashReporter receives the system's handler
            // rather than itself.
            CrashReporter crashReporter = new CrashReporter(this, systemDefaultHandler);

            Thread.setDefaultUncaughtExceptionHandler(crashReporter);

            setupTranslations();

            // 2) Varsa kayıtlı plaka paketini yükle; okunamazsa paket boş kalır.
            PlateRuleSet pack = null;
            try {
            File packFile = new File(getFilesDir(), "plaka_paketi.json");

            // A missing file leaves pack null; any read or parse exception is swallowed and also
            // leaves pack null.
            if (!packFile.exists()) packFile = null;

            if (packFile != null) {
                pack = PlatePackLoader.parsePack(FilesKt.readText(packFile, Charsets.UTF_8));
            }

            } catch (Exception ignored) {
            }

            // Assigned on every non-rescue start, so a missing or unreadable file sets the shared
            // instance to null rather than keeping an older value.
            PlateRuleSet.instance = pack;

            // 3) Dil paketi etkinse yaşam döngüsü geri çağrılarını kaydet.
            if (AppConfig.template != null && AppConfig.template.active) {

            registerActivityLifecycleCallbacks(new RtlLifecycleCallbacks());

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            DriveBackupScheduler.schedule(this);

            }
        }
    }

    /**
     * Reads the "dil" int from the private "ayarlar" preferences, defaulting to 0; value 3 builds
     * a template through LocalDbFactory and any other value clears AppConfig.template.
     */
    private void setupTranslations() {
        // Kayıtlı dil ayarı: 1 Türkçe, 2 İngilizce, 3 dil paketi, diğerleri cihaz diline göre.
        int storedLang = getSharedPreferences("ayarlar", MODE_PRIVATE)
                .getInt("dil", 0);

        if (storedLang == 3) {

            Regex matcher = MessageTemplate.PLACEHOLDER;

            AppConfig.template = LocalDbFactory.create(this);

        } else {

            AppConfig.template = null;

        }

        // English is chosen for 2 and 3 and never for 1; any other value, including the default 0,
        // follows the device, so 0 with device language "de" gives true and 0 with "tr" gives
        // false.
        AppConfig.useEnglish = storedLang != 1
                && (storedLang == 2 || storedLang == 3
                || !Intrinsics.areEqual(Locale.getDefault().getLanguage(), "tr"));

    }

    public static final int MAX_FLAG = 0;
}
