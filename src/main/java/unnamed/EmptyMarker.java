/*
 * An empty final class with no members, usable only as a type.
 */
package unnamed;

final class EmptyMarker {

}
