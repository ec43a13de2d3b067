// Stand-in for the Kotlin coroutine runtime's NULL marker: stands for a null value where null means "none".
package shared;

import markers.Symbol;

public final class NullSurrogate {
   public static final Symbol NULL = new Symbol("NULL");

   private NullSurrogate() {
   }
}
