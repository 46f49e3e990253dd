/*
 * Opens a dialog with the damage map of a parking record. It loads the saved inspection, rebuilds
 * the view's marker list from the inspection's JSON array and puts the view inside a scrolling
 * layout. In edit mode it adds a hint line and a Save button that passes the record and the view
 * to DialogClickHandler2; in read-only mode it shows only a Close button.
 */
package app.ui;

import data.AppDatabase;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.RecordDetailActivity;

import java.util.ArrayList;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DamageMapClickListener implements View.OnClickListener {
    public final RecordDetailActivity activity;
    public final ParkingRecord record;
    public final boolean readOnly;

    public DamageMapClickListener(ParkingRecord record, RecordDetailActivity activity, boolean readOnly) {
        this.activity = activity;
        this.record = record;
        this.readOnly = readOnly;
    }

    @Override
    public final void onClick(View v) {
        final AppDatabase db = this.activity.database;
        // A null database means the activity never set it, and this is reported as an
        // uninitialized property.
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        } else {
            // load the saved inspection and create the damage map view
            String json = null;
            // With no saved inspection, json stays null and the map opens empty.
            final Checklist inspection = db.findInspection(this.record.recordId);
            final RecordDetailActivity ctx = this.activity;
            final VehicleDamageView dmgView = new VehicleDamageView(ctx);
            dmgView.setReadOnly(this.readOnly);

            if (inspection != null) {
                json = inspection.hasarNoktalariJson;
            }

            ArrayList<DamageMarker> markers = dmgView.markers;
            // Markers are cleared first, so the view shows only what is loaded now.
            markers.clear();

            // Blank text and an empty array skip parsing; for example "  [] " trims to "[]" and is
            // treated as no markers.
            if (json != null && !StringsKt.isBlank(json) && !Intrinsics.areEqual(StringsKt.trim(json).toString(), "[]")) {
                // If parsing fails partway, markers added before the failure stay and the rest are
                // dropped.
                try {
                    JSONArray arr = new JSONArray(json);
                    int n = arr.length();

                    for (int i = 0; i < n; i++) {
                        JSONObject obj2 = arr.getJSONObject(i);
                        // A random id is built for every object, but it is used only when the
                        // object has no "id" key.
                        String randomId = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(randomId, "toString(...)");
                        String shortId = randomId.substring(0, 8);
                        Intrinsics.checkNotNullExpressionValue(shortId, "substring(...)");
                        String id = obj2.optString("id", shortId);
                        Intrinsics.checkNotNullExpressionValue(id, "optString(...)");
                        // Missing positions default to 0.5 on both axes.
                        float xRatio = (float) obj2.optDouble("xRatio", 0.5D);
                        float yRatio = (float) obj2.optDouble("yRatio", 0.5D);
                        // A marker with no type gets "Çizik", and a marker with no note gets an
                        // empty note.
                        String type = obj2.optString("type", "Çizik");
                        Intrinsics.checkNotNullExpressionValue(type, "optString(...)");
                        String content = obj2.optString("note", "");
                        Intrinsics.checkNotNullExpressionValue(content, "optString(...)");
                        markers.add(new DamageMarker(id, xRatio, yRatio, type, content));
                    }
                } catch (Exception ignore) {
                    // parse errors are ignored
                }

                // Both branches redraw, so the view reflects the cleared or loaded list.
                dmgView.invalidate();
            } else {
                dmgView.invalidate();
            }

            ScrollView scrollContainer = new ScrollView(ctx);
            LinearLayout contentContainer = new LinearLayout(ctx);
            contentContainer.setOrientation(1);
            int hPad16 = UiStyles.dipToPixels(ctx, 16);
            int vPad10 = UiStyles.dipToPixels(ctx, 10);
            contentContainer.setPadding(hPad16, vPad10, hPad16, vPad10);

            // The hint about tapping to add or edit markers is shown only when editing is allowed.
            if (!this.readOnly) {
                TextView tvDesc = UiStyles.createTextView(
                    ctx,
                    LocalizedText.select(
                        "Araca dokunarak yeni hasar noktası ekleyebilir veya mevcut noktalara dokunarak düzenleyebilirsiniz.",
                        "Tap to add damage markers or tap existing ones to edit."
                    ),
                    12.0F,
                    UiStyles.mutedGray,
                    false
                );
                contentContainer.addView(tvDesc);
            }

            LinearLayout.LayoutParams dmgLp = UiStyles.createLayoutParams(8, 8, ctx, 35);
            contentContainer.addView(dmgView, dmgLp);
            scrollContainer.addView(contentContainer);

            alert.AlertBuilder builder = new alert.AlertBuilder(ctx);
            alert.AlertParams ap = builder.params;
            ap.title = LocalizedText.select("Araç Hasar & Kusur Haritası", "Vehicle Damage Map");
            ap.view = scrollContainer;

            // Edit mode gets Save and Cancel; read-only mode gets a single Close button with no
            // listener.
            if (!this.readOnly) {
                builder.setPositiveButton(
                    LocalizedText.select("Kaydet", "Save"),
                    new DialogClickHandler2(ctx, this.record, dmgView, 1)
                );
                ap.negativeButtonText = LocalizedText.select("İptal", "Cancel");
            } else {
                builder.setPositiveButton(
                    LocalizedText.select("Kapat", "Close"),
                    (DialogInterface.OnClickListener) null
                );
            }

            builder.show();
        }
    }
}
