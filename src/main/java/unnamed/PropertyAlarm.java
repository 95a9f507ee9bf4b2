/*
 * Defines an Ice value class for an alarm, holding its box and two flags on top of PropertyObject.
 * A static factory hands out empty instances that the read methods then fill. Each write method
 * emits the same fields, in the same order, that the matching read method expects. The sorted
 * type-id array backs ice_id, ice_ids and ice_isA.
 */
package unnamed;

import Ice.Current;
import Ice.InputStream;
import Ice.ObjectFactory;
import Ice.OutputStream;

import java.util.Arrays;

/**
 * Ice class PropertyAlarm. Like its sibling Property classes it carries the fields of its app-side
 * record, here AlarmData: the box (page as group, box as index), then whether the alarm is active
 * and whether it is enabled. Its own slice is marshalled before the base class slice.
 */
public class PropertyAlarm
extends PropertyObject
{
	/**
	 * The no-argument constructor leaves this null, and both write methods dereference it, so it
	 * must be set before marshalling.
	 */
	public BoxId box;
	public boolean active;
	public boolean enabled;

	/**
	 * One instance shared by all callers; getFactory always returns this same object.
	 */
	private static ObjectFactory factory = new Factory();

	private static class Factory implements ObjectFactory
	{
		@Override
		public Ice.Object create(String type)
		{
			// The type argument is ignored; unmarshalling fills the fields.
			return new PropertyAlarm();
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
	 * Must stay in ascending order because ice_isA uses binarySearch. The most-derived id sits at
	 * index 2.
	 */
	public static final String[] typeIds =
	{
		"::Ice::Object",
		"::Z41::Property",
		"::Z41::PropertyAlarm"
	};

	public static String ice_staticId()
	{
		return typeIds[2];
	}

	public PropertyAlarm()
	{
		super();
	}

	public PropertyAlarm(ModuleKind basemodule, BoxId box, boolean active, boolean enabled)
	{
		super(basemodule);
		this.box = box;
		this.active = active;
		this.enabled = enabled;
	}

	public static final long serialVersionUID = 1L;

	@Override
	protected void __readImpl(IceInternal.BasicStream __istr)
	{
		// The read order mirrors the write order: this slice first, then super.
		__istr.startReadSlice();
		// A new BoxId is made on each read, so a box object fetched before the read keeps its old
		// values.
		box = new BoxId();
		box.readFrom(__istr);
		active = __istr.readBool();
		enabled = __istr.readBool();
		__istr.endReadSlice();
		// The base slice is read only after this slice has been closed, matching the write order.
		super.__readImpl(__istr);
	}

	@Override
	protected void __readImpl(InputStream __istr)
	{
		__istr.startSlice();
		box = new BoxId();
		box.readFrom(__istr);
		active = __istr.readBool();
		enabled = __istr.readBool();
		__istr.endSlice();
		super.__readImpl(__istr);
	}

	@Override
	protected void __writeImpl(OutputStream __ostr)
	{
		// -1 means no compact id. false marks this as not the last slice, since the base slice
		// follows.
		__ostr.startSlice(ice_staticId(), -1, false);
		// Writes the box's two ints directly, where the BasicStream path calls box.writeTo
		// instead; the readers rebuild the box with box.readFrom on both streams.
		__ostr.writeInt(box.group);
		__ostr.writeInt(box.index);
		__ostr.writeBool(active);
		__ostr.writeBool(enabled);
		__ostr.endSlice();
		super.__writeImpl(__ostr);
	}

	@Override
	protected void __writeImpl(IceInternal.BasicStream __ostr)
	{
		__ostr.startWriteSlice(ice_staticId(), -1, false);
		box.writeTo(__ostr);
		__ostr.writeBool(active);
		__ostr.writeBool(enabled);
		__ostr.endWriteSlice();
		super.__writeImpl(__ostr);
	}

	@Override
	public String ice_id() {
		return typeIds[2];
	}

	@Override
	public String ice_id(Current __current) {
		return typeIds[2];
	}

	@Override
	public String[] ice_ids() {
		// Returns the shared static array itself, not a copy.
		return typeIds;
	}

	@Override
	public String[] ice_ids(Current __current) {
		return typeIds;
	}

	@Override
	public boolean ice_isA(String s) {
		// binarySearch gives a non-negative index only on an exact match; for example
		// "::Z41::Property" is found at index 1, so a PropertyAlarm also answers true for
		// Property.
		return Arrays.binarySearch(typeIds, s) >= 0;
	}

	@Override
	public boolean ice_isA(String s, Current __current) {
		return Arrays.binarySearch(typeIds, s) >= 0;
	}
}
