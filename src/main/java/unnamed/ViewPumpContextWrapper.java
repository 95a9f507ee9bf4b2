/*
 * Wraps a Context so that a request for the "layout_inflater" service returns an inflater built
 * lazily on first use. Every other service name is passed to the wrapped context. Instances come
 * from Companion.wrap, and the static block records a reference for the inflater property.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class ViewPumpContextWrapper extends ContextWrapper {
   static final KProperty[] properties;
   public static final Companion companion;
   // the inflater is created on first request
   private final Lazy inflater$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new InflaterInitializer(this));

   static {
      // A one-entry array holding the property reference for inflater.
      KProperty[] delegatedProperties = new KProperty[1];
      PropertyReference1Impl inflaterProperty = new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(ViewPumpContextWrapper.class), "inflater",
            "getInflater()Lio/github/inflationx/viewpump/internal/-ViewPumpLayoutInflater;");
      Reflection.property1(inflaterProperty);
      delegatedProperties[0] = inflaterProperty;
      properties = delegatedProperties;
      companion = new Companion(null);
   }

   /**
    * The marker argument is not used; only the context reaches super.
    */
   public ViewPumpContextWrapper(Context context, DefaultConstructorMarker marker) {
      super(context);
   }

   @Override
   public Object getSystemService(String name) {
      Object result;
      // Comparing against the constant first means a null name does not throw here and goes to
      // super instead.
      if (Intrinsics.areEqual("layout_inflater", name)) {
         result = inflater$delegate.getValue();
      } else {
         result = super.getSystemService(name);
      }

      return result;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      /**
       * @param base context to be wrapped
       * @return ContextWrapper that overrides getSystemService to supply the
       * lazily created layout inflater
       */
      public final ContextWrapper wrap(Context base) {
         // Each call returns a new wrapper, and each wrapper builds its own inflater.
         return new ViewPumpContextWrapper(base, null);
      }
   }
}
