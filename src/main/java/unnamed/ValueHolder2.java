package unnamed;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;

/**
 * Declares no members; it only combines KDeclarationContainer and KClassifier under one type.
 */
public interface ValueHolder2<T> extends KDeclarationContainer, KClassifier {

}
