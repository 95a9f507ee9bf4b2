package unnamed;

public enum LongFormat {
	DEFAULT {
		@Override
		public W3 serialize(Long value) {
			return new PrimitiveValue(value);
		}
	},
	/**
	 * Writes decimal text, so 42 becomes "42".
	 */
	STRING {
		@Override
		public W3 serialize(Long value){
			return new PrimitiveValue(String.valueOf(value));
		}
	};

	public abstract W3 serialize(Long value);
}
