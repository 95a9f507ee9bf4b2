/*
 * Callback with one method that receives a ResultValue of T.
 */
package unnamed;

public interface ResultCallback3<T>
{
	abstract public void accept(ResultValue<T> value);

}
