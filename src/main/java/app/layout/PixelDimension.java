/*
 * Strictly positive pixel size. The constructor rejects zero and negative values with
 * IllegalArgumentException. Equality, hash and text all come from px alone, so PixelDimension(3)
 * equals any other PixelDimension(3), hashes to 3 and prints as "3".
 */
package app.layout;

import common.Analytics;

public final class PixelDimension extends Analytics {
   public final int px;

   public PixelDimension(int px) {
      // px is set before the check, but a constructor that throws yields no object, so no instance
      // with px <= 0 is ever returned.
      this.px = px;
      boolean positive;
      if(px > 0) {
         positive = true;
      } else {
         positive = false;
      }

      if(!positive) {
         throw new IllegalArgumentException("px must be > 0.".toString());
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if(this == other) {
         equal = true;
      } else {
         matched: {
            if(other instanceof PixelDimension) {
               PixelDimension dimension = (PixelDimension)other;
               if(this.px == dimension.px) {
                  break matched;
               }
            }

            equal = false;
            return equal;
         }

         equal = true;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return this.px;
   }

   @Override
   public final String toString() {
      return String.valueOf(this.px);
   }
}
