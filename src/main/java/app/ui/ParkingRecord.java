/*
 * Immutable value object for one parking entry, holding vehicle, customer, timing, payment and
 * storage fields exactly as passed to the constructor, with no checks. equals, hashCode and
 * toString each walk all twenty fields in declaration order. A new field must therefore be added
 * to all three, so that records that compare equal still hash alike.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import app.util.HashUtils;

/** Bir park kaydı. */
public final class ParkingRecord {
  public final long recordId;
  public final long vehicleId;
  public final String plateNorm;
  public final String brandModel;
  /**
   * Boxed Long so it can be null: equals compares it null-safely and hashCode counts null as 0.
   */
  public final Long customerId;
  public final String customerName;
  public final String customerPhone;
  public final long entryTime;
  public final long exitTime;
  public final String status;
  public final String mode;
  /**
   * Amounts are whole long counts, so equality and hashing compare them exactly, with no
   * floating-point rounding.
   */
  public final long totalKurus;
  public final long paidKurus;
  public final String paymentType;
  public final String notes;
  public final String parkingSpot;
  public final String keyHook;
  public final int plannedStayMin;
  public final long advanceKurus;
  public final String advanceType;

  public ParkingRecord(long recordId, long vehicleId, String plateNorm, String brandModel, Long customerId,
                       String customerName, String customerPhone, long entryTime, long exitTime, String status,
                       String mode, long totalKurus, long paidKurus, String paymentType, String notes,
                       String parkingSpot, String keyHook, int plannedStayMin, long advanceKurus,
                       String advanceType) {
    this.recordId = recordId;
    this.vehicleId = vehicleId;
    this.plateNorm = plateNorm;
    this.brandModel = brandModel;
    this.customerId = customerId;
    this.customerName = customerName;
    this.customerPhone = customerPhone;
    this.entryTime = entryTime;
    this.exitTime = exitTime;
    this.status = status;
    this.mode = mode;
    this.totalKurus = totalKurus;
    this.paidKurus = paidKurus;
    this.paymentType = paymentType;
    this.notes = notes;
    this.parkingSpot = parkingSpot;
    this.keyHook = keyHook;
    this.plannedStayMin = plannedStayMin;
    this.advanceKurus = advanceKurus;
    this.advanceType = advanceType;
  }

  public final long getRecordId() {
    return recordId;
  }

  public final String getMode() {
    return mode;
  }

  public final String getStatus() {
    return status;
  }

  @Override
  public final boolean equals(Object object) {
    // A same-reference check short-circuits first; null and non-ParkingRecord objects are unequal
    // because instanceof is false for them.
    if (this == object) {
      return true;
    }
    if (!(object instanceof ParkingRecord)) {
      return false;
    }
    ParkingRecord other = (ParkingRecord) object;
    if (recordId != other.recordId) {
      return false;
    }
    if (vehicleId != other.vehicleId) {
      return false;
    }
    // Intrinsics.areEqual is Kotlin's null-safe equals: two nulls match, but a null never matches
    // a non-null.
    if (!Intrinsics.areEqual(plateNorm, other.plateNorm)) {
      return false;
    }
    if (!Intrinsics.areEqual(brandModel, other.brandModel)) {
      return false;
    }
    if (!Intrinsics.areEqual(customerId, other.customerId)) {
      return false;
    }
    if (!Intrinsics.areEqual(customerName, other.customerName)) {
      return false;
    }
    if (!Intrinsics.areEqual(customerPhone, other.customerPhone)) {
      return false;
    }
    if (entryTime != other.entryTime) {
      return false;
    }
    if (exitTime != other.exitTime) {
      return false;
    }
    if (!Intrinsics.areEqual(status, other.status)) {
      return false;
    }
    if (!Intrinsics.areEqual(mode, other.mode)) {
      return false;
    }
    if (totalKurus != other.totalKurus) {
      return false;
    }
    if (paidKurus != other.paidKurus) {
      return false;
    }
    if (!Intrinsics.areEqual(paymentType, other.paymentType)) {
      return false;
    }
    if (!Intrinsics.areEqual(notes, other.notes)) {
      return false;
    }
    if (!Intrinsics.areEqual(parkingSpot, other.parkingSpot)) {
      return false;
    }
    if (!Intrinsics.areEqual(keyHook, other.keyHook)) {
      return false;
    }
    if (plannedStayMin != other.plannedStayMin) {
      return false;
    }
    if (advanceKurus != other.advanceKurus) {
      return false;
    }
    if (!Intrinsics.areEqual(advanceType, other.advanceType)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Starts the multiply-by-31 chain with recordId; Long.hashCode folds the high and low 32 bits,
    // so recordId 5 hashes to 5 and result becomes 155.
    int result = Long.hashCode(recordId) * 31;
    int hash = HashUtils.hashString(HashUtils.hashString(HashUtils.hashLong(vehicleId, result, 31), 31, plateNorm), 31, brandModel);
    Long customerId = this.customerId;
    // Nullable fields add 0 when null before the next multiply by 31, so a null field still moves
    // the chain on consistently.
    int hash1 = (hash + (customerId == null ? 0 : customerId.hashCode())) * 31;
    String customerName = this.customerName;
    int hash2 = (hash1 + (customerName == null ? 0 : customerName.hashCode())) * 31;
    String customerPhone = this.customerPhone;
    int hash3 = (hash2 + (customerPhone != null ? customerPhone.hashCode() : 0)) * 31;
    int hash4 = HashUtils.hashLong(entryTime, hash3, 31);
    int hash5 = HashUtils.hashString(HashUtils.hashString(HashUtils.hashLong(exitTime, hash4, 31), 31, status), 31, mode);
    int hash6 = HashUtils.hashLong(totalKurus, hash5, 31);
    int hash7 = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(
        HashUtils.hashLong(paidKurus, hash6, 31), 31, paymentType), 31, notes), 31, parkingSpot), 31, keyHook);
    // Integer.hashCode returns the int itself, so plannedStayMin 90 adds 90 to hash7 before the
    // multiply.
    int hash8 = (Integer.hashCode(plannedStayMin) + hash7) * 31;
    int hash9 = HashUtils.hashLong(advanceKurus, hash8, 31);
    // advanceType is the last term, added without a further multiply and with no null check, so
    // hashCode needs a non-null advanceType.
    return advanceType.hashCode() + hash9;
  }

  @Override
  public final String toString() {
    // Output begins with Record( rather than the class name, and labels parkingSpot and keyHook as
    // parkYeri and anahtarAskisi.
    StringBuilder builder = new StringBuilder("Record(id=");
    builder.append(recordId);
    builder.append(", vehicleId=");
    builder.append(vehicleId);
    builder.append(", plateNorm=");
    builder.append(plateNorm);
    builder.append(", brandModel=");
    builder.append(brandModel);
    builder.append(", customerId=");
    builder.append(customerId);
    HashUtils.appendStrings(builder, ", customerName=", customerName, ", customerPhone=", customerPhone);
    builder.append(", entryTime=");
    builder.append(entryTime);
    builder.append(", exitTime=");
    builder.append(exitTime);
    builder.append(", status=");
    builder.append(status);
    builder.append(", mode=");
    builder.append(mode);
    builder.append(", totalKurus=");
    builder.append(totalKurus);
    builder.append(", paidKurus=");
    builder.append(paidKurus);
    builder.append(", paymentType=");
    HashUtils.appendStrings(builder, paymentType, ", notes=", notes, ", parkYeri=");
    HashUtils.appendStrings(builder, parkingSpot, ", anahtarAskisi=", keyHook, ", plannedStayMin=");
    return builder.append(plannedStayMin).append(", advanceKurus=").append(advanceKurus)
        .append(", advanceType=").append(advanceType).append(")").toString();
  }
}
