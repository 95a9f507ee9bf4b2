/*
 * An Ice metrics value that adds a retry count, a failure count and a sequence of nested Metrics
 * to its IceMX.Metrics base. __writeImpl and __readImpl each handle their own slice first and then
 * defer to the base, so both must keep the same field order: retries, failures, elements.
 */
package unnamed;

import Ice.Current;
import Ice.ObjectFactory;

import java.util.Arrays;

public class InvocationMetrics extends IceMX.Metrics {

	public InvocationMetrics() {
	}

	public static final long serialVersionUID = 712330852208523983L;

	/**
	 * Must stay sorted, because ice_isA finds ids with a binary search; an id added out of order
	 * could be reported as not supported.
	 */
	public static final String[] typeIds = {"::Ice::Object", "::IceMX::InvocationMetrics", "::IceMX::Metrics"};

	@Override
	protected void __writeImpl(IceInternal.BasicStream __os) {
		__os.startWriteSlice(typeIds[1], -1, false);
		__os.writeInt(retries);
		__os.writeInt(failures);
		IceMX.MetricsMapHelper.write(__os, elements);
		__os.endWriteSlice();
		super.__writeImpl(__os);
	}

	@Override
	protected void __readImpl(IceInternal.BasicStream __is) {
		__is.startReadSlice();
		retries = __is.readInt();
		failures = __is.readInt();
		// Reads the element count and checks it against the bytes left, counting at least one byte
		// per element.
		final int sz = __is.readAndCheckSeqSize(1);
		final String __id = IceMX.Metrics.ice_staticId();
		final IceMX.Metrics[] arr = new IceMX.Metrics[sz]; 
		for (int i=0; i<sz; i++) { 
			// Each element arrives as an object reference, so the patcher fills arr[i] once that
			// object has been read, which can be after this loop ends.
			IceInternal.SequencePatcher r = new IceInternal.SequencePatcher(arr, IceMX.Metrics.class, __id, i); 
			__is.readObject(r); 
		} 
		elements = arr; 
		__is.endReadSlice();
		super.__readImpl(__is);
	}

	@Override
	public String ice_id() {
		return typeIds[1];
	}

	@Override
	public String ice_id(Current __current) {
		return typeIds[1];
	}

	@Override
	public String[] ice_ids(Current __current){
		return typeIds;
	}

	@Override
	public String[] ice_ids() {
		return typeIds;
	}

	@Override
	public boolean ice_isA(String s) {
		return Arrays.binarySearch(typeIds, s) >= 0;
	}

	@Override
	public boolean ice_isA(String s, Current __current) {
		return Arrays.binarySearch(typeIds, s) >= 0;
	}

	public int retries = 0;

	public IceMX.Metrics[] elements;

	public int failures = 0;
	
	private static class InvocationMetricsFactory implements ObjectFactory 
	{
      @Override
      public Ice.Object create(String s)
      {
           return new InvocationMetrics();
      }

      @Override
      public void destroy()
      {
      }
	}
    
}
