package unnamed;

/**
 * Declares nothing of its own beyond ReflectedProperty<R>.
 */
public interface ResultMapper<R> extends ReflectedProperty<R> {
}
