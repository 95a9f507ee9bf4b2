/*
 * Registers a Firebase component that provides HeartBeatSource and requires an Android Context;
 * the container builds instances with the factory from ComponentFactoryHolder, and create builds
 * one from the container's Context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public class ContextRegistrar implements HeartBeatSource
{
    ContextRegistrar(Context context)
    {
        // Only initializes the heartbeat storage for this context; the returned instance is not
        // kept.
        HeartBeatStorage.getInstance(context);
    }

    @NonNull
    public static com.google.firebase.components.Component<HeartBeatSource> getComponents() {
        com.google.firebase.components.Component.Builder builder = com.google.firebase.components.Component.builder(HeartBeatSource.class);
        builder.add(com.google.firebase.components.Dependency.required(Context.class));
        builder.factory(ComponentFactoryHolder.getInstance());
        return builder.build();
    }

    // Factory body of the component: builds an instance from the container's Context
    static HeartBeatSource create(com.google.firebase.components.ComponentContainer container) {
        return new ContextRegistrar(container.get(Context.class));
    }
}
