/*
 * Camera preview container that draws an animated scan guide over its child PreviewView. The
 * constructor creates the preview in COMPATIBLE mode, makes it fill the layout and prepares the
 * paints. After the children are drawn, dispatchDraw paints an inset frame with amber corner marks
 * and a green line sweeping between top and bottom. It then requests the next animation frame, so
 * the drawing repeats while the view is shown.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScanFrameOverlay extends FrameLayout {
    public final Paint cornerPaint;
    public final Paint gradientPaint;
    public final RectF frameRect;
    public final androidx.camera.view.PreviewView preview;
    public final Paint linePaint;

    public ScanFrameOverlay(AppCompatActivity activity) {
        super(activity);
        androidx.camera.view.PreviewView previewView = new androidx.camera.view.PreviewView(activity);
        previewView.setImplementationMode(androidx.camera.view.PreviewView.ImplementationMode.COMPATIBLE);
        this.preview = previewView;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, giving smooth line edges.
        Paint paint = new Paint(1);
        paint.setStrokeWidth(5.0f);
        paint.setColor(Color.parseColor("#22C55E"));
        this.linePaint = paint;
        this.gradientPaint = new Paint();
        Paint paint2 = new Paint(1);
        paint2.setColor(Color.parseColor("#F59E0B"));
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(PlateBadgeFactory.dipToPixels(activity, 4));
        paint2.setStrokeCap(Paint.Cap.ROUND);
        this.cornerPaint = paint2;
        this.frameRect = new RectF();
        setBackgroundColor(Color.BLACK);
        addView(previewView, new FrameLayout.LayoutParams(-1, -1));
        setWillNotDraw(false);
    }

    public final float getAspectRatio() {
        // Returns 0 before layout, when the preview has no height, so the division never runs on
        // zero. A 1080 by 1440 preview gives 0.75.
        if (this.preview.getHeight() <= 0) {
            return 0.0f;
        }
        return (float) this.preview.getWidth() / this.preview.getHeight();
    }

    public final androidx.camera.view.PreviewView getPreview() {
        return this.preview;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The children, that is the camera image, are drawn first so the overlay sits on top.
        super.dispatchDraw(canvas);
        // Nothing is drawn until the view has a size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Scan line sweeps down and back up every 2.6 seconds with cosine easing.
        float uptimeMillis = ((float) (SystemClock.uptimeMillis() % 2600)) / 1300;
        // The phase rises from 0 to 1 over the first 1.3 s, then falls back to 0. At 1950 ms into
        // a cycle, uptimeMillis is 1.5 and pingPong is 0.5, and the eased value (1 - cos(0.5π)) /
        // 2 is 0.5, which puts the line halfway down.
        float pingPong = uptimeMillis >= 1.0f ? 2.0f - uptimeMillis : uptimeMillis;
        float cos = (float) ((1.0d - Math.cos(pingPong * 3.141592653589793d)) / 2);
        // The frame is inset 4% of the width on each side and 10% of the height at top and bottom.
        float width = getWidth() * 0.04f;
        float height = getHeight() * 0.1f;
        float width2 = getWidth() * 0.96f;
        float height2 = getHeight() * 0.9f;
        RectF rectF = this.frameRect;
        rectF.set(width, height, width2, height2);
        float f = rectF.top;
        float f2 = rectF.bottom;
        float f3 = ((f2 - f) * cos) + f;
        // The trail is 18% of the frame height. It sits above the line while the line moves down
        // and below it while it moves up, so it always trails the motion.
        float f4 = (f2 - f) * 0.18f;
        float f5 = uptimeMillis < 1.0f ? f3 - f4 : f3 + f4;
        // The gradient fades from fully transparent at the trail's end to semi-transparent green
        // at the line.
        LinearGradient linearGradient = new LinearGradient(0.0f, f5, 0.0f, f3, 0, Color.argb(120, 34, 197, 94), Shader.TileMode.CLAMP);
        Paint paint = this.gradientPaint;
        paint.setShader(linearGradient);
        // min and max put the rectangle edges in order whichever side of the line the trail is on.
        canvas.drawRect(rectF.left, Math.min(f5, f3), rectF.right, Math.max(f5, f3), paint);
        canvas.drawLine(rectF.left, f3, rectF.right, f3, this.linePaint);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Each corner arm is 22 dp long, converted to pixels for this display.
        float dipToPixels = PlateBadgeFactory.dipToPixels(context, 22);
        float f6 = rectF.left;
        float f7 = rectF.right;
        float f8 = rectF.top;
        float f9 = rectF.bottom;
        Paint paint2 = this.cornerPaint;
        // Each pair of lines draws an L-shaped mark, in turn top-left, top-right, bottom-left and
        // bottom-right.
        canvas.drawLine(f6, f8 + dipToPixels, f6, f8, paint2);
        canvas.drawLine(f6, f8, f6 + dipToPixels, f8, paint2);
        canvas.drawLine(f7 - dipToPixels, f8, f7, f8, paint2);
        canvas.drawLine(f7, f8, f7, f8 + dipToPixels, paint2);
        canvas.drawLine(f6, f9 - dipToPixels, f6, f9, paint2);
        canvas.drawLine(f6, f9, f6 + dipToPixels, f9, paint2);
        canvas.drawLine(f7 - dipToPixels, f9, f7, f9, paint2);
        canvas.drawLine(f7, f9 - dipToPixels, f7, f9, paint2);
        // Asks for another draw on the next animation frame, which keeps the sweep moving.
        postInvalidateOnAnimation();
    }
}
