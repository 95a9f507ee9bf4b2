/*
 * Carries a single ModuleKind value as an Ice class instance marshaled in slices. The two
 * __readImpl/__writeImpl pairs do the same work, one for the InputStream/OutputStream API and one
 * for the internal BasicStream. Each pair wraps the value in one slice tagged with this class's
 * type id. Type queries answer from typeIds, and PropertyFactory creates empty instances for the
 * runtime to fill through __readImpl.
 */
package unnamed;

import Ice.Current;
import Ice.InputStream;
import Ice.ObjectFactory;
import Ice.ObjectImpl;
import Ice.OutputStream;

import java.util.Arrays;

public class PropertyObject extends ObjectImpl {
    public ModuleKind value;

    public PropertyObject() {
    }

    public PropertyObject(ModuleKind value) {
        this.value = value;
    }

    /**
     * Must stay sorted because ice_isA searches it with Arrays.binarySearch; "::Ice::Object" sorts
     * before "::Z41::Property". Index 1 is this class's own id.
     */
    public static final String[] typeIds = new String[]{
            "::Ice::Object",
            "::Z41::Property"
    };

    public static String ice_staticId() {
        return typeIds[1];
    }

    protected void __readImpl(InputStream $is) {
        $is.startSlice();
        this.value = ModuleKind.ice_read($is);
        $is.endSlice();
    }

    protected void __writeImpl(OutputStream $os) {
        $os.startSlice(ice_staticId(), -1, true);
        this.value.ice_write($os);
        $os.endSlice();
    }

    protected void __readImpl(IceInternal.BasicStream $is) {
        $is.startReadSlice();
        this.value = ModuleKind.__read($is);
        $is.endReadSlice();
    }

    protected void __writeImpl(IceInternal.BasicStream $os) {
        $os.startWriteSlice(ice_staticId(), -1, true);
        this.value.__write($os);
        $os.endWriteSlice();
    }
    public String ice_id() {
        return typeIds[1];
    }

    public String ice_id(Current current) {
        return typeIds[1];
    }

    public String[] ice_ids() {
        return typeIds;
    }

    public String[] ice_ids(Current current) {
        return typeIds;
    }

    public boolean ice_isA(String id) {
        return Arrays.binarySearch(typeIds, id) >= 0;
    }

    public boolean ice_isA(String id, Current current) {
        return Arrays.binarySearch(typeIds, id) >= 0;
    }

    /**
     * Returns a blank instance whatever type id is asked for; its value is filled in when the
     * object is read.
     */
    private static class PropertyFactory implements ObjectFactory {
        public Ice.Object create(String type) {
            return new PropertyObject();
        }

        public void destroy() {
        }
    }
    public static final long serialVersionUID = 8397852431548582326L;
}
