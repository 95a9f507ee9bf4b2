/*
 * Concrete property reference that keeps the owner, name and signature passed to its constructor
 * and returns them from its getters. AbstractPropertyReference's equals and hashCode work on these
 * values.
 */
package unnamed;

public class ed extends AbstractPropertyReference implements Transformer {
   private final Owner owner;
   private final String name;
   private final String signature;

   public ed(Owner owner, String name, String signature) {
      this.owner = owner;
      this.name = name;
      this.signature = signature;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public Owner getOwner() {
      return this.owner;
   }

   @Override
   public String getSignature() {
      return this.signature;
   }

}
