/*
 * Two-dimensional point for the curve library, holding x and y in a two-element array.
 */
package geo;

import com.graphbuilder.curve.Point;

public final class LocationPoint implements Point {
  public double[] location;

  public LocationPoint(double x, double y) {
    location = new double[2];
    location[0] = x;
    location[1] = y;
  }

  @Override
  public void setLocation(double[] loc) {
    location[0] = loc[0];
    location[1] = loc[1];
  }

  @Override
  public double[] getLocation() {
    // Returns the live array, so any write by the caller moves the point.
    return location;
  }
}
