package unnamed;

/**
 * A mechanism for omitting fields and types by criteria of choice.
 */
public interface ExclusionStrategy {
  /**
   * Returns {@code true} if the field should be ignored; otherwise {@code false}.
   *
   * @param f Field attributes
   * @return {@code true} if the field should be ignored; otherwise {@code false}
   */
  boolean shouldSkipField(FieldWrapper f);

  /**
   * Returns {@code true} if the {@code clazz} should be ignored; otherwise {@code false}.
   *
   * @param clazz The class to check for exclusion
   * @return {@code true} if the class should be ignored; otherwise {@code false}
   */
  boolean shouldSkipClass(Class<?> clazz);
}
