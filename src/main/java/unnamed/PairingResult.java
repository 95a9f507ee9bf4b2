/*
 * Value type pairing a result code with a PairingId payload, copied, compared and hashed field by
 * field. equals treats two null fields as equal and otherwise uses each field's equals. hashCode
 * folds in the "::Pairing::PairingResult" type id before the two fields.
 */
package unnamed;

import java.io.Serializable;

public class PairingResult
        implements Cloneable, Serializable
{
    public static final long serialVersionUID = -4299287730180301036L;

    public ResultCode code;

    public PairingId payload;

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // The class implements Cloneable, so super.clone succeeds and returns a shallow copy
            // that shares the same code and payload objects.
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
        // Any argument that is not a PairingResult, including null, leaves _r null and ends in
        // false.
        PairingResult _r = null;
        if(rhs instanceof PairingResult)
        {
            _r = (PairingResult)rhs;
        }

        if(_r != null)
        {
            if(this.code != _r.code)
            {
                if(this.code == null || _r.code == null || !this.code.equals(_r.code))
                {
                    return false;
                }
            }
            if(this.payload != _r.payload)
            {
                if(this.payload == null || _r.payload == null || !this.payload.equals(_r.payload))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::Pairing::PairingResult");
        __h = IceInternal.HashUtil.hashAdd(__h, code);
        __h = IceInternal.HashUtil.hashAdd(__h, payload);
        return __h;
    }
}
