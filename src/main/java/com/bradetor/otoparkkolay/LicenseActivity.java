/*
 * License screen that shows the current license or trial status, the time of the last server
 * verification, the device ID, a key entry field and a purchase contact button, each as a card in
 * one lazily created content layout. onCreate shows that layout, fills it with buildScreen and
 * starts a single background thread running ActivityFinishTask with this activity. buildScreen
 * clears the layout and rebuilds every card from LicenseManager, LicenseClient and stored
 * preferences, so calling it again redraws the screen instead of stacking cards. Buttons are wired
 * to LicenseAction and LicenseAction2 instances that receive this activity and, for copy and
 * purchase, the device fingerprint.
 */
package com.bradetor.otoparkkolay;

import app.util.AppConfig;
import app.util.ClassBuilder;
import util.LocalizedText;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.NoWhenBranchMatchedException;

import app.ui.ActivityFinishTask;
import app.ui.LicenseAction;
import app.ui.LicenseAction2;
import app.ui.LicenseClient;
import app.ui.LicenseManager;
import app.ui.LicenseStatus;
import app.ui.ActionHandler;
import app.ui.LicenseState;
import app.ui.UiStyles;

import core.EntryKey;
import kotlin.Lazy;

import base.ActivityBase;

import kotlin.concurrent.ThreadsKt;

import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LicenseActivity extends ActivityBase {
    public static final int initialValue = 0;
    /**
     * Replaced on every buildScreen call, so it refers to the key field on the current layout.
     */
    public EditText keyInput;
    /**
     * Stops onCreate from starting the background thread more than once for this instance.
     */
    public boolean checkStarted;
    /**
     * Created on the first getValue by the LicenseAction built with argument 2; getContentLayout
     * casts the result to LinearLayout.
     */
    public final Lazy contentHolder;

    public LicenseActivity() {
        LicenseAction action = new LicenseAction(this, 2);
        contentHolder = kotlin.LazyKt.lazy(action);
    }

    public final LinearLayout getContentLayout() {
        return (LinearLayout) this.contentHolder.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UiStyles.instance.showScreen(this, LocalizedText.pick("Lisans", "License"), getContentLayout());
        buildScreen();
        if (this.checkStarted) {
            return;
        }
        this.checkStarted = true;
        ActivityFinishTask task = new ActivityFinishTask(this, true);
        // Kotlin's thread helper: the thread starts at once, is not a daemon, has no name and
        // keeps the default priority, so the task runs off the main thread.
        ThreadsKt.thread(true, false, null, null, -1, task);
    }

    public final void buildScreen() {
        Integer gap = 6;
        // Removing the old views first lets a repeated call replace the cards rather than add to
        // them.
        getContentLayout().removeAllViews();
        ActionHandler lookup = new ActionHandler(4, this);

        LicenseManager manager = LicenseManager.INSTANCE;
        LicenseStatus status = manager.getCurrentStatus(this);
        int daysLeft = manager.getRemainingTrialDays(this);

        UiStyles ui = UiStyles.instance;
        ViewGroup card = UiStyles.createCard(this);

        EntryKey info;
        // Branches on the enum ordinal, so the case numbers depend on LicenseStatus declaration
        // order: 0 licensed, 1 trial, 2 trial ended, 3 unverified. Each case packs title, colour
        // and detail text into an EntryKey, and any other ordinal throws.
        switch (status.ordinal()) {
            case 0: {
                String title = LocalizedText.pick("✓ Lisanslı", "✓ Licensed");
                String detail = LocalizedText.pick("Tam sürüm etkin. Teşekkür ederiz.", "Full version active. Thank you.");
                LicenseState storedLicense = LicenseClient.loadStoredLicense(this);
                String key;
                String keyLine;
                // The key line is appended only when a stored license with a key mask exists and
                // joinThree returns non-null; otherwise the detail text stands alone.
                if (storedLicense == null || (key = storedLicense.keyMask) == null
                        || (keyLine = ClassBuilder.joinThree("\n", LocalizedText.pick("Anahtar: ", "Key: "), key)) == null) {
                    keyLine = "";
                }
                info = new EntryKey(title, UiStyles.successGreen, detail.concat(keyLine));
                break;
            }
            case 1:
                // The trial colour moves from blue to amber in the last three days: 4 days left
                // shows blue, and 3 shows amber.
                info = new EntryKey(
                        LocalizedText.pick("Deneme sürümü", "Trial version"),
                        daysLeft > 3 ? UiStyles.linkBlue : UiStyles.amber,
                        LocalizedText.pick(
                                daysLeft + " gün kaldı. Süre dolunca araç kabul ve işlem kapanır; mevcut kayıtlarınızı ve raporlarınızı görmeye devam edersiniz.",
                                daysLeft + " days left. Creating check-ins stops when the trial ends; you keep access to your existing records and reports."
                        )
                );
                break;
            case 2:
                info = new EntryKey(
                        LocalizedText.pick("Deneme süresi doldu", "Trial period has ended"),
                        UiStyles.dangerRed,
                        LocalizedText.pick("Kullanıma devam etmek için lisans anahtarı girin.", "Enter a license key to continue.")
                );
                break;
            case 3:
                info = new EntryKey(
                        LocalizedText.pick("Doğrulama gerekli", "Verification needed"),
                        UiStyles.amber,
                        LocalizedText.pick(
                                "Lisans/deneme durumu sunucudan doğrulanamadı. İnternete bağlanıp \"Durumu yenile\"ye basın.",
                                "License/trial status couldn't be verified with the server. Connect to the internet and tap \"Refresh status\"."
                        )
                );
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        String label = (String) info.first;
        int color = ((Number) info.second).intValue();
        String detailText = (String) info.third;
        card.addView(UiStyles.createTextView(this, label, 22.0f, color, true));
        int mutedGray = UiStyles.mutedGray;
        TextView statusText = UiStyles.createTextView(this, detailText, 13.5f, mutedGray, false);
        statusText.setPadding(0, ((Number) lookup.invoke(gap)).intValue(), 0, 0);
        card.addView(statusText);

        OkHttpClient httpClient = LicenseClient.httpClient;
        // Last verification time in epoch milliseconds from the 'lisans_sunucu' preferences; 0,
        // the default when nothing is stored, hides the line.
        long lastVerifiedAt = getSharedPreferences("lisans_sunucu", 0).getLong("son_kontrol", 0L);
        if (lastVerifiedAt > 0) {
            // Uses the English or Turkish locale for the date, following AppConfig.useEnglish.
            String lastVerifiedText = ClassBuilder.joinTwo(LocalizedText.pick("Son doğrulama: ", "Last verified: "),
                    new SimpleDateFormat("dd.MM.yyyy HH:mm", AppConfig.useEnglish ? Locale.ENGLISH : new Locale("tr")).format(new Date(lastVerifiedAt)));
            TextView lastVerifiedView = UiStyles.createTextView(this, lastVerifiedText, 11.5f, mutedGray, false);
            lastVerifiedView.setPadding(0, ((Number) lookup.invoke(gap)).intValue(), 0, 0);
            card.addView(lastVerifiedView);
        }

        // Argument 0 is used for the refresh button and 1 for the activate button; both receive
        // this activity.
        LicenseAction refreshAction = new LicenseAction(this, 0);
        TextView refreshButton = UiStyles.createOutlineButton(this, LocalizedText.pick("Durumu yenile", "Refresh status"), refreshAction);
        card.addView(refreshButton, UiStyles.createLayoutParams(10, 0, this, 43));
        getContentLayout().addView(card);

        ViewGroup deviceCard = UiStyles.createCard(this);
        int darkColor = UiStyles.textDark;
        deviceCard.addView(UiStyles.createTextView(this, LocalizedText.pick("Cihaz kimliği", "Device ID"), 15.0f, darkColor, true));
        // The fingerprint is displayed, handed to the copy action and passed to the WhatsApp
        // action as well.
        String fingerprint = LicenseManager.deviceFingerprint(this);
        TextView idText = UiStyles.createTextView(this, fingerprint, 17.0f, UiStyles.navyBackground, true);
        idText.setPadding(0, ((Number) lookup.invoke(gap)).intValue(), 0, ((Number) lookup.invoke(gap)).intValue());
        deviceCard.addView(idText);
        LicenseAction2 copyAction = new LicenseAction2(this, fingerprint, 0);
        deviceCard.addView(UiStyles.createOutlineButton(this, LocalizedText.pick("Kimliği kopyala", "Copy ID"), copyAction));
        getContentLayout().addView(deviceCard, UiStyles.createLayoutParams(12, 0, this, 43));

        ViewGroup activateCard = UiStyles.createCard(this);
        activateCard.addView(UiStyles.createTextView(this, LocalizedText.pick("Lisans anahtarı etkinleştir", "Activate license key"), 15.0f, darkColor, true));
        EditText keyEdit = new EditText(this);
        keyEdit.setHint("KOY-XXXX-XXXX-XXXX");
        keyEdit.setTextSize(17.0f);
        // 4097 is TYPE_CLASS_TEXT combined with TYPE_TEXT_FLAG_CAP_CHARACTERS, so the keyboard
        // offers capitals to match the hinted key format.
        keyEdit.setInputType(4097);
        this.keyInput = keyEdit;
        activateCard.addView(keyEdit, UiStyles.createLayoutParams(8, 0, this, 43));
        LicenseAction activateAction = new LicenseAction(this, 1);
        TextView activateButton = UiStyles.createPrimaryButton(this, LocalizedText.pick("Anahtarı etkinleştir", "Activate key"), activateAction);
        activateCard.addView(activateButton, UiStyles.createLayoutParams(8, 0, this, 43));
        getContentLayout().addView(activateCard, UiStyles.createLayoutParams(12, 0, this, 43));

        ViewGroup buyCard = UiStyles.createCard(this);
        buyCard.addView(UiStyles.createTextView(this, LocalizedText.pick("Lisans satın al", "Buy a license"), 15.0f, darkColor, true));
        TextView buyText = UiStyles.createTextView(this,
                LocalizedText.pick(
                        "Tek seferlik ödeme ile ömür boyu kullanım lisansı alabilirsiniz.",
                        "One-time payment for lifetime license."
                ), 13.5f, mutedGray, false);
        buyText.setPadding(0, ((Number) lookup.invoke(4)).intValue(), 0, ((Number) lookup.invoke(8)).intValue());
        buyCard.addView(buyText);
        LicenseAction2 whatsappAction = new LicenseAction2(fingerprint, this);
        TextView whatsappButton = UiStyles.createDarkButton(this, LocalizedText.pick("WhatsApp'tan yaz", "Write on WhatsApp"), whatsappAction);
        buyCard.addView(whatsappButton);
        getContentLayout().addView(buyCard, UiStyles.createLayoutParams(12, 0, this, 43));
    }
}
