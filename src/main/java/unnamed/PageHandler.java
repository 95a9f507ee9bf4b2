package unnamed;

import kotlin.reflect.KDeclarationContainer;

/**
 * Adds no members to KDeclarationContainer; it only gives that contract a separate name.
 */
public interface PageHandler extends KDeclarationContainer{}
