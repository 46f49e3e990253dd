/*
 * Opens the checklist dialog for a parking record when its view is clicked. The form is prefilled
 * from the record's existing checklist, if there is one. The values entered go to
 * RecordFormHandler of kind 0 together with the record.
 */
package app.ui;

import android.view.View;

import com.bradetor.otoparkkolay.RecordDetailActivity;

import app.util.LocalizedText;

import java.util.List;
import kotlin.collections.CollectionsKt;

// Kontrol ve sıvı seviyeleri formunu açar.
public final class RecordSaveClickListener implements View.OnClickListener {

    public final RecordDetailActivity activity;

    /**
     * The record passed on to RecordFormHandler when the dialog is saved.
     */
    public final ParkingRecord record;

    /**
     * May be null. In that case the tire and note fields start empty, and the windshield-water and
     * oil fields start at 1.
     */
    public final Checklist checklist;

    public RecordSaveClickListener(RecordDetailActivity recordDetailActivity, ParkingRecord parkingRecord, Checklist checklist) {
        this.activity = recordDetailActivity;
        this.record = parkingRecord;
        this.checklist = checklist;
    }

    @Override
    public final void onClick(View it) {
        // The form has five fields: front tire, rear tire, windshield water, engine oil and notes.
        // The windshield and oil fields hold number codes as text, with their meaning given in the
        // labels.
        List fields = CollectionsKt.listOf(new Notice[]{new Notice(0, 26, LocalizedText.pick("Ön Lastik Basıncı (örn. 32 PSI)", "Front Tire PSI"), this.checklist != null ? this.checklist.tireFront : "", null), new Notice(0, 26, LocalizedText.pick("Arka Lastik Basıncı (örn. 34 PSI)", "Rear Tire PSI"), this.checklist != null ? this.checklist.tireRear : "", null), new Notice(2, 24, LocalizedText.pick("Cam Suyu (1 = Tamamlandı, 0 = Bakılmadı)", "Windshield Water (1 = Done, 0 = Not checked)"), String.valueOf(this.checklist != null ? this.checklist.windshieldWater : 1), null), new Notice(2, 24, LocalizedText.pick("Motor Yağı (1 = Normal, 2 = Eksik, 0 = Bakılmadı)", "Engine Oil (1 = OK, 2 = Low, 0 = Not checked)"), String.valueOf(this.checklist != null ? this.checklist.oilStatus : 1), null), new Notice(0, 26, LocalizedText.pick("Kontrol Notu", "Notes"), this.checklist != null ? this.checklist.notes : "", null)});
        ParkingUtils.showPlateDialog(this.activity, LocalizedText.pick("Kontrol ve Sıvı Seviyeleri", "Checklist & Fluids"), fields, LocalizedText.pick("Kaydet", "Save"), null, null, null, false, new RecordFormHandler(this.activity, this.record, 0), 496);
    }
}
