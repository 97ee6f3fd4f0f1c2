/*
 * Exposes one fixed int resource identifier, assigned once in a static initializer.
 */
package app.resids;

public abstract class SecondaryResourceIds {
   public static final int secondaryResourceId;

   static {
      secondaryResourceId = 2131886355;
   }
}
