/*
 * Lays out text on 595 × 842 point pages, keeping a vertical cursor y and a page count pn.
 * writeParagraph wraps text across lines and writeColumns draws one row of truncated cells. Both
 * call startNewPage when the next line would pass y = 802, and startNewPage writes a footer on the
 * current page and finishes it before opening the next one. startNewPage must run once before any
 * writing, because page is unset until then. The page that is open at the end is not finished by
 * this class.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;

import app.util.HashUtils;
import app.util.LocalizedText;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PdfPageWriter {
    public final PdfDocument doc;
    /**
     * There are four paints: title at 16 and label at 11.5, both bold; body at 9.5; and small at 8
     * in a fixed colour, used for the footer.
     */
    public final Paint title;
    public final Paint label;
    public final Paint body;
    public final Paint small;
    /**
     * y is the baseline of the next line in points, and pn is the number of pages started so far.
     */
    public float y;
    public int pn;
    public PdfDocument.Page page;

    public PdfPageWriter(PdfDocument doc) {
        this.doc = doc;
        Paint tp = new Paint();
        tp.setTextSize(16.0f);
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        tp.setAntiAlias(true);
        this.title = tp;
        Paint lp = new Paint();
        lp.setTextSize(11.5f);
        lp.setTypeface(Typeface.DEFAULT_BOLD);
        lp.setAntiAlias(true);
        this.label = lp;
        Paint bp = new Paint();
        bp.setTextSize(9.5f);
        bp.setAntiAlias(true);
        this.body = bp;
        Paint sp = new Paint();
        sp.setTextSize(8.0f);
        sp.setColor(-10066330);
        sp.setAntiAlias(true);
        this.small = sp;
    }

    public final Paint getLabel() {
        return label;
    }

    /**
     * Throws an uninitialized-property error until startNewPage has run once.
     */
    public final PdfDocument.Page getPage() {
        PdfDocument.Page page = this.page;
        if (page == null) {
            Intrinsics.throwUninitializedPropertyAccessException("page");
            throw null;
        }
        return page;
    }

    public final void writeParagraph(String text, Paint paint, float gap) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "p");
        // 523 is the width between the 36-point left margin and the 559-point right edge.
        float contentWidth = 523.0f;
        float lineH = gap + paint.getTextSize();
        // Checks for room before the first line; further lines are checked inside the loop.
        if (this.y + lineH > 802.0f) {
            startNewPage();
        }
        String rest = text;
        while (rest.length() > 0) {
            // Gets how many characters fit in 523 points; forcing at least 1 makes an over-wide
            // character still advance, so the loop always ends.
            int span = paint.breakText(rest, true, contentWidth, null);
            if (span < 1) {
                span = 1;
            }
            PdfDocument.Page page = getPage();
            Canvas canvas = page.getCanvas();
            String line = rest.substring(0, span);
            Intrinsics.checkNotNullExpressionValue(line, "substring(...)");
            canvas.drawText(line, 36.0f, this.y, paint);
            // Each line moves y down by text size plus gap; for example, body paint with a gap of
            // 4 gives 13.5 points.
            this.y += gap + paint.getTextSize();
            String rest2 = rest.substring(span);
            Intrinsics.checkNotNullExpressionValue(rest2, "substring(...)");
            rest = rest2;
            if (rest.length() > 0) {
                float lineH2 = gap + paint.getTextSize();
                if (this.y + lineH2 > 802.0f) {
                    startNewPage();
                }
            }
        }
    }

    /**
     * When bit 2 of mask is set, the body paint replaces the passed paint; the gap is always 4.
     */
    public static void writeParagraphDefault(PdfPageWriter writer, String text, Paint paint, int mask) {
        if ((mask & 2) != 0) {
            paint = writer.body;
        }
        writer.writeParagraph(text, paint, 4.0f);
    }

    /**
     * cols holds the x start of each column and is matched to cells by index, so it needs at least
     * as many entries as cells.
     */
    public final void writeColumns(List<? extends Number> cols, List<String> cells, Paint paint) {
        Intrinsics.checkNotNullParameter(paint, "p");
        float lineH = 5.0f + paint.getTextSize();
        if (this.y + lineH > 802.0f) {
            startNewPage();
        }
        int idx = 0;
        var it = cells.iterator();
        while (it.hasNext()) {
            var element = it.next();
            int current = idx++;
            if (current < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String cell = element;
            // a cell may use the space up to the next column, the last one up to the right margin
            float maxW = (current + 1 < cols.size())
                    ? (cols.get(current + 1).floatValue() - cols.get(current).floatValue() - 4.0f)
                    : (559.0f - cols.get(current).floatValue());
            // Text past maxW is cut off, not wrapped.
            int count = paint.breakText(cell, true, maxW, null);
            if (count < 0) count = 0;
            PdfDocument.Page page = getPage();
            Canvas canvas = page.getCanvas();
            String sub = cell.substring(0, count);
            Intrinsics.checkNotNullExpressionValue(sub, "substring(...)");
            canvas.drawText(sub, cols.get(current).floatValue(), this.y, paint);
        }
        // The row advances y by size plus 5 once, whatever the number of cells, even when cells is
        // empty.
        this.y += paint.getTextSize() + 5.0f;
    }

    public final void startNewPage() {
        // With pn at 0 there is no page yet, so nothing is finished.
        if (this.pn > 0) {
            writeFooter();
            this.doc.finishPage(getPage());
        }
        this.pn++;
        PdfDocument.Page created = this.doc.startPage(
                new PdfDocument.PageInfo.Builder(595, 842, this.pn).create()
        );
        Intrinsics.checkNotNullExpressionValue(created, "startPage(...)");
        this.page = created;
        // Each new page starts writing at y = 48.
        this.y = 48.0f;
    }

    public final void writeFooter() {
        PdfDocument.Page page = getPage();
        Canvas canvas = page.getCanvas();
        // The Turkish footer gets its page number through HashUtils.withPageNumber, while the
        // English one adds pn directly.
        String foot = LocalizedText.select(
                HashUtils.withPageNumber(this.pn, "Güvenlik Kolay Mobil iç denetim kaydıdır; resmî belge değildir.  Sayfa "),
                "Güvenlik Kolay Mobil internal audit record; not an official document.  Page " + this.pn
        );
        canvas.drawText(foot, 36.0f, 822.0f, this.small);
    }
}
