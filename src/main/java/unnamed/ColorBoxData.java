package unnamed;

import com.selletra.z41.comm.properties.model.BoxLocation;

/**
 * Holds the information of a specific boxes data
 *
 *
 */
public class ColorBoxData extends PropertyBase {

	protected BoxLocation location;
	/**
	 * Always 5 slots when built with a location. Indexes 0 to 4 are valid.
	 */
	protected int[] values;

	/**
	 * Constructor
	 *
	 * @param box  The box index in the current page
	 * @param page The page index
	 */
	public ColorBoxData(int box, int page) {
		super(PropertyType.COLOR);
		location = new BoxLocation(box, page);
		values = new int[5];
	}

	/**
	 * Constructor without location and values
	 */
	public ColorBoxData() {
		super(PropertyType.COLOR);
	}

	/**
	 * Returns the index of the box
	 * @return returns the index
     */
	public int getBox() {
		return location.box;
	}

	/**
	 * Returns the value at the given index, or 0 if the index is 5 or more
	 *
	 * @param i
	 */
	public int getValue(int i) {
		// Negative indexes are not guarded and throw ArrayIndexOutOfBoundsException.
		return i < 5 ? values[i] : 0;
	}

	/**
	 * Returns the index of the page of the box
	 *
	 * @return
	 */
	public int getPage() {
		return location.page;
	}

	/**
	 * Sets the value at the given index; indexes of 5 or more are ignored
	 *
	 * @param value
	 * @param i
	 */
	public void setValue(int value, int i) {
		if (i < 5)
			this.values[i] = value;
	}

}
