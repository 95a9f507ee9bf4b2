package com.selletra.z41.comm.properties.model;

/**
 * Location of a box: the page it is on and its index within that page.
 */
public class BoxLocation {

	public int page;
	public int box;

	public BoxLocation(int page, int box) {
		this.page = page;
		this.box = box;
	}

	/**
	 * Requires the exact class, so a subclass instance is never equal to a BoxLocation.
	 */
	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || BoxLocation.class != o.getClass()) return false;

		final BoxLocation boxLocation = (BoxLocation) o;
		return page == boxLocation.page && box == boxLocation.box;
	}

	/**
	 * For example, page 1 and box 2 give 33. Page 0 and box 33 give 33 too, and equals separates
	 * them. The fields are mutable, so changing one while the object is in a hash set breaks
	 * lookup.
	 */
	@Override public int hashCode() {
		return 31 * page + box;
	}

	@Override public String toString() {
		return String.format("BoxLocation [page=%s, box=%s]", page, box);
	}
}
