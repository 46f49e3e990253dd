/*
 * Handles the choice made after a vehicle check-in. Choices 0 and 1 open the receipt print dialog
 * with the same ticket bytes, text and customer phone under different titles. Choice 2 opens the
 * record's detail screen and closes the check-in screen.
 */
package app.ui;

import android.content.Intent;

import app.util.LocalizedText;
import com.bradetor.otoparkkolay.CheckInActivity;
import com.bradetor.otoparkkolay.RecordDetailActivity;


import kotlin.Unit;

public final class TicketActionHandler implements q5.l_2 {
    public final CheckInActivity activity;
    public final byte[] ticketBytes;
    public final String ticketText;
    public final ParkingRecord record;

    public TicketActionHandler(CheckInActivity checkInActivity, byte[] bArr, String str, ParkingRecord parkingRecord) {
        this.activity = checkInActivity;
        this.ticketBytes = bArr;
        this.ticketText = str;
        this.record = parkingRecord;
    }

    @Override
    public final Object h(Object obj) {
        ParkingRecord parkingRecord = this.record;
        String phone = parkingRecord.customerPhone;
        // obj must be a non-null Integer; unboxing null would throw.
        int choice = (Integer) obj;
        CheckInActivity checkInActivity = this.activity;
        byte[] bArr = this.ticketBytes;
        String text = this.ticketText;
        // Any choice other than 0, 1 or 2 does nothing and still returns Unit.
        if (choice != 0) {
            if (choice != 1) {
                if (choice == 2) {
                    Intent intent = new Intent(checkInActivity, RecordDetailActivity.class);
                    intent.putExtra("extra_record_id", parkingRecord.recordId);
                    checkInActivity.startActivity(intent);
                    // Finishing after startActivity removes the check-in screen, so going back
                    // from the detail screen does not return to it.
                    checkInActivity.finish();
                }
            } else {
                ReceiptPrinter.showPrintDialog(checkInActivity, LocalizedText.pick("WhatsApp Fiş Gönder", "Send WhatsApp Ticket"), bArr, text, phone);
            }
        } else {
            ReceiptPrinter.showPrintDialog(checkInActivity, LocalizedText.pick("Giriş Fişi Yazdır", "Print Entry Ticket"), bArr, text, phone);
        }
        return Unit.INSTANCE;
    }
}
