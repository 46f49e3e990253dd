/*
 * Supplies the colour constants, the dp-to-pixel conversion and the factory methods from which
 * screens assemble their views. Most builders take sizes through dipToPixels and backgrounds
 * through createRoundedBackground. The many short-named methods only forward to a create… method,
 * so a change there reaches every alias. showScreen is the top-level step: it wraps a finished
 * content view in a page with a header and a scroll area and installs it on the activity. It calls
 * applyPaddingInsets on the header so the title clears the status bar.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.LocalizedText;
import kotlin.jvm.functions.Function0;

/**
 * The app's UI kit: every screen builds its views in code with these colours, views and layout
 * params (there are no XML layouts). A Kotlin object: INSTANCE / instance, members static. Dark
 * text sits on the white cards; coloured buttons and chips carry white text.
 */
public class UiStyles {
    /**
     * INSTANCE and instance are the same object; all members are static, so the instance is only a
     * handle for callers that expect one.
     */
    public static final UiStyles INSTANCE = new UiStyles();
    public static final UiStyles instance = INSTANCE;

    public static final int textDark = 0xFF0F172A;
    public static final int mutedGray = 0xFF64748B;
    public static final int navyBackground = 0xFF1E293B;
    public static final int brandBlue = 0xFF2563EB;
    public static final int linkBlue = 0xFF1D4ED8;
    public static final int successGreen = 0xFF16A34A;
    public static final int dangerRed = 0xFFDC2626;
    public static final int amber = 0xFFD97706;
    public static final int violet = 0xFF7C3AED;
    public static final int borderGray = 0xFFE2E8F0;
    public static final int infoColor = 0xFF0284C7;
    public static final int LABEL_COLOR = 0xFF334155;
    /**
     * Each alias holds the same value as its base colour (textColor is textDark, and so on), so
     * editing a base line changes both names.
     */
    public static final int textColor = textDark;
    public static final int mutedColor = mutedGray;
    public static final int borderColor = borderGray;
    public static final int brandColor = brandBlue;
    public static final int successColor = successGreen;
    public static final int warningColor = amber;
    public static final int dangerColor = dangerRed;
    /** The page behind the cards. */
    static final int pageBackground = 0xFFF1F5F9;

    UiStyles() {
    }

    public static int getMutedColor() { return mutedGray; }
    public static int getDarkTextColor() { return textDark; }
    public static int getPrimaryColor() { return brandBlue; }
    public static int getDangerColor() { return dangerRed; }
    public static int getAmberColor() { return amber; }

    public static int dipToPixels(Context c, int dp) {
        // Scales by the display density and rounds to the nearest pixel. For example, 14 dp at
        // density 2.75 gives 38.5, which rounds to 39 px; at density 1 one dp is one pixel.
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }

    /**
     * Full width, wrapped height, with top and bottom margins in dp. The last argument is the
     * Kotlin default-argument mask of the original call; the defaults are the values used here.
     */
    public static LinearLayout.LayoutParams createLayoutParams(int topDp, int bottomDp, Context c, int defaults) {
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
        p.topMargin = dipToPixels(c, topDp);
        p.bottomMargin = dipToPixels(c, bottomDp);
        return p;
    }

    public static LinearLayout.LayoutParams params(int topDp, int bottomDp, Context c, int defaults) {
        return createLayoutParams(topDp, bottomDp, c, defaults);
    }

    public static TextView createTextView(Context c, CharSequence text, float sp, int color, boolean bold) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextSize(sp);
        t.setTextColor(color);
        // Without bold the TextView keeps its default typeface.
        if (bold) t.setTypeface(Typeface.DEFAULT_BOLD);
        return t;
    }

    public static TextView label(Context c, CharSequence text, float sp, int color, boolean bold) {
        return createTextView(c, text, sp, color, bold);
    }

    public static TextView createSimpleText(Context c, CharSequence text, float sp, int color) {
        return createTextView(c, text, sp, color, false);
    }

    /** A fill with rounded corners (radius in dp) and, when stroke is given, a 1 dp border. */
    public static GradientDrawable createRoundedBackground(int fill, int radiusDp, Context c, Integer stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        // The radius is converted to pixels, so the same radiusDp looks alike on every density.
        d.setCornerRadius(dipToPixels(c, radiusDp));
        // A null stroke leaves the drawable borderless; any other colour draws a 1 dp outline in
        // it, as the cards do with borderGray.
        if (stroke != null) d.setStroke(dipToPixels(c, 1), stroke);
        return d;
    }

    public static GradientDrawable rounded(int fill, int radiusDp, Context c, Integer stroke) {
        return createRoundedBackground(fill, radiusDp, c, stroke);
    }

    public static GradientDrawable roundedBackground(int fill, int radiusDp, Context c, Integer stroke) {
        return createRoundedBackground(fill, radiusDp, c, stroke);
    }

    /** A screen's vertical content column. */
    public static LinearLayout createColumn(Context c) {
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        // Pads the whole column with 16 dp at the sides, 12 dp at the top and 16 dp at the bottom.
        l.setPadding(dipToPixels(c, 16), dipToPixels(c, 12), dipToPixels(c, 16), dipToPixels(c, 16));
        return l;
    }

    public static LinearLayout root(Activity a) {
        return createColumn(a);
    }

    /** A white rounded card, vertical. */
    public static LinearLayout createCard(Context c) {
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        int p = dipToPixels(c, 14);
        l.setPadding(p, p, p, p);
        // Cards get a white fill, 14 dp corners and a borderGray outline, which sets them off from
        // pageBackground.
        l.setBackground(createRoundedBackground(Color.WHITE, 14, c, borderGray));
        return l;
    }

    /** A small coloured label with white text. */
    public static TextView createChip(int color, Context c, CharSequence text) {
        // Chip text is always 12 sp bold white, so the colour argument sets only the background
        // and needs to be dark enough for white text.
        TextView t = createTextView(c, text, 12f, Color.WHITE, true);
        t.setPadding(dipToPixels(c, 8), dipToPixels(c, 3), dipToPixels(c, 8), dipToPixels(c, 3));
        t.setBackground(createRoundedBackground(color, 10, c, null));
        return t;
    }

    /** A Turkish number plate: the blue "TR" band, then the plate in black on white. */
    public static LinearLayout createPlateBadge(Context c, String plate) {
        LinearLayout b = new LinearLayout(c);
        b.setGravity(Gravity.CENTER_VERTICAL);
        int p = dipToPixels(c, 2);
        b.setPadding(p, p, p, p);
        // The black outline frames the badge, and the 2 dp padding keeps the blue band inside that
        // frame.
        b.setBackground(createRoundedBackground(Color.WHITE, 6, c, Color.BLACK));
        TextView band = createTextView(c, "TR", 10f, Color.WHITE, true);
        band.setGravity(Gravity.CENTER);
        band.setPadding(dipToPixels(c, 5), 0, dipToPixels(c, 5), 0);
        band.setBackground(createRoundedBackground(0xFF1E40AF, 4, c, null));
        // Width WRAP_CONTENT and height MATCH_PARENT make the band stretch to the full height of
        // the plate text beside it.
        b.addView(band, new LinearLayout.LayoutParams(-2, -1));
        TextView t = createTextView(c, plate, 18f, Color.BLACK, true);
        // Replaces the bold default typeface from createTextView with monospaced bold, so every
        // plate character has the same width.
        t.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        t.setPadding(dipToPixels(c, 10), dipToPixels(c, 3), dipToPixels(c, 10), dipToPixels(c, 3));
        b.addView(t);
        return b;
    }

    private static Button button(Context c, CharSequence text, Function0<?> onClick, int fill, int color, Integer stroke) {
        Button b = new Button(c);
        b.setText(text);
        // Stops the button style from upper-casing the label, so texts appear exactly as passed.
        b.setAllCaps(false);
        b.setTextSize(15f);
        b.setTextColor(color);
        b.setTypeface(Typeface.DEFAULT_BOLD);
        b.setBackground(createRoundedBackground(fill, 12, c, stroke));
        b.setPadding(dipToPixels(c, 14), dipToPixels(c, 10), dipToPixels(c, 14), dipToPixels(c, 10));
        // A null onClick leaves the button without a listener; any value the Function0 returns is
        // discarded.
        if (onClick != null) b.setOnClickListener(v -> onClick.invoke());
        return b;
    }

    public static Button createPrimaryButton(Context c, CharSequence text, Function0<?> onClick) {
        return button(c, text, onClick, brandBlue, Color.WHITE, null);
    }

    public static Button primaryButton(Context c, CharSequence text, Function0<?> onClick) {
        return createPrimaryButton(c, text, onClick);
    }

    public static Button createButton(Context c, CharSequence text, Function0<?> onClick) {
        return createPrimaryButton(c, text, onClick);
    }

    /** The home screen's main action: a tall primary button. */
    public static Button bigButton(Context c, CharSequence text, Function0<?> onClick) {
        Button b = button(c, text, onClick, brandBlue, Color.WHITE, null);
        b.setTextSize(19f);
        b.setMinHeight(dipToPixels(c, 80));
        return b;
    }

    public static Button accentButton(Context c, CharSequence text, Function0<?> onClick) {
        return button(c, text, onClick, violet, Color.WHITE, null);
    }

    public static Button createDarkButton(Context c, CharSequence text, Function0<?> onClick) {
        return button(c, text, onClick, navyBackground, Color.WHITE, null);
    }

    public static Button createSuccessButton(Context c, CharSequence text, Function0<?> onClick) {
        return button(c, text, onClick, successGreen, Color.WHITE, null);
    }

    /** White button with a blue border and blue text. */
    public static Button createOutlineButton(Context c, CharSequence text, Function0<?> onClick) {
        return button(c, text, onClick, Color.WHITE, linkBlue, brandBlue);
    }

    public static Button secondaryButton(Context c, CharSequence text, Function0<?> onClick) {
        return createOutlineButton(c, text, onClick);
    }

    /**
     * Adds the system bars to v's padding: the top inset (Kotlin default mask 4, a header) or the
     * bottom one (mask 2, a bottom panel).
     */
    public static void applyPaddingInsets(UiStyles ui, View v, int defaults) {
        // A set bit turns an inset off. Mask 4 gives top=true and bottom=false (a header); mask 2
        // gives top=false and bottom=true; mask 0 applies both; mask 6 applies neither.
        boolean top = (defaults & 2) == 0, bottom = (defaults & 4) == 0;
        // The starting padding is captured once, so each new insets dispatch adds to this base
        // instead of piling onto the previous result.
        int l = v.getPaddingLeft(), t = v.getPaddingTop(), r = v.getPaddingRight(), b = v.getPaddingBottom();
        v.setOnApplyWindowInsetsListener((view, in) -> {
            view.setPadding(l, t + (top ? in.getSystemWindowInsetTop() : 0), r, b + (bottom ? in.getSystemWindowInsetBottom() : 0));
            // Returning the insets without consuming them lets the dispatch carry on to other
            // views.
            return in;
        });
        // Asks for a fresh insets pass, so the listener runs even if the window has already
        // dispatched insets.
        v.requestApplyInsets();
    }

    /** The screen: a dark header with the title (and a back arrow below the task's first screen) over the content in a ScrollView. */
    public static void showScreen(Activity a, CharSequence title, View content) {
        LinearLayout page = new LinearLayout(a);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(pageBackground);
        LinearLayout header = new LinearLayout(a);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(navyBackground);
        header.setPadding(dipToPixels(a, 8), dipToPixels(a, 10), dipToPixels(a, 16), dipToPixels(a, 10));
        // Only an activity that is not the first in its task gets the back arrow, because the task
        // root has no screen beneath it to return to.
        if (!a.isTaskRoot()) {
            TextView back = createTextView(a, "←", 22f, Color.WHITE, true);
            back.setPadding(dipToPixels(a, 8), 0, dipToPixels(a, 12), 0);
            back.setContentDescription(LocalizedText.pick("Geri", "Back"));
            // The arrow goes through onBackPressed, the same path as the system back key.
            back.setOnClickListener(v -> a.onBackPressed());
            header.addView(back);
        }
        TextView t = createTextView(a, title, 18f, Color.WHITE, true);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the title all the space left after the arrow. With one
        // line and end ellipsis, a long title is cut with "…" instead of wrapping.
        header.addView(t, new LinearLayout.LayoutParams(0, -2, 1f));
        // Mask 4 adds only the top system inset to the header, so the title sits below the status
        // bar.
        applyPaddingInsets(INSTANCE, header, 4);
        page.addView(header, new LinearLayout.LayoutParams(-1, -2));
        ScrollView scroll = new ScrollView(a);
        // fillViewport stretches short content to the visible height, so card backgrounds and
        // layouts reach the bottom.
        scroll.setFillViewport(true);
        scroll.addView(content, new ScrollView.LayoutParams(-1, -2));
        // Height 0 with weight 1 gives the scroll view all the height below the header.
        page.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        // Replaces whatever layout the activity showed before; each call builds a fresh page.
        a.setContentView(page);
    }

    public static void setScreen(Activity a, CharSequence title, View content) {
        showScreen(a, title, content);
    }
}
