/*
 * Stateless dimension with no value, shared through INSTANCE, that prints as Dimension.Undefined.
 */
package app.layout;

import common.Analytics;

public final class UndefinedDimension extends Analytics {
   public static final UndefinedDimension INSTANCE = new UndefinedDimension();

   @Override
   public final String toString() {
      return "Dimension.Undefined";
   }
}
