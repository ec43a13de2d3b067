// Stand-in for the Kotlin runtime's Unit: the one value a function that returns nothing gives back.
package core;

public final class Unit {
   public static final Unit INSTANCE = new Unit();

   private Unit() {
   }
}
