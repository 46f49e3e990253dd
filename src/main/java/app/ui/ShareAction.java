/*
 * Shares one site-list entry as plain text: invoke() joins items[index] and text with a newline
 * and sends them through an ACTION_SEND chooser titled with the localized Share label.
 */
package app.ui;

import android.content.Intent;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.SiteListActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareAction implements Function0 {
    public final SiteListActivity activity;
    public final List items;
    public final int index;
    public final String text;

    public ShareAction(SiteListActivity siteListActivity, List list, int i, String str) {
        this.activity = siteListActivity;
        this.items = list;
        this.index = i;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        SiteListActivity activity = this.activity;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // index must be within items or get() throws; the item is turned into text by string
        // concatenation.
        intent.putExtra("android.intent.extra.TEXT", this.items.get(this.index) + "\n" + this.text);
        activity.startActivity(Intent.createChooser(intent, LocalizedText.pick("Paylaş", "Share")));
        return Unit.INSTANCE;
    }
}
