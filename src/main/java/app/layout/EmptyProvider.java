package app.layout;

import resolve.ResolveContext;

/**
 * Provider that always returns Size.ZERO and ignores the context.
 */
public final class EmptyProvider implements ValueProvider {
   @Override
   public final Object provide(ResolveContext context) {
      return Size.ZERO;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if(this == other) {
         equal = true;
      } else {
         matched: {
            if(other instanceof EmptyProvider) {
               Size size = Size.ZERO;
               // Compares ZERO with itself, so any two EmptyProvider objects count as equal.
               if(size.equals(size)) {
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
      return Size.ZERO.hashCode();
   }
}
