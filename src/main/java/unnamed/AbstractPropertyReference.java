/*
 * Gives property references value semantics: two references are equal when owner, name, signature
 * and the stored value all match. Any other ResultMapper is compared against the resolved target.
 * toString uses the target's text, or a fixed message when the target is the reference itself.
 */
package unnamed;

public abstract class AbstractPropertyReference extends ResolvableBase implements ResultMapper {

   @Override
   public boolean equals( Object other ) {
      if (other == this)
         return true;

      if (other instanceof AbstractPropertyReference) {
         final ResolvableBase that = (ResolvableBase) other;
         return this.getOwner().equals(that.getOwner()) &&
               this.getName().equals(that.getName()) &&
               this.getSignature().equals(that.getSignature()) &&
               NullChecks.areEqual(this.value, that.value);
      } else
         if (other instanceof ResultMapper) {
            // A plain ResultMapper is judged by its own equals against getTarget(), so the result
            // depends on that object's implementation.
            return other.equals(getTarget());
         } else {
            return false;
         }
   }

   @Override
   public int hashCode() {
      final int result = getOwner().hashCode() * 31;
      // The hash leaves out value, so equal references still share a hash; e.g. hashes 2, 3, 5
      // give ((2*31)+3)*31+5 = 2020.
      return ((result + getName().hashCode()) * 31) + getSignature().hashCode();
   }

   @Override
   public String toString() {
      final ReflectedProperty property = getTarget();
      if (property != this)
         return property.toString();
      return Log2.builder("property ").append(getName()).append(" (Kotlin reflection is not available)").toString();
   }

}
