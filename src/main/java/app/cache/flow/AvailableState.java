/*
 * Holds the available result together with its NetworkType. Two instances are equal exactly when
 * their types are the same object, and the hash is taken from the type alone.
 */
package app.cache.flow;

public final class AvailableState extends ResultState {
   public final NetworkType type;

   public AvailableState(NetworkType type) {
      this.type = type;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if(this == other) {
         equal = true;
      } else if(other instanceof AvailableState && this.type == ((AvailableState)other).type) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Throws NullPointerException if the instance was built with a null type.
      return this.type.hashCode();
   }

   @Override
   public final String toString() {
      return "Available(type=" + this.type + ")";
   }
}
