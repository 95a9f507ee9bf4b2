/*
 * An Ice value class that carries two int sequences on top of the Property base. Both stream APIs
 * write this class's slice first, firstValues then secondValues, and then the base slice, so read
 * and write must keep the same order. Type identity answers come from a sorted id table. A static
 * factory builds empty instances for unmarshalling to fill.
 */
package unnamed;

import Ice.Current;
import Ice.InputStream;
import Ice.ObjectFactory;
import Ice.OutputStream;

import java.util.Arrays;

public class PropertyPassword extends PropertyObject
{
    public static final long serialVersionUID = 603707127362811757L;
    private static ObjectFactory factory;
    public static final String[] typeIds4;
    public int[] firstValues;
    public int[] secondValues;
    
    @Override
    protected void __readImpl(final InputStream inputStream) {
        // The read order must mirror __writeImpl exactly, or the two sequences swap and the base
        // slice is misread.
        inputStream.startSlice();
        this.firstValues = inputStream.readIntSeq();
        this.secondValues = inputStream.readIntSeq();
        inputStream.endSlice();
        super.__readImpl(inputStream);
    }
    
    @Override
    protected void __writeImpl(final OutputStream outputStream) {
        // The slice is tagged with this type's id; -1 means there is no compact type id.
        outputStream.startSlice(ice_staticId(), -1, false);
        outputStream.writeIntSeq(this.firstValues);
        outputStream.writeIntSeq(this.secondValues);
        outputStream.endSlice();
        super.__writeImpl(outputStream);
    }
    
    /**
     * Same layout as the InputStream overload, for the internal BasicStream path.
     */
    @Override
    protected void __readImpl(final IceInternal.BasicStream stream) {
        stream.startReadSlice();
        this.firstValues = stream.readIntSeq();
        this.secondValues = stream.readIntSeq();
        stream.endReadSlice();
        super.__readImpl(stream);
    }
    
    @Override
    protected void __writeImpl(final IceInternal.BasicStream stream) {
        stream.startWriteSlice(ice_staticId(), -1, false);
        stream.writeIntSeq(this.firstValues);
        stream.writeIntSeq(this.secondValues);
        stream.endWriteSlice();
        super.__writeImpl(stream);
    }
    
    public PropertyPassword() {
        super();
    }
    
    public PropertyPassword(final ModuleKind moduleKind, final int[] firstValues, final int[] secondValues) {
        super(moduleKind);
        this.firstValues = firstValues;
        this.secondValues = secondValues;
    }
    
    public static ObjectFactory getFactory() {
        return PropertyPassword.factory;
    }
    
    public static String ice_staticId() {
        // Index 2 holds the most-derived id in the table.
        return PropertyPassword.typeIds4[2];
    }
    
    @Override
    public String ice_id() {
        return PropertyPassword.typeIds4[2];
    }
    
    @Override
    public String ice_id(final Current current) {
        return PropertyPassword.typeIds4[2];
    }
    
    @Override
    public String[] ice_ids() {
        return PropertyPassword.typeIds4;
    }
    
    @Override
    public String[] ice_ids(final Current current) {
        return PropertyPassword.typeIds4;
    }
    
    @Override
    public boolean ice_isA(final String s) {
        // binarySearch needs typeIds4 to be sorted. The static initialiser lists the ids in
        // ascending order, so any new id must go in its sorted position, and ice_id's index has to
        // follow it.
        return Arrays.binarySearch(PropertyPassword.typeIds4, s) >= 0;
    }
    
    @Override
    public boolean ice_isA(final String s, final Current current) {
        return Arrays.binarySearch(PropertyPassword.typeIds4, s) >= 0;
    }
    
    static {
        PropertyPassword.factory = new PropertyFactory();
        typeIds4 = new String[] { "::Ice::Object", "::Z41::Property", "::Z41::PropertyPassword" };
    }
    
    private static class PropertyFactory implements ObjectFactory
    {
        PropertyFactory() {
            super();
        }
        
        /**
         * Ignores the requested type id and returns a fresh empty instance for the stream to fill.
         */
        @Override
        public Ice.Object create(final String s) {
            return new PropertyPassword();
        }
        
        @Override
        public void destroy() {
        }
    }
}
