/*
 * Builds and migrates the app's SQLite schema: customers, vehicles, a service catalog, visit
 * records with photos, services and checks, subscriptions, quotes, message templates and queue,
 * cash movements, expenses and a veresiye ledger. SQLiteOpenHelper calls onCreate when the
 * database file does not exist yet, and onUpgrade when the stored version is lower than the one
 * passed to the constructor. onCreate already contains every column and table that the upgrade
 * steps add, plus the current catalog prices, so a new install never needs onUpgrade. Money
 * columns hold whole kuruş as INTEGER, hundredths of a lira, as the subscription fee form shows by
 * dividing by 100.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;

public final class ParkingDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The version passed here decides which callback runs: onCreate for a new file, onUpgrade when
     * the stored version is older.
     */
    public ParkingDatabaseHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int version,
                                 DatabaseErrorHandler errorHandler) {
        super(ctx, name, factory, version, errorHandler);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Empty strings and zeros are the column defaults, so inserts may omit optional fields and
        // reads never see NULL in these columns.
        db.execSQL("CREATE TABLE musteri (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    ad TEXT NOT NULL,\n" +
                "    telefon TEXT NOT NULL DEFAULT '',\n" +
                "    notlar TEXT NOT NULL DEFAULT '',\n" +
                "    mesaj_izni INTEGER NOT NULL DEFAULT 0,\n" +
                "    olusturma_zamani INTEGER NOT NULL\n)");
        db.execSQL("CREATE INDEX idx_musteri_tel ON musteri(telefon)");

        // plaka_norm is UNIQUE, so inserting a second vehicle with the same normalized plate fails
        // instead of creating a duplicate.
        db.execSQL("CREATE TABLE arac (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    plaka_norm TEXT NOT NULL UNIQUE,\n" +
                "    plaka_ham TEXT NOT NULL,\n" +
                "    marka_model TEXT NOT NULL DEFAULT '',\n" +
                "    renk TEXT NOT NULL DEFAULT '',\n" +
                "    musteri_id INTEGER REFERENCES musteri(id)\n)");
        db.execSQL("CREATE INDEX idx_arac_plaka ON arac(plaka_norm)");

        db.execSQL("CREATE TABLE hizmet_katalog (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    ad TEXT NOT NULL,\n" +
                "    tur TEXT NOT NULL,\n" +
                "    varsayilan_fiyat_kurus INTEGER NOT NULL DEFAULT 0,\n" +
                "    sure_dk INTEGER NOT NULL DEFAULT 0,\n" +
                "    sira INTEGER NOT NULL DEFAULT 0,\n" +
                "    aktif INTEGER NOT NULL DEFAULT 1\n)");

        // cikis_zamani, toplam_kurus and odenen_kurus start at 0 until the record is updated;
        // park_yeri, anahtar_askisi, tahmini_kalis_dk, pesin_kurus and pesin_tur also exist here
        // for upgraded databases, added by the v2 and v5 steps.
        db.execSQL("CREATE TABLE kayit (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    arac_id INTEGER NOT NULL REFERENCES arac(id),\n" +
                "    giris_zamani INTEGER NOT NULL,\n" +
                "    cikis_zamani INTEGER NOT NULL DEFAULT 0,\n" +
                "    durum TEXT NOT NULL,\n" +
                "    mod TEXT NOT NULL,\n" +
                "    toplam_kurus INTEGER NOT NULL DEFAULT 0,\n" +
                "    odenen_kurus INTEGER NOT NULL DEFAULT 0,\n" +
                "    odeme_turu TEXT NOT NULL DEFAULT '',\n" +
                "    notlar TEXT NOT NULL DEFAULT '',\n" +
                "    park_yeri TEXT NOT NULL DEFAULT '',\n" +
                "    anahtar_askisi TEXT NOT NULL DEFAULT '',\n" +
                "    tahmini_kalis_dk INTEGER NOT NULL DEFAULT 0,\n" +
                "    pesin_kurus INTEGER NOT NULL DEFAULT 0,\n" +
                "    pesin_tur TEXT NOT NULL DEFAULT ''\n)");
        // These three indexes back lookups of records by vehicle, by durum and by entry time.
        db.execSQL("CREATE INDEX idx_kayit_arac ON kayit(arac_id)");
        db.execSQL("CREATE INDEX idx_kayit_durum ON kayit(durum)");
        db.execSQL("CREATE INDEX idx_kayit_giris ON kayit(giris_zamani)");

        db.execSQL("CREATE TABLE kayit_foto (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    kayit_id INTEGER NOT NULL REFERENCES kayit(id),\n" +
                "    yuz TEXT NOT NULL,\n" +
                "    asama TEXT NOT NULL,\n" +
                "    dosya TEXT NOT NULL,\n" +
                "    zaman INTEGER NOT NULL,\n" +
                "    atlandi INTEGER NOT NULL DEFAULT 0\n)");
        db.execSQL("CREATE INDEX idx_foto_kayit ON kayit_foto(kayit_id)");

        db.execSQL("CREATE TABLE kayit_hizmet (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    kayit_id INTEGER NOT NULL REFERENCES kayit(id),\n" +
                "    hizmet_id INTEGER REFERENCES hizmet_katalog(id),\n" +
                "    hizmet_adi TEXT NOT NULL,\n" +
                "    fiyat_kurus INTEGER NOT NULL DEFAULT 0,\n" +
                "    durum TEXT NOT NULL DEFAULT 'TAMAMLANDI',\n" +
                "    notlar TEXT NOT NULL DEFAULT ''\n)");
        db.execSQL("CREATE INDEX idx_khizmet_kayit ON kayit_hizmet(kayit_id)");

        // kayit_id is UNIQUE, allowing at most one kontrol row per record; hasar_noktalari
        // defaults to the text '[]'.
        db.execSQL("CREATE TABLE kontrol (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    kayit_id INTEGER NOT NULL UNIQUE REFERENCES kayit(id),\n" +
                "    lastik_on TEXT NOT NULL DEFAULT '',\n" +
                "    lastik_arka TEXT NOT NULL DEFAULT '',\n" +
                "    cam_suyu INTEGER NOT NULL DEFAULT 0,\n" +
                "    yag_durum INTEGER NOT NULL DEFAULT 0,\n" +
                "    notlar TEXT NOT NULL DEFAULT '',\n" +
                "    hasar_noktalari TEXT NOT NULL DEFAULT '[]'\n)");

        db.execSQL("CREATE TABLE abone (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    arac_id INTEGER NOT NULL REFERENCES arac(id),\n" +
                "    musteri_id INTEGER REFERENCES musteri(id),\n" +
                "    baslangic_zamani INTEGER NOT NULL,\n" +
                "    bitis_zamani INTEGER NOT NULL,\n" +
                "    ucret_kurus INTEGER NOT NULL DEFAULT 0,\n" +
                "    aktif INTEGER NOT NULL DEFAULT 1,\n" +
                "    notlar TEXT NOT NULL DEFAULT ''\n)");
        db.execSQL("CREATE INDEX idx_abone_arac ON abone(arac_id)");

        db.execSQL("CREATE TABLE teklif (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    musteri_id INTEGER REFERENCES musteri(id),\n" +
                "    arac_id INTEGER REFERENCES arac(id),\n" +
                "    toplam_kurus INTEGER NOT NULL DEFAULT 0,\n" +
                "    kalemler_json TEXT NOT NULL DEFAULT '[]',\n" +
                "    gecerlilik_tarihi INTEGER NOT NULL DEFAULT 0,\n" +
                "    durum TEXT NOT NULL DEFAULT 'BEKLEMEDE',\n" +
                "    olusturma_zamani INTEGER NOT NULL\n)");

        db.execSQL("CREATE TABLE mesaj_sablon (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    baslik TEXT NOT NULL,\n" +
                "    icerik TEXT NOT NULL\n)");

        db.execSQL("CREATE TABLE mesaj_kuyruk (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    musteri_id INTEGER REFERENCES musteri(id),\n" +
                "    telefon TEXT NOT NULL,\n" +
                "    metin TEXT NOT NULL,\n" +
                "    durum TEXT NOT NULL DEFAULT 'BEKLIYOR',\n" +
                "    olusturma_zamani INTEGER NOT NULL,\n" +
                "    gonderilme_zamani INTEGER NOT NULL DEFAULT 0\n)");

        db.execSQL("CREATE TABLE kasa_hareket (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    kayit_id INTEGER REFERENCES kayit(id),\n" +
                "    tur TEXT NOT NULL,\n" +
                "    odeme_turu TEXT NOT NULL,\n" +
                "    tutar_kurus INTEGER NOT NULL,\n" +
                "    aciklama TEXT NOT NULL,\n" +
                "    zaman INTEGER NOT NULL\n)");
        db.execSQL("CREATE INDEX idx_kasa_zaman ON kasa_hareket(zaman)");

        db.execSQL("CREATE TABLE gider (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    kategori TEXT NOT NULL,\n" +
                "    tutar_kurus INTEGER NOT NULL,\n" +
                "    aciklama TEXT NOT NULL,\n" +
                "    odeme_turu TEXT NOT NULL DEFAULT 'NAKIT',\n" +
                "    zaman INTEGER NOT NULL\n)");
        db.execSQL("CREATE INDEX idx_gider_zaman ON gider(zaman)");

        // Unlike the other tables this uses IF NOT EXISTS, matching the v4 upgrade statement; the
        // index on the next line has no such guard, so it runs only on a new database.
        db.execSQL("CREATE TABLE IF NOT EXISTS veresiye (id INTEGER PRIMARY KEY AUTOINCREMENT, musteri_id INTEGER NOT NULL, kayit_id INTEGER, zaman INTEGER NOT NULL, tutar_kurus INTEGER NOT NULL, tur TEXT NOT NULL, odeme_turu TEXT NOT NULL DEFAULT '', aciklama TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE INDEX idx_veresiye_musteri ON veresiye(musteri_id)");

        // Başlangıç hizmet kataloğu: ad, tür, (varsayılan fiyat kuruş, süre dk)
        int sira = 1;
        // Each Triple carries name, tur and a nested Pair of default price in kuruş and duration
        // in minutes; for example the first entry stores 60000 kuruş, which is 600,00 TL, and 45
        // minutes.
        for (Triple h : CollectionsKt.listOf(new Triple[]{
                new Triple("İç & Dış Yıkama", "yikama", new Pair(60_000L, 45)),
                new Triple("Dış Yıkama", "yikama", new Pair(36_000L, 25)),
                new Triple("İç Detaylı Temizlik", "yikama", new Pair(50_000L, 35)),
                new Triple("Motor Yıkama", "yikama", new Pair(40_000L, 30)),
                new Triple("Pasta Cila & Boya Koruma", "yikama", new Pair(240_000L, 120)),
                new Triple("Lastik Basıncı & Hava Kontrolü", "kontrol", new Pair(0L, 10)),
                new Triple("Cam Suyu Tamamlama", "kontrol", new Pair(10_000L, 5)),
                new Triple("Motor Yağ Seviyesi Kontrolü", "kontrol", new Pair(0L, 10)),
                new Triple("Standart Otopark", "otopark", new Pair(10_000L, 60))})) {
            // The nested Pair arrives untyped, so both halves are cast through Number before
            // storing as long and int.
            Pair priceAndDuration = (Pair) h.getThird();
            ContentValues cv = new ContentValues();
            cv.put("ad", (String) h.getFirst());
            cv.put("tur", (String) h.getSecond());
            cv.put("varsayilan_fiyat_kurus", ((Number) priceAndDuration.getFirst()).longValue());
            cv.put("sure_dk", ((Number) priceAndDuration.getSecond()).intValue());
            // Post-increment stores the current value and then advances it, so the first row gets
            // 1 and the last gets 9.
            cv.put("sira", sira++);
            cv.put("aktif", 1);
            db.insert("hizmet_katalog", null, cv);
        }
        // The {ad} and {plaka} placeholders are stored literally in the template text.
        for (Pair s : CollectionsKt.listOf(new Pair[]{
                new Pair("Araç Hazır", "Sayın {ad}, {plaka} plakalı aracınızın yıkama ve bakım işlemleri tamamlanmıştır. Teslim alabilirsiniz."),
                new Pair("Periyodik Yıkama Hatırlatması", "Sayın {ad}, {plaka} plakalı aracınızın temizlik ve bakım zamanı gelmiştir. Bekleriz.")})) {
            ContentValues cv = new ContentValues();
            cv.put("baslik", (String) s.getFirst());
            cv.put("icerik", (String) s.getSecond());
            db.insert("mesaj_sablon", null, cv);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // v1 -> v2: park yeri, anahtar askısı, hasar noktaları + gider tablosu
        if (oldVersion < 2) {
            // Each step sits in its own try block so that one failing statement, such as adding a
            // column that already exists, does not stop the remaining migrations.
            try { db.execSQL("ALTER TABLE kayit ADD COLUMN park_yeri TEXT NOT NULL DEFAULT ''"); } catch (Exception ignored) {}
            try { db.execSQL("ALTER TABLE kayit ADD COLUMN anahtar_askisi TEXT NOT NULL DEFAULT ''"); } catch (Exception ignored) {}
            try { db.execSQL("ALTER TABLE kontrol ADD COLUMN hasar_noktalari TEXT NOT NULL DEFAULT '[]'"); } catch (Exception ignored) {}
            // The gider definition matches the one in onCreate, and IF NOT EXISTS on both the
            // table and its index lets this step run even if gider is already present.
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS gider (\n" +
                        "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                        "    kategori TEXT NOT NULL,\n" +
                        "    tutar_kurus INTEGER NOT NULL,\n" +
                        "    aciklama TEXT NOT NULL,\n" +
                        "    odeme_turu TEXT NOT NULL DEFAULT 'NAKIT',\n" +
                        "    zaman INTEGER NOT NULL\n)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_gider_zaman ON gider(zaman)");
            } catch (Exception ignored) {}
        }
        // v2 -> v3: tüm müşterilerin mesaj izni sıfırlanır
        if (oldVersion < 3) {
            // Every existing customer gets mesaj_izni 0, not only some rows.
            try { db.execSQL("UPDATE musteri SET mesaj_izni = 0"); } catch (Exception ignored) {}
        }
        // v3 -> v4: veresiye tablosu
        if (oldVersion < 4) {
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS veresiye (id INTEGER PRIMARY KEY AUTOINCREMENT, musteri_id INTEGER NOT NULL, kayit_id INTEGER, zaman INTEGER NOT NULL, tutar_kurus INTEGER NOT NULL, tur TEXT NOT NULL, odeme_turu TEXT NOT NULL DEFAULT '', aciklama TEXT NOT NULL DEFAULT '')");
            } catch (Exception ignored) {}
            try { db.execSQL("CREATE INDEX IF NOT EXISTS idx_veresiye_musteri ON veresiye(musteri_id)"); } catch (Exception ignored) {}
        }
        // v5 -> v6: hâlâ eski fiyatta olan hizmetlerin fiyatı 2x (yeni kurulum zaten güncel fiyatla).
        if (oldVersion < 6) {
            // The prices listed are the old seed values; each is doubled only where the row still
            // has exactly that price. For example Dış Yıkama at 18000 becomes 36000, the same
            // value onCreate seeds, while a price edited to 20000 is left alone.
            for (Pair f : CollectionsKt.listOf(new Pair[]{
                    new Pair("İç & Dış Yıkama", 30_000L),
                    new Pair("Dış Yıkama", 18_000L),
                    new Pair("İç Detaylı Temizlik", 25_000L),
                    new Pair("Motor Yıkama", 20_000L),
                    new Pair("Pasta Cila & Boya Koruma", 120_000L),
                    new Pair("Cam Suyu Tamamlama", 5_000L),
                    new Pair("Standart Otopark", 5_000L)})) {
                String name = (String) f.getFirst();
                long oldPrice = ((Number) f.getSecond()).longValue();
                try {
                    // The WHERE clause matches both name and old price, and the values are bound
                    // as arguments rather than placed inside the SQL text.
                    db.execSQL("UPDATE hizmet_katalog SET varsayilan_fiyat_kurus = ? WHERE ad = ? AND varsayilan_fiyat_kurus = ?",
                            new Object[]{2 * oldPrice, name, oldPrice});
                } catch (Exception ignored) {}
            }
        }
        // v4 -> v5: tahmini kalış süresi + peşin ödeme alanları
        if (oldVersion < 5) {
            // All three new columns are NOT NULL with a default, which lets existing kayit rows be
            // filled with 0 or an empty string.
            try { db.execSQL("ALTER TABLE kayit ADD COLUMN tahmini_kalis_dk INTEGER NOT NULL DEFAULT 0"); } catch (Exception ignored) {}
            try { db.execSQL("ALTER TABLE kayit ADD COLUMN pesin_kurus INTEGER NOT NULL DEFAULT 0"); } catch (Exception ignored) {}
            try { db.execSQL("ALTER TABLE kayit ADD COLUMN pesin_tur TEXT NOT NULL DEFAULT ''"); } catch (Exception ignored) {}
        }
    }
}
