/*
 * Two ways to turn a Long into a JSON element: DEFAULT keeps it numeric, while STRING wraps its
 * decimal text, so 42 becomes "42".
 */
package unnamed;

import com.google.gson.JsonElement;

public enum LongFormat {
	DEFAULT {
		@Override
		public JsonElement serialize(Long value) {
			return new PrimitiveValue(value);
		}
	},
	STRING {
		@Override
		public JsonElement serialize(Long value){
			// String.valueOf(Object) is chosen for a boxed Long, so a null value becomes the text
			// "null".
			return new PrimitiveValue(String.valueOf(value));
		}
	};

	public abstract JsonElement serialize(Long value);
}
