/*
 * Casts three ServiceArgs fields to concrete service types at construction, so a mismatched type
 * throws ClassCastException here rather than later.
 */
package app.metrics;

import model.ServiceArgs;

public final class ServiceBundle {

  public final PrimaryService primary;
  public final SecondaryService secondary;
  public final ValueSnapshot tertiary;

  public ServiceBundle(ServiceArgs args) {
    this.primary = (PrimaryService) args.primaryService;
    this.secondary = (SecondaryService) args.secondaryService;
    this.tertiary = (ValueSnapshot) args.valueSnapshot;
  }
}
