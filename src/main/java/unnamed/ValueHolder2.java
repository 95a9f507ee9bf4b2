package unnamed;

/**
 * Declares no members; it only combines Owner and Identifiable under one type.
 */
public interface ValueHolder2<T> extends Owner, Identifiable {

}
