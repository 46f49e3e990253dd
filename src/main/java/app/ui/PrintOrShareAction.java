/*
 * Before either mode acts it dismisses the dialog held in dialogHolder, if there is one. Printing
 * branches on the number of paired printers: none shows an alert about pairing, one shows a toast
 * and sends the bytes straight away with a PrintResultToast callback, and several open a picker
 * whose DialogClickHandler2 gets the same list and bytes. Sharing wraps the text in an ACTION_SEND
 * chooser and turns any exception from starting it into a toast.
 */
package app.ui;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.HashUtils;
import app.util.LocalizedText;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Runs in one of two modes. Mode 0 sends receipt bytes to a paired Bluetooth printer. Mode 1 opens
 * a share chooser with receipt text. Both modes return Unit.INSTANCE.
 */
public final class PrintOrShareAction implements Function0 {
    public final int mode;
    /**
     * The holder is read only inside invoke, so its dialog can be assigned after this action is
     * built; a null element is allowed.
     */
    public final Ref.ObjectRef dialogHolder;
    public final Activity activity;
    /**
     * Holds the printer list in mode 0 and the chooser title in mode 1; extra holds the byte array
     * or the receipt text to match.
     */
    public final Object payload;
    public final Serializable extra;

    /**
     * Sets up mode 1 (share).
     */
    public PrintOrShareAction(Ref.ObjectRef dialogHolder, Activity activity, String chooserTitle, String receiptText) {
        this.mode = 1;
        this.dialogHolder = dialogHolder;
        this.activity = activity;
        this.payload = chooserTitle;
        this.extra = receiptText;
    }

    /**
     * Sets up mode 0 (print).
     */
    public PrintOrShareAction(Ref.ObjectRef dialogHolder, List printers, Activity activity, byte[] bytes) {
        this.mode = 0;
        this.dialogHolder = dialogHolder;
        this.payload = printers;
        this.activity = activity;
        this.extra = bytes;
    }

    @Override
    public final Object invoke() {
        if (this.mode == 0) {
            List printers = (List) this.payload;
            byte[] bytes = (byte[]) this.extra;
            AlertDialog dialog = (AlertDialog) this.dialogHolder.element;
            if (dialog != null) {
                dialog.dismiss();
            }
            Activity activity = this.activity;
            if (printers.isEmpty()) {
                String title = LocalizedText.localize("Bluetooth Yaz\u0131c\u0131 Bulunamad\u0131", "No Bluetooth Printer");
                String message = LocalizedText.localize("Telefonunuzun Bluetooth ayarlar\u0131ndan ESC/POS termal yaz\u0131c\u0131n\u0131z\u0131 e\u015fle\u015ftirin, ard\u0131ndan tekrar deneyin.",
                        "Pair your ESC/POS thermal printer in Bluetooth settings and try again.");
                // If the activity is finishing or destroyed, no alert is shown and the action just
                // returns.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    e.g_2 builder = new e.g_2(activity);
                    e.c alertParams = builder.b;
                    alertParams.d = title;
                    alertParams.f = message;
                    HashUtils.showAlert("Tamam", "OK", builder, null);
                }
            } else if (printers.size() == 1) {
                BluetoothDevice first = (BluetoothDevice) CollectionsKt.first(printers);
                String localize = first.getName();
                // A device whose getName returns null is shown as "Printer", for example "Sending
                // to Printer...".
                Toast.makeText(activity, LocalizedText.localize((localize == null ? "Yaz\u0131c\u0131" : localize).concat(" cihaz\u0131na g\u00f6nderiliyor..."), "Sending to " + (localize == null ? "Printer" : localize) + "..."), 0).show();
                ReceiptPrinter.sendBytes(first, bytes, new PrintResultToast(activity, 0));
            } else {
                // printers is a List, so the capacity is its size; 10 applies only to iterables
                // that are not collections.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(printers, 10));
                for (BluetoothDevice bluetoothdevice : (List<BluetoothDevice>) printers) {
                    // Unnamed devices are listed by address; the labels keep the order of
                    // printers, so a chosen position points to the matching device in the list the
                    // handler gets.
                    String name = bluetoothdevice.getName();
                    if (name == null) {
                        name = bluetoothdevice.getAddress();
                    }
                    list.add(name);
                }
                String[] strings = (String[]) list.toArray(new String[0]);
                e.g_2 builder = new e.g_2(activity);
                String localize2 = LocalizedText.localize("Yaz\u0131c\u0131 Se\u00e7in", "Select Printer");
                e.c alertParams = builder.b;
                alertParams.d = localize2;
                CharSequence[] oldItemsList = strings;
                DialogClickHandler2 listener = new DialogClickHandler2(printers, activity, bytes, 2);
                alertParams.o = oldItemsList;
                alertParams.q = listener;
                builder.show();
            }
            return Unit.INSTANCE;
        }
        Activity acti = this.activity;
        String chooserString = (String) this.payload;
        String str2 = (String) this.extra;
        AlertDialog dialog = (AlertDialog) this.dialogHolder.element;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Any exception from building or starting the chooser becomes a toast; both paths return
        // Unit.INSTANCE.
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", str2);
            acti.startActivity(Intent.createChooser(intent, chooserString));
        } catch (Exception unused2) {
            Toast.makeText(acti, LocalizedText.localize("Payla\u015f\u0131m a\u00e7\u0131lamad\u0131", "Could not open share"), 0).show();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
