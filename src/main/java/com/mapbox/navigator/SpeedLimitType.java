package com.mapbox.navigator;

import androidx.annotation.NonNull;

/**
 * This class represents the type of the speed limit provided.
 */
public enum SpeedLimitType {

  /**
   * An implicit speed limit: a default or regulatory speed limit that applies where no
   * maximum speed is posted.
   */
  IMPLICIT("Implicit"),

  /**
   * An explicit speed limit.
   */
  EXPLICIT("Explicit"),

  /**
   * The type of the speed limit is unknown.
   */
  UNKNOWN("Unknown");

  /**
   * This is the text returned by toString(), not the constant name; EXPLICIT, for example, prints
   * as "Explicit".
   */
  private String label;

  SpeedLimitType(String label) {
    this.label = label;
  }

  @NonNull
  @Override
  public String toString() {
    return label;
  }

  /**
   * The value is the declaration position, so IMPLICIT is 0 and UNKNOWN is 2. Reordering the
   * constants changes every value.
   */
  private int getValue() {
    return ordinal();
  }
}
