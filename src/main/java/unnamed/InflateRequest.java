/*
 * Immutable bundle of the inputs for inflating one view: tag name, context, optional attributes
 * and parent, and a fallback ViewFactory. The constructor rejects a null name, context or fallback
 * through NullChecks, while a second constructor can drop attributes and parent by mask bits.
 * equals and hashCode both cover all five fields, so equal requests hash alike.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A request to inflate a view, carrying a fallback view creator.
 */


public final class InflateRequest {

    private final String name;
    private final Context context;
    /**
     * attrs and parent are not null-checked, and hashCode counts a null as 0.
     */
    private final AttributeSet attrs;
    private final View parent;
    private final ViewFactory fallbackViewCreator;

    public InflateRequest(String name, Context context, AttributeSet attrs, View parent, ViewFactory fallbackViewCreator) {
        NullChecks.checkParameterNotNull(name, "name");
        NullChecks.checkParameterNotNull(context, "context");
        NullChecks.checkParameterNotNull(fallbackViewCreator, "fallbackViewCreator");
        this.name = name;
        this.context = context;
        this.attrs = attrs;
        this.parent = parent;
        this.fallbackViewCreator = fallbackViewCreator;
    }
    public final String getName() {
        return this.name;
    }

    public final Context getContext() {
        return this.context;
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    public final View getParent() {
        return this.parent;
    }

    public final ViewFactory getFallbackViewCreator() {
        return this.fallbackViewCreator;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; a null or non-InflateRequest argument is unequal.
        if (this != other) {
            if (other instanceof InflateRequest) {
                InflateRequest otherRequest = (InflateRequest)other;
                if (NullChecks.areEqual((Object)this.name, (Object)otherRequest.name) && NullChecks.areEqual((Object)this.context, (Object)otherRequest.context) && NullChecks.areEqual((Object)this.attrs, (Object)otherRequest.attrs) && NullChecks.areEqual((Object)this.parent, (Object)otherRequest.parent) && NullChecks.areEqual((Object)this.fallbackViewCreator, (Object)otherRequest.fallbackViewCreator)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String nameValue = this.name;
        int result = (nameValue != null ? nameValue.hashCode() : 0) * 31;
        Context contextValue = this.context;
        // Fields fold as ((((name*31 + context)*31 + attrs)*31 + parent)*31 + fallback), with each
        // null hashing to 0.
        int hash = (result + (contextValue != null ? contextValue.hashCode() : 0)) * 31;
        AttributeSet attrsValue = this.attrs;
        hash = (hash + (attrsValue != null ? attrsValue.hashCode() : 0)) * 31;
        View parentValue = this.parent;
        hash = (hash + (parentValue != null ? parentValue.hashCode() : 0)) * 31;
        ViewFactory fallbackValue = this.fallbackViewCreator;
        return hash + (fallbackValue != null ? fallbackValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "InflateRequest(name=" + this.name + ", context=" + this.context + ", attrs=" + this.attrs + ", parent=" + this.parent + ", fallbackViewCreator=" + this.fallbackViewCreator + ")";
    }

    // Default-argument form: bits 4 and 8 of the mask drop attrs and parent
    public InflateRequest(String name, Context context, AttributeSet attrs, View parent, ViewFactory fallbackViewCreator, int mask) {
        // Example: mask 12 drops both attrs and parent, mask 4 drops only attrs, and other bits
        // are ignored.
        this(name, context, (mask & 4) != 0 ? null : attrs, (mask & 8) != 0 ? null : parent, fallbackViewCreator);
    }
}
