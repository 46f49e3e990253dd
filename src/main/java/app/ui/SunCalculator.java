/*
 * Computes sunrise and sunset for a given time and position and stores them, together with a day
 * or night flag, in mutable fields instead of returning them. calculate must run before sunrise,
 * sunset or state are read. Each call overwrites all three fields.
 */
package app.ui;

// Verilen konum ve an için güneş doğuş/batış zamanlarını (epoch ms) ve gündüz/gece durumunu hesaplar.
public final class SunCalculator {
    public static SunCalculator instance;
    public long sunset;
    public long sunrise;
    // 0 = gündüz, 1 = gece
    public int state;

    public void calculate(long time, double latitude, double longitude) {
        // 2000-01-01 12:00 UTC'den bu yana geçen gün
        float daysSinceEpoch = (time - 946728000000L) / 8.64E07F;
        // Ortalama anomali (radyan)
        float meanAnomaly = 0.01720197F * daysSinceEpoch + 6.24006F;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center1;
        // Ekliptik boylam
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        // Rounds to a whole day so the transit is taken for the day of the given time, shifted by
        // the longitude term.
        double approxNoon = Math.round(daysSinceEpoch - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double transitStep = Math.sin(anomaly) * 0.0053 + approxNoon;
        // Güneşin meridyenden geçiş anı (gün cinsinden)
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transitStep;
        double sinLongitude = Math.sin(eclipticLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        double latitudeRad = 0.01745329238474369 * latitude;
        // -6 derece: sivil alacakaranlık
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // When cosHourAngle lies outside -1 to 1, the sun never crosses that altitude. Both times
        // are then set to -1 as a marker, and only state carries the result.
        if (cosHourAngle >= 1.0) {
            // Güneş hiç doğmuyor
            state = 1;
            sunset = -1L;
            sunrise = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            // Güneş hiç batmıyor
            state = 0;
            sunset = -1L;
            sunrise = -1L;
            return;
        }
        // Dividing by 2π turns the half-arc from radians into a fraction of a day. The float cast
        // drops precision before the times are scaled back to milliseconds.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        sunset = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
        sunrise = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
        // It counts as day only when time lies strictly between sunrise and sunset. A time equal
        // to either, or outside both, is night.
        if (sunrise < time && sunset > time) {
            state = 0;
            return;
        }
        state = 1;
    }
}
