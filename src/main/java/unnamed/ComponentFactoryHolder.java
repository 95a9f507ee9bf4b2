/*
 * Gives out one shared ComponentFactory instance. The private constructor stops any other instance
 * from being made, and create returns whatever ContextRegistrar.create builds from the container.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stateless singleton. Every create call is passed on to ContextRegistrar.create.
 */
final class ComponentFactoryHolder implements ComponentFactory {

  /**
   * Created when the class loads, so getInstance needs no locking.
   */
  private static final ComponentFactoryHolder INSTANCE = new ComponentFactoryHolder();

  private ComponentFactoryHolder() { }

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(ComponentContainer container) {
    return ContextRegistrar.create(container);
  }
}
