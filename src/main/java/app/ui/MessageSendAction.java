/*
 * Acts on one queued message for MessageQueueActivity, with the path chosen by `kind`. The
 * WhatsApp and SMS paths first clean the phone by trimming it and removing spaces and hyphens.
 * They then start an external app and mark the message as sent only if starting it did not throw.
 * When starting fails, a toast reports that the app is missing and the message stays unsent. In
 * every path that marks a message as sent, the queue is reloaded afterwards.
 */
package app.ui;

import data.AppDatabase;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bradetor.otoparkkolay.MessageQueueActivity;

import app.util.LocalizedText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// 0: WhatsApp ile gönder, 1: SMS ile gönder, diğerleri: yalnızca gönderildi olarak işaretle.
public final class MessageSendAction implements Function0 {

    public final int kind;

    public final MessageQueueActivity activity;

    public final MessageQueueItem message;

    public MessageSendAction(MessageQueueActivity messageQueueActivity, MessageQueueItem messageQueueItem, int i) {
        this.kind = i;
        this.activity = messageQueueActivity;
        this.message = messageQueueItem;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = Unit.INSTANCE;
        final MessageQueueItem item = this.message;
        final MessageQueueActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // For example, " 0555 123-45 67 " becomes "05551234567". Other characters such as
                // "+" or parentheses are kept.
                String phoneNoSpaces = StringsKt.replace(StringsKt.trim(item.phone).toString(), " ", "", false);
                String phoneDigits = StringsKt.replace(phoneNoSpaces, "-", "", false);
                String encodedText = Uri.encode(item.text);

                // The link is built from the wa.me address, the cleaned phone and the URI-encoded
                // message text.
                String url = o.s_2.d("https://wa.me/", phoneDigits, "?text=", encodedText);
                try {
                    // The message is marked as sent once the intent starts, not when the user
                    // actually sends it.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    AppDatabase db = activity.db;
                    if (db == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    db.markMessageSent(item.messageId);
                    Toast.makeText(activity, LocalizedText.pick("Gönderildi olarak işaretlendi", "Marked as sent"), 0).show();
                    activity.reloadQueue();
                } catch (Exception unused) {
                    Toast.makeText(activity, LocalizedText.pick("WhatsApp bulunamadı", "WhatsApp not found"), 0).show();
                }
                return unit;
            case 1:
                String trimmedPhone = StringsKt.trim(item.phone).toString();
                String smsPhone = StringsKt.replace(StringsKt.replace(trimmedPhone, " ", "", false), "-", "", false);
                // Uses an smsto: URI with the cleaned phone. The text goes in the sms_body extra,
                // so the SMS app opens with it prefilled.
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + smsPhone));
                intent.putExtra("sms_body", item.text);
                try {
                    activity.startActivity(intent);
                    AppDatabase db2 = activity.db;
                    if (db2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    db2.markMessageSent(item.messageId);
                    Toast.makeText(activity, LocalizedText.pick("Gönderildi olarak işaretlendi", "Marked as sent"), 0).show();
                    activity.reloadQueue();
                } catch (Exception unused2) {
                    Toast.makeText(activity, LocalizedText.pick("SMS uygulaması bulunamadı", "SMS app not found"), 0).show();
                }
                return unit;
            // Marks the message as sent without opening any app and without a toast.
            default:
                AppDatabase db3 = activity.db;
                if (db3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                db3.markMessageSent(item.messageId);
                activity.reloadQueue();
                return unit;
        }
    }
}
