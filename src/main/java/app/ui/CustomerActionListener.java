/*
 * Click handler for a customer whose behaviour is fixed by an action code at construction. Code 0
 * toggles message consent, code 1 opens the phone dialer, and any other code opens a WhatsApp chat
 * link. Revoking consent writes straight to the database and reloads the list with the current
 * search text. Granting it first shows a confirmation dialog whose confirm button carries a
 * BackgroundTask for the customer. Failures to launch an external app are caught, so a click does
 * not crash the screen.
 */
package app.ui;

import data.AppDatabase;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.CustomersActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CustomerActionListener implements View.OnClickListener {

    public final int action;
    public final Customer customer;
    public final CustomersActivity activity;

    /**
     * This two-argument constructor always uses action 1, the dial action.
     */
    public CustomerActionListener(CustomersActivity activity, Customer customer) {
        this.action = 1;
        this.activity = activity;
        this.customer = customer;
    }

    public CustomerActionListener(Customer customer, CustomersActivity activity, int action) {
        this.action = action;
        this.customer = customer;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CustomersActivity activity = this.activity;
                Customer customer = this.customer;
                // Only the revoke direction writes immediately; granting goes through the
                // confirmation dialog instead.
                if (customer.messageConsent) {
                    AppDatabase db = activity.db;
                    // db is a late-initialised property; reaching this before it is assigned
                    // throws instead of continuing with null.
                    if (db == null) { Intrinsics.throwUninitializedPropertyAccessException("db"); throw null; }
                    db.setMessageConsent(customer.id, false);
                    EditText etSearch = activity.etSearch;
                    if (etSearch == null) { Intrinsics.throwUninitializedPropertyAccessException("etSearch"); throw null; }
                    // Reloading with the text already in the search box keeps the current filter
                    // applied after the change.
                    activity.loadCustomers(etSearch.getText().toString());
                    break;
                }
                String name = customer.name;
                ParkingUtils.showMessageDialogDefault(activity,
                        LocalizedText.of("Mesaj izni", "Message consent"),
                        LocalizedText.of(name + " kampanya ve bilgilendirme mesajı almayı açıkça kabul etti mi? Yalnızca müşteri onayladıysa evet deyin; ticari ileti onayı ve İYS yükümlülükleri işletmenize aittir.",
                                "Did " + name + " explicitly agree to receive promotional and information messages? Say yes only if the customer agreed; commercial-message consent rules are the business's responsibility."),
                        LocalizedText.of("Evet, onayladı", "Yes, agreed"),
                        false, null,
                        new BackgroundTask(activity, 0, customer), 48);
                break;
            }
            default: {
                String phone = customer.phone;
                String str = "https://wa.me/" + StringsKt.replace(phone, " ", "", false);
                Context context = activity;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    context.startActivity(intent);
                    break;
                } catch (Exception unused) {
                    break;
                }
            }
            case 1: {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Uri uri = Uri.parse("tel:" + customer.phone);
                Context context2 = activity;
                try {
                    Intent intent2 = new Intent("android.intent.action.DIAL", uri);
                    context2.startActivity(intent2);
                    break;
                } catch (Exception unused) {
                    Toast.makeText(context2, LocalizedText.of("Arama başlatılamadı", "Could not start call"), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }
}
