/*
 * Four test variants, each pairing a version string with a test number.
 */
package unnamed;

public enum TestVariant {

	TEST_1("3.0", 1),
	TEST_2("3.0", 2),
	TEST_3("3.1", 1),
	TEST_4("3.1", 2);

	public String apVersion;
	public int testNumber;

	private TestVariant(String apVersion, int testNumber) {
		this.apVersion = apVersion;
		this.testNumber = testNumber;
	}
}
