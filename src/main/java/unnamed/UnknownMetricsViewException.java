/*
 * Ice user exception with no data members, reported under the Slice name
 * IceMX::UnknownMetricsView.
 */
package unnamed;

import Ice.UserException;

public class UnknownMetricsViewException extends UserException
{
    public UnknownMetricsViewException()
    {
    }

    @Override
    public String ice_name()
    {
        return "IceMX::UnknownMetricsView";
    }

    public static final long serialVersionUID = -4401900178865435057L;

    @Override
    protected void __readImpl(IceInternal.BasicStream __is)
    {
        // Reading just opens and closes one slice, because the exception carries no fields.
        __is.startReadSlice();
        __is.endReadSlice();
    }

    @Override
    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        // -1 passes no compact type id, and true marks this as the last slice.
        __os.startWriteSlice("::IceMX::UnknownMetricsView", -1, true);
        __os.endWriteSlice();
    }
}
