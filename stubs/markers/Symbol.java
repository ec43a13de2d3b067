// Stand-in for the Kotlin coroutine runtime's Symbol: a named marker object, compared by identity.
package markers;

public final class Symbol {
   private final String name;

   public Symbol(String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return "<" + name + ">";
   }
}
