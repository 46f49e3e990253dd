/*
 * Holds one vehicle with its optional customer, visit totals and history list, with equality,
 * hashing and a text form over all seven fields. Customer may be null, and equals and hashCode
 * both handle that case. Vehicle and history are dereferenced directly and must be non-null.
 */
package app.ui;

import java.util.ArrayList;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleHistorySummary {
    public final long averageStayMinutes;
    public final long lastVisitDate;
    public final ArrayList history;
    public final Customer customer;
    public final Vehicle vehicle;
    public final long totalSpentKurus;
    public final int totalVisits;

    public VehicleHistorySummary(Vehicle vehicle, Customer customer, int i, long j, long j2, long j3, ArrayList arrayList) {
        this.vehicle = vehicle;
        this.customer = customer;
        this.totalVisits = i;
        this.totalSpentKurus = j;
        this.averageStayMinutes = j2;
        this.lastVisitDate = j3;
        this.history = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once; otherwise every field must match, with history
        // compared element by element through ArrayList.equals.
        if (this != obj) {
            if (!(obj instanceof VehicleHistorySummary)) {
                return false;
            }
            VehicleHistorySummary vehicleHistorySummary = (VehicleHistorySummary) obj;
            if (!this.vehicle.equals(vehicleHistorySummary.vehicle) || !Intrinsics.areEqual(this.customer, vehicleHistorySummary.customer) || this.totalVisits != vehicleHistorySummary.totalVisits || this.totalSpentKurus != vehicleHistorySummary.totalSpentKurus || this.averageStayMinutes != vehicleHistorySummary.averageStayMinutes || this.lastVisitDate != vehicleHistorySummary.lastVisitDate || !this.history.equals(vehicleHistorySummary.history)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int vehicleHash = this.vehicle.hashCode() * 31;
        Customer customer = this.customer;
        // A null customer contributes 0, matching equals, which treats two null customers as
        // equal.
        int withCustomer = (vehicleHash + (customer == null ? 0 : customer.hashCode())) * 31;
        int withVisits = (Integer.hashCode(this.totalVisits) + withCustomer) * 31;
        // The three long fields are mixed in through HashUtils.addLongHash with the same
        // multiplier 31, in the same order that equals compares them.
        int withSpent = HashUtils.addLongHash(this.totalSpentKurus, withVisits, 31);
        int withStay = HashUtils.addLongHash(this.averageStayMinutes, withSpent, 31);
        int withLastVisit = HashUtils.addLongHash(this.lastVisitDate, withStay, 31);
        // History is added last, with no further multiply.
        return this.history.hashCode() + withLastVisit;
    }

    @Override
    public final String toString() {
        return "VehicleHistorySummary(vehicle=" + this.vehicle + ", customer=" + this.customer + ", totalVisits=" + this.totalVisits + ", totalSpentKurus=" + this.totalSpentKurus + ", averageStayMinutes=" + this.averageStayMinutes + ", lastVisitDate=" + this.lastVisitDate + ", history=" + this.history + ")";
    }
}
