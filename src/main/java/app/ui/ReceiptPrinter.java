/*
 * Builds and delivers parking receipts. buildReceiptText produces a Turkish entry or exit receipt
 * as text, with emoji headings and lines marked with asterisks and underscores. padLine and
 * toAscii prepare 32-column ASCII lines, which the byte-sequence constants suggest are meant for a
 * thermal printer. getPairedDevices lists bonded Bluetooth devices, and sendBytes hands the
 * sending to a background thread. showPrintDialog brings these together in one dialog that has
 * print, WhatsApp and general share buttons. Every member is static.
 */
package app.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public abstract class ReceiptPrinter {
   public static final UUID SPP_UUID;
   // ESC/POS command sequences
   public static final byte[] INIT_COMMAND;
   public static final byte[] ALIGN_LEFT;
   public static final byte[] ALIGN_CENTER;
   public static final byte[] BOLD_ON;
   public static final byte[] BOLD_OFF;
   public static final byte[] SIZE_NORMAL;
   public static final byte[] SIZE_DOUBLE;
   public static final byte[] SIZE_WIDE;
   public static final byte[] CUT_PAPER;

   static {
      SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
      INIT_COMMAND = new byte[]{27, 64};
      ALIGN_LEFT = new byte[]{27, 97, 0};
      ALIGN_CENTER = new byte[]{27, 97, 1};
      BOLD_ON = new byte[]{27, 69, 1};
      BOLD_OFF = new byte[]{27, 69, 0};
      SIZE_NORMAL = new byte[]{29, 33, 0};
      SIZE_DOUBLE = new byte[]{29, 33, 17};
      SIZE_WIDE = new byte[]{29, 33, 1};
      CUT_PAPER = new byte[]{29, 86, 65, 16};
   }

   // Replaces Turkish letters with their ASCII counterparts.
   public static String toAscii(String text) {
      String result = StringsKt.replace(text, 'ç', 'c', false);
      result = StringsKt.replace(result, 'Ç', 'C', false);
      result = StringsKt.replace(result, 'ğ', 'g', false);
      result = StringsKt.replace(result, 'Ğ', 'G', false);
      result = StringsKt.replace(result, 'ı', 'i', false);
      result = StringsKt.replace(result, 'I', 'I', false);
      result = StringsKt.replace(result, 'İ', 'I', false);
      result = StringsKt.replace(result, 'ö', 'o', false);
      result = StringsKt.replace(result, 'Ö', 'O', false);
      result = StringsKt.replace(result, 'ş', 's', false);
      result = StringsKt.replace(result, 'Ş', 'S', false);
      result = StringsKt.replace(result, 'ü', 'u', false);
      return StringsKt.replace(result, 'Ü', 'U', false);
   }

   /**
    * The flag selects between two layouts. The entry receipt shows plate, vehicle, spot, key hook
    * and mode, while the exit receipt shows the times, the stay, the price lines, the total and
    * the payment.
    */
   public static String buildReceiptText(boolean isEntryReceipt, ParkingRecord record, List<ServiceRecord> services, long parkingFee, String shopName) {
      long recordId = record.recordId;
      String plate = record.plateNorm;
      long entryTime = record.entryTime;
      String brandModel = record.brandModel;
      String parkingSpot = record.parkingSpot;
      String keyHook = record.keyHook;
      String mode = record.mode;
      long exitTime = record.exitTime;
      long total = record.totalKurus;
      long paid = record.paidKurus;
      String payType = record.paymentType;
      // Only an empty shopName falls back to the default header; a shopName made only of spaces is
      // printed as it is.
      String header = shopName.length() == 0 ? "Otopark & Yıkama" : shopName;
      StringBuilder sb = new StringBuilder();
      if (isEntryReceipt) {
         sb.append("\ud83d\ude97 *" + header + " - Araç Giriş Fişi*");
         sb.append('\n');
         sb.append("-------------------------");
         sb.append('\n');
         sb.append("\ud83d\udccb *Fiş No:* #" + recordId);
         sb.append('\n');
         sb.append("\ud83d\ude98 *Plaka:* " + plate);
         sb.append('\n');
         if (!StringsKt.isBlank(brandModel)) {
            sb.append("\ud83d\udd16 *Araç:* " + brandModel);
            sb.append('\n');
         }

         // The entry receipt formats time with a fixed pattern and Locale.US, while the exit
         // receipt uses TimeFormat, so the two can differ in format.
         String entryText = (new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US)).format(new Date(entryTime));
         sb.append("⏰ *Giriş Saati:* " + entryText);
         sb.append('\n');
         if (!StringsKt.isBlank(parkingSpot)) {
            sb.append("\ud83d\udccd *Park / Peron:* " + parkingSpot);
            sb.append('\n');
         }

         if (!StringsKt.isBlank(keyHook)) {
            sb.append("\ud83d\udd11 *Askı / Dolap:* " + keyHook);
            sb.append('\n');
         }

         sb.append("\ud83d\udee0\ufe0f *Mod:* " + mode);
         sb.append('\n');
         sb.append("-------------------------");
         sb.append('\n');
         sb.append("\u2139\ufe0f _Aracınız güvenle teslim alınmıştır. Bu mesaj bilgi amaçlıdır._");
         sb.append('\n');
      } else {
         sb.append("✅ *" + header + " - Teslimat & Tahsilat Fişi*");
         sb.append('\n');
         sb.append("-------------------------");
         sb.append('\n');
         sb.append("\ud83d\udccb *Fiş No:* #" + recordId);
         sb.append('\n');
         sb.append("\ud83d\ude98 *Plaka:* " + plate);
         sb.append('\n');
         sb.append("⏰ *Giriş:* " + TimeFormat.format(entryTime));
         sb.append('\n');
         // An exit time of zero or less means the car has not left yet, so the current time is
         // used.
         long exitMs = exitTime <= 0L ? System.currentTimeMillis() : exitTime;
         sb.append("⏰ *Çıkış:* " + TimeFormat.format(exitMs));
         sb.append('\n');
         // Integer division truncates partial minutes; for example, 89 minutes 59 seconds becomes
         // 89. A clock skew that makes the result negative is clamped to 0.
         long diffMinutes = (exitMs - entryTime) / 60000L;
         if (diffMinutes < 0L) {
            diffMinutes = 0L;
         }

         sb.append("⏳ *Kalış Süresi:* " + TimeFormat.formatDuration(diffMinutes));
         sb.append('\n');
         sb.append("-------------------------");
         sb.append('\n');
         // The parking line is printed only when the fee is above zero; service lines always
         // follow, one per service.
         if (parkingFee > 0L) {
            sb.append("• Otopark: " + MoneyFormat.format(parkingFee));
            sb.append('\n');
         }

         Iterator serviceIterator = services.iterator();

         while(serviceIterator.hasNext()) {
            ServiceRecord service = (ServiceRecord)serviceIterator.next();
            sb.append("• " + service.serviceName + ": " + MoneyFormat.format(service.priceKurus));
            sb.append('\n');
         }

         sb.append("-------------------------");
         sb.append('\n');
         // The total comes from the record's totalKurus and is not recomputed from the parking fee
         // and service prices printed above.
         sb.append("\ud83d\udcb0 *Toplam Tutar:* " + MoneyFormat.format(total));
         sb.append('\n');
         if (paid > 0L) {
            String paidText = MoneyFormat.format(paid);
            // A paid amount with an empty payment type is labelled "NAKİT".
            String payLabel = payType.length() == 0 ? "NAKİT" : payType;
            sb.append("\ud83d\udcb3 *Ödenen:* " + paidText + " (" + payLabel + ')');
            sb.append('\n');
         }

         sb.append("-------------------------");
         sb.append('\n');
         sb.append("✨ _Bizi tercih ettiğiniz için teşekkür ederiz. İyi yolculuklar!_");
         sb.append('\n');
      }

      return sb.toString();
   }

   public static List getPairedDevices(Context ctx) {
      try {
         Object service = ctx.getSystemService("bluetooth");
         BluetoothManager manager;
         if (service instanceof BluetoothManager) {
            manager = (BluetoothManager)service;
         } else {
            manager = null;
         }

         BluetoothAdapter adapter;
         // Falls back to the default adapter when the system service is not a BluetoothManager or
         // gives no adapter.
         if (manager == null || (adapter = manager.getAdapter()) == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
         }

         if (adapter != null) {
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            if (bondedDevices != null) {
               return CollectionsKt.toList(bondedDevices);
            }
         }
      } catch (Exception ex) {
      }

      // Any failure, such as a missing Bluetooth permission, returns an empty list instead of throwing.
      return CollectionsKt.emptyList();
   }

   // Pads with spaces between the two texts so the line is 32 characters wide.
   public static String padLine(String left, String right) {
      left = toAscii(left);
      right = toAscii(right);
      // Example: "Otopark" (7 characters) and a 9-character amount leave 16 spaces. Lengths are
      // taken after ASCII conversion.
      int space = 32 - left.length() - right.length();
      // When the texts do not fit, they are joined by a single space and the line runs past 32
      // columns.
      if (space <= 0) {
         return left + " " + right + '\n';
      } else {
         StringBuilder padding = new StringBuilder(space);
         for (int count = 0; count < space; count++) {
            padding.append(' ');
         }
         return left + padding + right + '\n';
      }
   }

   public static void sendBytes(BluetoothDevice device, byte[] bytes, kotlin.jvm.functions.Function2 onResult) {
      // A Handler on the main looper is created here and passed to the background task together
      // with the device, the bytes and the callback.
      Handler mainHandler = new Handler(Looper.getMainLooper());
      (new Thread(new BackgroundTask2(device, bytes, mainHandler, onResult, 6))).start();
   }

   public static void showPrintDialog(Activity activity, String title, byte[] printBytes, String receiptText, String phone) {
      // Does nothing once the activity is finishing or destroyed, because a dialog cannot be shown
      // then.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         // The paired list is read once, so a device bonded while the dialog is open appears only
         // after it is opened again.
         List paired = getPairedDevices(activity);
         PlateBadgeFactory.dipToPixels(activity, 1);
         LinearLayout layout = new LinearLayout(activity);
         layout.setOrientation(LinearLayout.VERTICAL);
         layout.setPadding(PlateBadgeFactory.dipToPixels(activity, 16), PlateBadgeFactory.dipToPixels(activity, 12), PlateBadgeFactory.dipToPixels(activity, 16), PlateBadgeFactory.dipToPixels(activity, 12));
         // The button actions get this holder before the dialog exists; it is filled only after
         // show(), so they can read it only when clicked.
         Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
         String label = LocalizedText.pick("Termal Fiş Yazdır (Bluetooth)", "Print Thermal Receipt (Bluetooth)");
         // The print button gets the paired devices and the raw printer bytes, while the two share
         // buttons get the receipt text and the title.
         View btnPrint = PlateBadgeFactory.createPrimaryButton(activity, "\ud83d\udda8\ufe0f " + label, new PrintOrShareAction(dialogHolder, paired, activity, printBytes));
         btnPrint.setLayoutParams(PlateBadgeFactory.createLayoutParams(8, 6, activity, 35));
         layout.addView(btnPrint);
         label = LocalizedText.pick("WhatsApp ile Fiş Gönder", "Send Receipt via WhatsApp");
         View btnWa = PlateBadgeFactory.createOutlineButton(activity, "\ud83d\udcac " + label, new DownloadOrShareTask(dialogHolder, phone, receiptText, activity, title));
         btnWa.setLayoutParams(PlateBadgeFactory.createLayoutParams(4, 6, activity, 35));
         layout.addView(btnWa);
         label = LocalizedText.pick("SMS / Diğer Paylaşım", "SMS / General Share");
         View btnShare = PlateBadgeFactory.createOutlineButton(activity, "\ud83d\udcf2 " + label, new PrintOrShareAction(dialogHolder, activity, title, receiptText));
         btnShare.setLayoutParams(PlateBadgeFactory.createLayoutParams(4, 8, activity, 35));
         layout.addView(btnShare);
         e.g_2 builder = new e.g_2(activity);
         e.c params = builder.b;
         params.d = title;
         params.r = layout;
         params.i = LocalizedText.pick("Kapat", "Close");
         // Assigned last, once all three buttons have been added to the layout.
         dialogHolder.element = builder.show();
      }

   }
}
