/*
 * Single-method callback that receives an expected type name as a String and returns nothing.
 */
package unnamed;

public interface ExceptionFactory {
	void createAndThrow(String expectedType);
}
