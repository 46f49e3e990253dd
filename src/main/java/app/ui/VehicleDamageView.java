/*
 * Draws a stylized top-down car with numbered, colored circles for damage points, and handles taps
 * that add or inspect those points. `markers` stores each point as fractions of the view's width
 * and height, so points keep their place over the car, which is sized from the same dimensions. On
 * ACTION_UP, a tap near an existing marker opens a detail dialog that offers deletion unless
 * `readOnly` is set. A tap elsewhere opens a form whose result is handled by
 * `AddDamagePointListener`. `toJson` and `setMarkers` move the list in and out of the view.
 */
package app.ui;

import app.util.LocalizedText;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import alert.AlertBuilder;
import alert.AlertParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

/** Top-down vehicle sketch on which damage points can be marked by tapping. */
public final class VehicleDamageView extends View {
    /**
     * These strings fill the type spinner and are also matched exactly by the color switch in
     * `onDraw`. An entry that is renamed here but not there is drawn in the fallback color.
     */
    public static final List DAMAGE_TYPES = CollectionsKt.listOf("Çizik", "Göçük", "Boya Hasarı", "Taş İzi",
            "Kırık / Çatlak");
    /**
     * Flag 1 is `Paint.ANTI_ALIAS_FLAG`, and all eight paints use it.
     */
    public final Paint outlinePaint = new Paint(1);
    public final Paint bodyPaint = new Paint(1);
    public final Paint glassPaint = new Paint(1);
    public final Paint detailPaint = new Paint(1);
    public final Paint labelPaint = new Paint(1);
    public final Paint markerFillPaint = new Paint(1);
    public final Paint markerStrokePaint = new Paint(1);
    public final Paint markerTextPaint = new Paint(1);
    /**
     * Marker radius in pixels (14dp). It sets the drawn circle size and, scaled by 1.5, the tap
     * hit area.
     */
    public final float markerRadius;
    /**
     * When true, taps on empty space add nothing and the marker dialog offers only OK.
     */
    public boolean readOnly;
    public Function1 onMarkersChangedListener;
    /**
     * List order sets the numbers drawn on markers (1 to n) and the index handed to the delete
     * listener.
     */
    public final ArrayList markers;

    public VehicleDamageView(Context ctx) {
        super(ctx, null, 0);
        this.markers = new ArrayList();
        Paint outline = this.outlinePaint;
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(UiUtils.dpToPx(ctx, 2.5f));
        outline.setColor(Color.parseColor("#37474F"));
        Paint body = this.bodyPaint;
        body.setStyle(Paint.Style.FILL);
        body.setColor(Color.parseColor("#ECEFF1"));
        Paint glass = this.glassPaint;
        glass.setStyle(Paint.Style.FILL);
        glass.setColor(Color.parseColor("#CFD8DC"));
        Paint detail = this.detailPaint;
        detail.setStyle(Paint.Style.STROKE);
        detail.setStrokeWidth(UiUtils.dpToPx(ctx, 1.5f));
        detail.setColor(Color.parseColor("#78909C"));
        Paint label = this.labelPaint;
        label.setStyle(Paint.Style.FILL);
        label.setColor(Color.parseColor("#90A4AE"));
        label.setTextSize(UiUtils.dpToPx(ctx, 11.0f));
        label.setTextAlign(Paint.Align.CENTER);
        Paint markerFill = this.markerFillPaint;
        markerFill.setStyle(Paint.Style.FILL);
        Paint markerStroke = this.markerStrokePaint;
        markerStroke.setStyle(Paint.Style.STROKE);
        markerStroke.setStrokeWidth(UiUtils.dpToPx(ctx, 2.0f));
        markerStroke.setColor(Color.WHITE);
        Paint markerText = this.markerTextPaint;
        markerText.setStyle(Paint.Style.FILL);
        // -1 is opaque white (0xFFFFFFFF).
        markerText.setColor(-1);
        markerText.setTextSize(UiUtils.dpToPx(ctx, 11.0f));
        markerText.setTypeface(Typeface.DEFAULT_BOLD);
        markerText.setTextAlign(Paint.Align.CENTER);
        this.markerRadius = UiUtils.dpToPx(ctx, 14.0f);
        // Raw minimum height; `onMeasure` below computes its own height from the width.
        setMinimumHeight(UiUtils.dpToPxInt(ctx, 280));
    }

    /**
     * Writes one object per marker in list order with keys id, xRatio, yRatio, type and note; an
     * empty list gives "[]". `JSONObject.put` can throw the checked JSONException, for example for
     * a NaN ratio, and `sneakyThrow` rethrows it unchanged.
     */
    public final String toJson() {
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator it = this.markers.iterator();
            while (it.hasNext()) {
                DamageMarker damageMarker = (DamageMarker) it.next();
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", damageMarker.id);
                jSONObject.put("xRatio", damageMarker.xRatio);
                jSONObject.put("yRatio", damageMarker.yRatio);
                jSONObject.put("type", damageMarker.type);
                jSONObject.put("note", damageMarker.note);
                jSONArray.put(jSONObject);
            }
            return jSONArray.toString();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final List<DamageMarker> getMarkers() {
        // Returns a new list, so callers cannot change the view's markers through it.
        return CollectionsKt.toList(this.markers);
    }

    public final Function1 getOnMarkersChangedListener() {
        return this.onMarkersChangedListener;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Skips drawing before the view has been laid out.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        float left = UiUtils.dpToPx(getContext(), 4.0f);
        float top = UiUtils.dpToPx(getContext(), 4.0f);
        float right = width - UiUtils.dpToPx(getContext(), 4.0f);
        // Rounded background card inset 4dp from every edge, with a 12dp corner radius.
        RectF backgroundRect = new RectF(left, top, right, height - UiUtils.dpToPx(getContext(), 4.0f));
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#F8F9FA"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        float cornerRadius = UiUtils.dpToPx(getContext(), 12.0f);
        canvas.drawRoundRect(backgroundRect, cornerRadius, UiUtils.dpToPx(getContext(), 12.0f), backgroundPaint);
        // Car body, centred in the view
        float carWidth = width * 0.52f;
        float carHeight = height * 0.82f;
        float carLeft = (width - carWidth) / 2.0f;
        float carTop = (height - carHeight) / 2.0f;
        float carRight = carLeft + carWidth;
        float carBottom = carTop + carHeight;
        RectF carRect = new RectF(carLeft, carTop, carRight, carBottom);
        // A corner radius of 28% of the body width gives the rounded nose and tail.
        float carCorner = 0.28f * carWidth;
        Paint body = this.bodyPaint;
        canvas.drawRoundRect(carRect, carCorner, carCorner, body);
        Paint outline = this.outlinePaint;
        canvas.drawRoundRect(carRect, carCorner, carCorner, outline);
        // Side mirrors
        float mirrorWidth = carWidth * 0.12f;
        float mirrorTop = 0.25f * carHeight + carTop;
        float leftMirrorLeft = carLeft - (0.7f * mirrorWidth);
        float leftMirrorRight = (0.3f * mirrorWidth) + carLeft;
        float mirrorBottom = (0.08f * carHeight) + mirrorTop;
        canvas.drawRoundRect(new RectF(leftMirrorLeft, mirrorTop, leftMirrorRight, mirrorBottom), 6.0f, 6.0f, body);
        canvas.drawRoundRect(new RectF(leftMirrorLeft, mirrorTop, leftMirrorRight, mirrorBottom), 6.0f, 6.0f, outline);
        float rightMirrorLeft = carRight - (0.3f * mirrorWidth);
        float rightMirrorRight = (0.7f * mirrorWidth) + carRight;
        canvas.drawRoundRect(new RectF(rightMirrorLeft, mirrorTop, rightMirrorRight, mirrorBottom), 6.0f, 6.0f, body);
        canvas.drawRoundRect(new RectF(rightMirrorLeft, mirrorTop, rightMirrorRight, mirrorBottom), 6.0f, 6.0f, outline);
        // Windshield, rear window, roof and bumper lines
        RectF windshield = new RectF(carLeft + mirrorWidth, (0.22f * carHeight) + carTop, carRight - mirrorWidth,
                (0.36f * carHeight) + carTop);
        Paint glass = this.glassPaint;
        canvas.drawRoundRect(windshield, 10.0f, 10.0f, glass);
        Paint detail = this.detailPaint;
        canvas.drawRoundRect(windshield, 10.0f, 10.0f, detail);
        float rearInset = carWidth * 0.14f;
        RectF rearWindow = new RectF(carLeft + rearInset, (0.65f * carHeight) + carTop, carRight - rearInset,
                (0.76f * carHeight) + carTop);
        canvas.drawRoundRect(rearWindow, 8.0f, 8.0f, glass);
        canvas.drawRoundRect(rearWindow, 8.0f, 8.0f, detail);
        float roofInset = carWidth * 0.16f;
        canvas.drawRect(new RectF(carLeft + roofInset, (0.38f * carHeight) + carTop, carRight - roofInset,
                (carHeight * 0.63f) + carTop), detail);
        float lineInset = carWidth * 0.15f;
        canvas.drawLine(carLeft + lineInset, (0.16f * carHeight) + carTop, carRight - lineInset,
                (0.16f * carHeight) + carTop, detail);
        canvas.drawLine(carLeft + lineInset, (0.82f * carHeight) + carTop, carRight - lineInset,
                (carHeight * 0.82f) + carTop, detail);
        float centerX = width / 2.0f;
        Paint label = this.labelPaint;
        // Labels use center alignment, so their x is the midpoint. Front and rear labels sit 8dp
        // above the body and 16dp below it, and side labels 14dp outside each edge.
        canvas.drawText("▲ ÖN TAMPON / KAPUT ▲", centerX, carTop - UiUtils.dpToPx(getContext(), 8.0f), label);
        canvas.drawText("▼ ARKA TAMPON / BAGAJ ▼", centerX, UiUtils.dpToPx(getContext(), 16.0f) + carBottom, label);
        float centerY = height / 2.0f;
        canvas.drawText("◀ SOL", carLeft - UiUtils.dpToPx(getContext(), 14.0f), centerY, label);
        canvas.drawText("SAĞ ▶", UiUtils.dpToPx(getContext(), 14.0f) + carRight, centerY, label);
        Iterator it = this.markers.iterator();
        int index = 0;
        while (it.hasNext()) {
            DamageMarker damageMarker = (DamageMarker) it.next();
            int number = index + 1;
            // The index can go negative only after int overflow, and this check throws in that
            // case.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Positions scale with the whole view, not the car rectangle, which is why stored
            // ratios stay over the same part of the car at any size.
            float markerX = damageMarker.xRatio * width;
            float markerY = damageMarker.yRatio * height;
            String type = damageMarker.type;
            int color;
            // A type not in `DAMAGE_TYPES`, such as one loaded from older data, gets the fallback
            // red.
            switch (type) {
                case "Kırık / Çatlak":
                    color = Color.parseColor("#B71C1C");
                    break;
                case "Boya Hasarı":
                    color = Color.parseColor("#8E24AA");
                    break;
                case "Göçük":
                    color = Color.parseColor("#FB8C00");
                    break;
                case "Çizik":
                    color = Color.parseColor("#E53935");
                    break;
                case "Taş İzi":
                    color = Color.parseColor("#1E88E5");
                    break;
                default:
                    color = Color.parseColor("#D32F2F");
                    break;
            }
            Paint markerFill = this.markerFillPaint;
            markerFill.setColor(color);
            float radius = this.markerRadius;
            canvas.drawCircle(markerX, markerY, radius, markerFill);
            canvas.drawCircle(markerX, markerY, radius, this.markerStrokePaint);
            Paint markerText = this.markerTextPaint;
            canvas.drawText(String.valueOf(number), markerX,
                    markerY - ((markerText.descent() + markerText.ascent()) / 2), markerText);
            index = number;
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 95% of the width from the spec, with a floor of 260dp, and
        // `heightMeasureSpec` is not read. Example: width 400px gives 380px; at density 3 the
        // floor is 780px, so a 600px width measures 600×780.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = (int) (size * 0.95f);
        int minHeight = UiUtils.dpToPxInt(getContext(), 260);
        if (measuredHeight < minHeight) {
            measuredHeight = minHeight;
        }
        setMeasuredDimension(size, measuredHeight);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true on the actions other than ACTION_UP, including ACTION_DOWN, keeps the
        // gesture coming so the UP arrives.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            // The view consumes the whole gesture, so a parent never receives these events.
            return true;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        float width = getWidth();
        float height = getHeight();
        if (width <= 0.0f || height <= 0.0f) {
            return true;
        }
        // Find the first marker within 1.5 radii of the tap
        ArrayList markerList = this.markers;
        int size = markerList.size();
        int i = 0;
        int hitIndex = -1;
        while (true) {
            if (i >= size) {
                break;
            }
            Object obj = markerList.get(i);
            i++;
            DamageMarker damageMarker = (DamageMarker) obj;
            if (Math.hypot(damageMarker.xRatio * width - x, damageMarker.yRatio * height - y) <= this.markerRadius * 1.5d) {
                hitIndex = i - 1;
                break;
            }
        }
        Context context = getContext();
        // Dialogs need an Activity. With any other context the tap is consumed and nothing
        // happens.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return true;
        }
        if (hitIndex != -1) {
            DamageMarker hitMarker = (DamageMarker) markerList.get(hitIndex);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                StringBuilder sb = new StringBuilder();
                String type = hitMarker.type;
                String note = hitMarker.note;
                // The heading number `hitIndex + 1` matches the number drawn on that circle.
                sb.append("📌 " + (hitIndex + 1) + ". " + type);
                sb.append('\n');
                // A blank note shows a fixed placeholder line instead.
                if (!StringsKt.isBlank(note)) {
                    sb.append("📝 ".concat(note));
                    sb.append('\n');
                } else {
                    sb.append("📝 (Açıklama girilmemiş)\n");
                }
                AlertBuilder alertDialogBuilder = new AlertBuilder(activity);
                AlertParams alertParams = alertDialogBuilder.params;
                alertParams.title = LocalizedText.pick("Hasar Noktası Detayı", "Damage Point Details");
                String message = sb.toString();
                alertParams.message = StringsKt.trim(message).toString();
                if (!this.readOnly) {
                    alertDialogBuilder.setPositiveButton(LocalizedText.pick("Kaldır / Sil", "Remove / Delete"),
                            new DamageMarkerDeleteListener(this, hitIndex, activity));
                    alertParams.neutralButtonText = LocalizedText.pick("Kapat", "Close");
                    alertParams.neutralButtonListener = null;
                } else {
                    alertDialogBuilder.setPositiveButton(LocalizedText.pick("Tamam", "OK"), null);
                }
                alertDialogBuilder.show();
            }
        } else if (!this.readOnly) {
            // Clamps the tap position to [0, 1]. Example: x = 410 on a 400px-wide view stores 1.0.
            float xRatio = RangesKt.coerceIn(x / width, 0f, 1f);
            float yRatio = RangesKt.coerceIn(y / height, 0f, 1f);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(UiUtils.dpToPxInt(activity, 16), UiUtils.dpToPxInt(activity, 10),
                        UiUtils.dpToPxInt(activity, 16), UiUtils.dpToPxInt(activity, 10));
                Spinner spinner = new Spinner(activity);
                // The spinner offers exactly `DAMAGE_TYPES`, so any type chosen here has its own
                // color in `onDraw`.
                spinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, DAMAGE_TYPES));
                linearLayout.addView(UiUtils.createLabel(activity, LocalizedText.pick("Hasar / Kusur Türü:", "Damage / Defect Type:"), 13.0f, UiUtils.textColor, true));
                linearLayout.addView(spinner, UiUtils.layoutParams(4, 10, activity, 35));
                EditText editText = new EditText(activity);
                editText.setHint(LocalizedText.pick("Açıklama (örn: 5 cm derin çizik, sağ kapı)", "Note (e.g. 5cm deep scratch)"));
                editText.setTextSize(14.0f);
                linearLayout.addView(UiUtils.createLabel(activity, LocalizedText.pick("Açıklama / Konum Notu:", "Description / Location Note:"), 13.0f, UiUtils.textColor, true));
                linearLayout.addView(editText, UiUtils.layoutParams(4, 6, activity, 35));
                AlertBuilder addPointDialog = new AlertBuilder(activity);
                AlertParams addPointParams = addPointDialog.params;
                addPointParams.title = LocalizedText.pick("Araç Hasar Noktası Ekle", "Add Vehicle Damage Point");
                addPointParams.view = linearLayout;
                // The clamped ratios from this tap go to the listener together with the spinner
                // and note field, which hold the type and note.
                addPointDialog.setPositiveButton(LocalizedText.pick("İşaretle", "Mark"), new AddDamagePointListener(spinner, editText, this, xRatio, yRatio, activity));
                addPointParams.negativeButtonText = LocalizedText.pick("İptal", "Cancel");
                addPointDialog.show();
            }
        }
        // Returns true on every path, including when no dialog is shown.
        return true;
    }

    /**
     * Replaces the contents in place while keeping the same list instance, then requests a redraw.
     * The change listener is not called here.
     */
    public final void setMarkers(List<DamageMarker> list) {
        this.markers.clear();
        this.markers.addAll(list);
        invalidate();
    }

    public final void setOnMarkersChangedListener(Function1 listener) {
        this.onMarkersChangedListener = listener;
    }

    /**
     * Takes effect on the next tap; no redraw is needed because drawing does not depend on this
     * flag.
     */
    public final void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
