/*
 * Dispatches one invoke() to one of ten actions for a plate, chosen by kind. The actions are form
 * dialogs (weighed entry, guest or courier entry, resident registration, blacklist add), direct
 * entry and exit weighbridge dialogs, a resident upsert or blacklist removal followed by a recheck
 * of the plate, and a dialer fallback. The dialog kinds set the activity's scanner.running flag to
 * true, then call ParkingUtils.showPlateDialog with the plate and a submit handler
 * (FormSubmitHandler, WeighInSubmitter or FieldCheckCallback), so submitted values are handled
 * there, not here. Every branch returns Unit.INSTANCE unless the scanner is uninitialized, which
 * throws.
 */
package app.ui;

import app.util.LocalizedText;
import app.util.Notifier;
import app.util.WeighbridgeDialogs;

import android.content.Context;

import com.bradetor.otoparkkolay.FieldCheckActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * One class stands in for several field-check actions: kind picks what invoke() runs. arg is the plate
 * for every kind except the default, which dials it as a phone number. Kinds 4, 5, 7, 8 and the
 * default run without the license check the others make.
 */
public final class FieldCheckActions implements Function0 {
    public final int kind;
    public final FieldCheckActivity activity;
    public final String arg;

    /**
     * The parameter order is activity, arg, kind, so kind is the last argument even though it is
     * the first field assigned.
     */
    public FieldCheckActions(FieldCheckActivity fieldCheckActivity, String str, int i) {
        this.kind = i;
        this.activity = fieldCheckActivity;
        this.arg = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FieldCheckActivity activity = this.activity;
                String str = this.arg;
                // When requireLicense returns false the action does nothing, and invoke() still returns
                // normally.
                if (LicenseManager.requireLicense(activity, 6)) {
                    // A null scanner makes throwUninitializedPropertyAccessException throw, so the
                    // following throw null is never reached; kinds 3, 6 and 8 make the same check.
                    CameraController cameraController = activity.scanner;
                    if (cameraController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scanner");
                        throw null;
                    }
                    // running is raised before the dialog opens. In SweepActions the callback in
                    // this same argument slot is kind 2, which sets it back to false; here
                    // FieldCheckAction(activity, 10) takes that slot.
                    cameraController.running = true;
                    // The sanayi_alanlari flag from the ayarlar preferences, false when absent,
                    // decides whether four company, vehicle-type, trailer and waybill fields are
                    // appended.
                    final boolean industrial = activity.getSharedPreferences("ayarlar", 0).getBoolean("sanayi_alanlari", false);
                    Notice[] fieldArray = new Notice[4];
                    fieldArray[0] = new Notice(8194, 28, LocalizedText.pick("Giriş kantarı (kg)", "Entry weight (kg)"), null, null);
                    fieldArray[1] = new Notice(0, 30, LocalizedText.pick("Açıklama (ör. çimento, mamul sevk)", "Note (e.g. cement, finished goods)"), null, null);
                    String typeLabel = LocalizedText.pick("Tür", "Type");
                    // Only this field passes non-null fourth and fifth arguments to Notice: the
                    // transport-vehicle text and the slash-separated list of types.
                    fieldArray[2] = new Notice(0, 18, typeLabel, LocalizedText.pick("Nakil Taşıtı", "Transport vehicle"), LocalizedText.pick("Nakil Taşıtı / Kurye / Servis/Usta / Misafir / Diğer", "Transport vehicle / Courier / Service / Guest / Other"));
                    fieldArray[3] = new Notice(0, 30, LocalizedText.pick("Ziyaret edilen daire/birim (isteğe bağlı)", "Unit visited (optional)"), null, null);
                    // Copied into an ArrayList because Arrays.asList returns a fixed-size list,
                    // and the add() calls below would throw UnsupportedOperationException on it.
                    ArrayList fields = new ArrayList(java.util.Arrays.asList(fieldArray));
                    // Worked count: four fields when the flag is off and eight when it is on, with
                    // the extra ones placed after the unit-visited field.
                    if (industrial) {
                        fields.add(new Notice(0, 30, LocalizedText.pick("Firma / taşeron", "Company / subcontractor"), null, null));
                        fields.add(new Notice(0, 30, LocalizedText.pick("Araç türü (Tır, Kamyon…)", "Vehicle type (truck, lorry…)"), null, null));
                        fields.add(new Notice(524289, 12, LocalizedText.pick("Dorse / ikinci plaka (isteğe bağlı)", "Trailer / second plate (optional)"), null, null));
                        fields.add(new Notice(524289, 28, LocalizedText.pick("İrsaliye / mühür no (isteğe bağlı)", "Waybill / seal no (optional)"), null, null));
                    }
                    // industrial is passed to FormSubmitHandler too, so the handler gets the same
                    // flag that decided whether the list holds four or eight fields; str is both
                    // the dialog's plate and the handler's plate.
                    ParkingUtils.showPlateDialog(activity, LocalizedText.pick("Kantarlı giriş", "Entry with weight"), fields, LocalizedText.pick("Girişi kaydet", "Save entry"), str, new FieldCheckAction(activity, 10), null, false, new FormSubmitHandler(activity, str, industrial), 448);
                }
                return Unit.INSTANCE;
            case 1:
                FieldCheckActivity activity2 = this.activity;
                String str2 = this.arg;
                if (LicenseManager.requireLicense(activity2, 6)) {
                    // The Resident is built from the plate alone: every other constructor string
                    // is empty except the localized Resident label.
                    ParkingUtils.siteHub.upsertResident(activity2, new Resident(str2, "", "", LocalizedText.pick("Sakin", "Resident"), "", "", ""));
                    Notifier.refresh(activity2);
                    // Both language variants are built by putting the plate in front of each
                    // suffix before pick chooses one.
                    android.widget.Toast.makeText(activity2, LocalizedText.pick(str2.concat(" site aracı olarak eklendi"), str2.concat(" added as resident vehicle")), android.widget.Toast.LENGTH_SHORT).show();
                    // After the write, fieldList is reloaded, the info text is refreshed and
                    // checkPlate runs again on the same plate with false, false, 28; kind 7
                    // repeats this sequence after its blacklist removal.
                    activity2.fieldList = activity2.loadFieldList();
                    activity2.updateInfoText();
                    FieldCheckActivity.checkPlate(activity2, str2, false, false, 28);
                }
                return Unit.INSTANCE;
            case 2:
                FieldCheckActivity activity3 = this.activity;
                String str3 = this.arg;
                if (LicenseManager.requireLicense(activity3, 6)) {
                    // The entry weighbridge dialog gets FieldCheckCallback kind 5 here, while kind
                    // 4 opens the same dialog with callback kind 6 and no license check.
                    WeighbridgeDialogs.showEntryWeighbridge(activity3, str3, new FieldCheckCallback(activity3, str3, 5));
                    // promptSitePhoto is called right after the dialog is requested, not from its
                    // callback, with the phase "in", one of the names in PhotoStore.PHASES.
                    activity3.promptSitePhoto(str3, "in");
                }
                return Unit.INSTANCE;
            case 3:
                FieldCheckActivity activity4 = this.activity;
                String str4 = this.arg;
                if (LicenseManager.requireLicense(activity4, 6)) {
                    CameraController cameraController2 = activity4.scanner;
                    if (cameraController2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scanner");
                        throw null;
                    }
                    cameraController2.running = true;
                    Notice[] fieldArray2 = new Notice[5];
                    String[] strArr = new String[4];
                    strArr[0] = LocalizedText.pick("Misafir", "Guest");
                    strArr[1] = LocalizedText.pick("Kurye", "Courier");
                    strArr[2] = LocalizedText.pick("Servis/Usta", "Service");
                    strArr[3] = LocalizedText.pick("Diğer", "Other");
                    // guestTypes is built once: its first entry becomes the Type field's preset
                    // value, and the whole list goes to WeighInSubmitter.
                    final List guestTypes = CollectionsKt.listOf(strArr);
                    // Same industrial flag as kind 0; the separate kantar preference, also false
                    // when absent, adds an optional entry weight field at the end.
                    boolean industrial2 = activity4.getSharedPreferences("ayarlar", 0).getBoolean("sanayi_alanlari", false);
                    fieldArray2[0] = new Notice(0, 30, LocalizedText.pick("Ziyaret edilen daire/birim", "Unit visited"), null, null);
                    fieldArray2[1] = new Notice(0, 30, LocalizedText.pick("Daire sahibi / kişi", "Person visited"), null, null);
                    fieldArray2[2] = new Notice(3, 28, LocalizedText.pick("Telefon (isteğe bağlı)", "Phone (optional)"), null, null);
                    fieldArray2[3] = new Notice(0, 30, LocalizedText.pick("Ziyaretçi / şoför adı (isteğe bağlı)", "Visitor / driver name (optional)"), null, null);
                    fieldArray2[4] = new Notice(0, 18, LocalizedText.pick("Tür", "Type"), (String) guestTypes.get(0), LocalizedText.pick("Misafir / Kurye / Servis / Diğer", "Guest / Courier / Service / Other"));
                    ArrayList fields2 = new ArrayList(java.util.Arrays.asList(fieldArray2));
                    if (industrial2) {
                        fields2.add(new Notice(0, 30, LocalizedText.pick("Firma / taşeron", "Company / subcontractor"), null, null));
                        fields2.add(new Notice(0, 30, LocalizedText.pick("Araç türü (Kamyon, Mikser…)", "Vehicle type (truck, mixer…)"), null, null));
                        fields2.add(new Notice(524289, 12, LocalizedText.pick("Dorse / ikinci plaka (isteğe bağlı)", "Trailer / second plate (optional)"), null, null));
                        fields2.add(new Notice(524289, 28, LocalizedText.pick("İrsaliye / mühür no (isteğe bağlı)", "Waybill / seal no (optional)"), null, null));
                    }
                    // Field counts: five base fields, six with only kantar, nine with only the
                    // industrial flag and ten with both, in which case the weight field sits at
                    // index 9.
                    if (activity4.getSharedPreferences("ayarlar", 0).getBoolean("kantar", false)) {
                        fields2.add(new Notice(8194, 28, LocalizedText.pick("Giriş kantarı (kg) — boş bırakılabilir", "Entry weight (kg) — optional"), null, null));
                    }
                    // WeighInSubmitter receives industrial2, the plate and guestTypes;
                    // FieldCheckAction kind 13 fills the slot that kind 0 gives to kind 10.
                    ParkingUtils.showPlateDialog(activity4, LocalizedText.pick("Misafir / kurye girişi", "Guest / courier entry"), fields2, LocalizedText.pick("Girişi kaydet", "Save entry"), str4, new FieldCheckAction(activity4, 13), null, false, new WeighInSubmitter(activity4, industrial2, str4, guestTypes), 448);
                }
                return Unit.INSTANCE;
            case 4:
                FieldCheckActivity activity5 = this.activity;
                String str5 = this.arg;
                // Same entry weighbridge dialog as kind 2 but without the license check or photo
                // prompt, and with FieldCheckCallback kind 6.
                WeighbridgeDialogs.showEntryWeighbridge(activity5, str5, new FieldCheckCallback(activity5, str5, 6));
                return Unit.INSTANCE;
            case 5:
                FieldCheckActivity activity6 = this.activity;
                String str6 = this.arg;
                // Exit counterpart of kind 4, with FieldCheckCallback kind 4.
                WeighbridgeDialogs.showExitWeighbridge(activity6, str6, new FieldCheckCallback(activity6, str6, 4));
                return Unit.INSTANCE;
            case 6:
                FieldCheckActivity activity7 = this.activity;
                String str7 = this.arg;
                if (LicenseManager.requireLicense(activity7, 6)) {
                    CameraController cameraController3 = activity7.scanner;
                    if (cameraController3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scanner");
                        throw null;
                    }
                    cameraController3.running = true;
                    // A fixed listOf of five fields with no conditional extras. The submission
                    // goes to FieldCheckCallback kind 2, and FieldCheckAction kind 8 fills the
                    // other callback slot.
                    ParkingUtils.showPlateDialog(activity7, LocalizedText.pick("Site aracı olarak kaydet", "Save as resident vehicle"), CollectionsKt.listOf(new Notice[]{new Notice(0, 30, LocalizedText.pick("Daire / birim", "Unit"), null, null), new Notice(0, 30, LocalizedText.pick("Malik / sakin adı", "Owner / resident name"), null, null), new Notice(3, 28, LocalizedText.pick("Telefon", "Phone"), null, null), new Notice(0, 30, LocalizedText.pick("Marka model (isteğe bağlı)", "Make / model (optional)"), null, null), new Notice(0, 30, LocalizedText.pick("Renk (isteğe bağlı)", "Colour (optional)"), null, null)}), LocalizedText.pick("Kaydet", "Save"), str7, new FieldCheckAction(activity7, 8), null, false, new FieldCheckCallback(activity7, str7, 2), 448);
                }
                return Unit.INSTANCE;
            case 7:
                FieldCheckActivity activity8 = this.activity;
                String str8 = this.arg;
                // removeFromBlacklist gets null as its third argument; the reload and recheck that
                // follow match kind 1.
                ParkingUtils.siteHub.removeFromBlacklist(activity8, str8, null);
                activity8.fieldList = activity8.loadFieldList();
                activity8.updateInfoText();
                FieldCheckActivity.checkPlate(activity8, str8, false, false, 28);
                return Unit.INSTANCE;
            case 8:
                FieldCheckActivity activity9 = this.activity;
                String str9 = this.arg;
                // Same scanner check as the other dialog kinds, written with the success path
                // inside the if, so the throw is reached only when scanner is null.
                CameraController cameraController4 = activity9.scanner;
                if (cameraController4 != null) {
                    cameraController4.running = true;
                    // A single optional Reason field; FieldCheckCallback kind 3 receives the plate
                    // for the submission.
                    ParkingUtils.showPlateDialog(activity9, LocalizedText.pick("Kara listeye ekle", "Add to blacklist"), CollectionsKt.listOf(new Notice(0, 30, LocalizedText.pick("Neden (isteğe bağlı)", "Reason (optional)"), null, null)), LocalizedText.pick("Ekle", "Add"), str9, new FieldCheckAction(activity9, 9), null, false, new FieldCheckCallback(activity9, str9, 3), 448);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("scanner");
                throw null;
            default:
                // The activity is used only as a Context, since startActivity is all this branch
                // needs.
                Context context = this.activity;
                String str10 = this.arg;
                try {
                    // ACTION_DIAL opens the dialer with arg filled in as the number without
                    // placing the call. Any failure, such as ActivityNotFoundException when no
                    // dialer exists, is caught, and the action still returns Unit.
                    context.startActivity(new android.content.Intent("android.intent.action.DIAL", android.net.Uri.parse("tel:" + str10)));
                    return Unit.INSTANCE;
                } catch (Exception unused) {
                    return Unit.INSTANCE;
                }
        }
    }
}
