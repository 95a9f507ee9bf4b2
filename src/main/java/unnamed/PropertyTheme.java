/*
 * Ice value class that extends PropertyObject with one int, value4, and marshals it for both
 * stream APIs. Each read and write handles this type's slice first and then defers to the
 * superclass, so the most-derived slice comes before the base data. The static factory produces
 * default instances, with value4 at 0, for unmarshalling.
 */
package unnamed;

import Ice.Current;
import Ice.InputStream;
import Ice.ObjectFactory;
import Ice.OutputStream;

import java.util.Arrays;

public class PropertyTheme
extends PropertyObject
{
	public int value4;
	
	private static ObjectFactory factory = new Factory();

	private static class Factory implements ObjectFactory
	{
		@Override
		public Ice.Object create(String type)
		{
			// The requested type id is not checked; every call returns a new default instance.
			return new PropertyTheme();
		}

		@Override
		public void destroy()
		{
		}
	}
	
	public static ObjectFactory getFactory()
	{
		return factory;
	}
	
	/**
	 * Kept in ascending string order because ice_isA searches it with Arrays.binarySearch; index 2
	 * holds this class's own id.
	 */
	public static final String[] typeIds5 =
		{
		"::Ice::Object", 
		"::Z41::Property", 
		"::Z41::PropertyTheme"
	};

	public static String ice_staticId()
	{
		return typeIds5[2];
	}
	
	public PropertyTheme()
	{
		super();
		this.value4=0;
	}
	
	public PropertyTheme(ModuleKind basemodule, int value4)
  {
		super(basemodule);
		this.value4=value4;
	}

	public static final long serialVersionUID = -1035382948839189899L;

	@Override
	protected void __readImpl(IceInternal.BasicStream __istr)
	{
		__istr.startReadSlice();
		value4 = __istr.readInt();
		__istr.endReadSlice();
		super.__readImpl(__istr);
	}
	
	@Override
	protected void __readImpl(InputStream __istr)
	{
		__istr.startSlice();
		value4 = __istr.readInt();
		__istr.endSlice();
		super.__readImpl(__istr);
	}
	
	@Override
	protected void __writeImpl(OutputStream __ostr)
	{
		__ostr.startSlice(ice_staticId(), -1, false);
		__ostr.writeInt(value4);
		__ostr.endSlice();
		super.__writeImpl(__ostr);
	}
	
	@Override
	protected void __writeImpl(IceInternal.BasicStream __ostr)
	{
		__ostr.startWriteSlice(ice_staticId(), -1, false);
		__ostr.writeInt(value4);
		__ostr.endWriteSlice();
		super.__writeImpl(__ostr);
	}

	@Override
	public String ice_id() {
		return typeIds5[2];
	}

	@Override
	public String ice_id(Current __current) {
		return typeIds5[2];
	}

	@Override
	public String[] ice_ids() {
		return typeIds5;
	}
	
	@Override
	public String[] ice_ids(Current __current) {
		return typeIds5;
	}

	@Override
	public boolean ice_isA(String s) {
		// For example, "::Z41::Property" is found at index 1 and gives true; an id that is not in
		// the array gives a negative index and false.
		return Arrays.binarySearch(typeIds5, s) >= 0;
	}

	@Override
	public boolean ice_isA(String s, Current __current) {
		return Arrays.binarySearch(typeIds5, s) >= 0;
	}
	
}
