package unnamed;

public class MetricsFailures implements Cloneable, java.io.Serializable {

	/**
	 * Writes the name, then the entry count and each key/value pair. A null map is written as size
	 * 0.
	 */
	public void write(IceInternal.BasicStream output) {
		output.writeString(name);
		if (failures == null) {
			output.writeSize(0);
		} else {
			output.writeSize(failures.size());
			for (java.util.Map.Entry<String, java.lang.Integer> e : failures
					.entrySet()) {
				output.writeString(e.getKey());
				output.writeInt(e.getValue());
			}
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone is shallow, so the failures map is shared with the copy.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Compares this object with the specified object for equality.
	 * 
	 * @param rhs
	 *            The object to compare to this object.
	 * @return <code>true</code> if this object is equal to the specified
	 *         object, <code>false</code> otherwise.
	 */
	public boolean equals(java.lang.Object rhs) {
		if (this == rhs) {
			return true;
		}
		MetricsFailures _r = null;
		if (rhs instanceof MetricsFailures) {
			_r = (MetricsFailures) rhs;
		}

		if (_r != null) {
			// Reference check first, so two null names count as equal.
			if (name != _r.name) {
				if (name == null || _r.name == null || !name.equals(_r.name)) {
					return false;
				}
			}
			if (failures != _r.failures) {
				if (failures == null || _r.failures == null
						|| !failures.equals(_r.failures)) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Computes the hash code of this object.
	 * 
	 * @return The hash code.
	 */
	public int hashCode() {
		int h_ = 5381;
		// The type id is mixed in before the fields.
		h_ = IceInternal.HashUtil.hashAdd(h_, "::IceMX::MetricsFailures");
		h_ = IceInternal.HashUtil.hashAdd(h_, name);
		h_ = IceInternal.HashUtil.hashAdd(h_, failures);
		return h_;
	}

	public java.lang.String name;
	public java.util.Map<java.lang.String, java.lang.Integer> failures;
	public static final long serialVersionUID = 6458117982298063723L;

}
