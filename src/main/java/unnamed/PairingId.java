/*
 * Value holding a device id and a pairing code, which readFrom() reads from an Ice stream in that
 * order. equals() compares both strings by value and treats two nulls as equal. hashCode() mixes a
 * fixed type string with both fields, so equal objects hash alike.
 */
package unnamed;

import java.io.Serializable;

/**
 * Serializable pairing identifier
 */
public class PairingId implements Cloneable, Serializable
{
	public static final long serialVersionUID = 2083008329597307553L;

    public void readFrom(IceInternal.BasicStream __is)
    {
        this.deviceId = __is.readString();
        this.pairingCode = __is.readString();
    }

	public String deviceId;

	public String pairingCode;

	public PairingId() {
	}

	/**
	* Clones this object.
	**/
	@Override
	public Object clone()
	{
		// super.clone() makes a shallow copy, so the clone shares the same string references. Null
		// is returned only if that call throws, which Cloneable rules out.
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
		}
		return o;
	}

	@Override
	public boolean equals(Object rhs)
	{
		if(this == rhs)
		{
			return true;
		}
		PairingId _r = null;
		if(rhs instanceof PairingId)
		{
			_r = (PairingId)rhs;
		}

		if(_r != null)
		{
			if(this.deviceId != _r.deviceId && (this.deviceId == null || _r.deviceId == null || !this.deviceId.equals(_r.deviceId)))
			{
				return false;
			}
			if(this.pairingCode != _r.pairingCode && (this.pairingCode == null || _r.pairingCode == null || !this.pairingCode.equals(_r.pairingCode)))
			{
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		int h = 5381;
		h = IceInternal.HashUtil.hashAdd(h, "::Pairing::Z41Id");
		h = IceInternal.HashUtil.hashAdd(h, this.deviceId);
		h = IceInternal.HashUtil.hashAdd(h, this.pairingCode);
		return h;
	}
}
