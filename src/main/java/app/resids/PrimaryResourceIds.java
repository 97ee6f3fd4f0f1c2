/*
 * Exposes one fixed int resource identifier, assigned once in a static initializer.
 */
package app.resids;

public abstract class PrimaryResourceIds {
   public static final int primaryResourceId;

   static {
      primaryResourceId = 2130903182;
   }
}
