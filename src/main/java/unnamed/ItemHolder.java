package unnamed;

import Ice.ObjectHolderBase;

public final class ItemHolder extends ObjectHolderBase<PropertyObject> {
    @Override
    public void patch(Ice.Object v) {
        // Accepts null or a PropertyObject. Any other type is passed to throwUOE with
        // the expected type id.
        if (v == null || v instanceof PropertyObject) {
            value = (PropertyObject) v;
        }
        else {
            IceInternal.Ex.throwUOE(PropertyObject.ice_staticId(), v);
        }
    }

    @Override
    public String type() {
        return PropertyObject.ice_staticId();
    }
}
