/*
 * Collects JSON settings and builds a JsonMapper from them. The constructor sets defaults:
 * identity naming, the default excluder and long format, HTML escaping on, and 2 for both date and
 * time style. Of these, only disableHtmlEscaping can be changed through the shown methods. create
 * merges the registered factories into one ordered list and, when date settings call for it,
 * appends adapters for java.util.Date, Timestamp and java.sql.Date.
 */
package unnamed;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JsonBuilder {
    private String datePattern;
    private int dateStyle;
    private int timeStyle;
    private FieldExcluder excluder;
    private LongFormat longSerializationPolicy;
    private FieldNameTranslator fieldNamingStrategy;
    private final Map<Type, InstanceFactory<?>> instanceCreators;
    private final List<TypeAdapterFactory> factories;
    private final List<TypeAdapterFactory> hierarchyFactories;
    private boolean serializeNulls;
    private boolean complexMapKeySerialization;
    private boolean escapeHtmlChars;
    private boolean htmlEscapingDisabled;
    private boolean prettyPrinting;
    private boolean lenient;
    private boolean excludeFieldsWithoutExpose;

    public JsonBuilder() {
        super();
        this.excluder = FieldExcluder.DEFAULT;
        this.longSerializationPolicy = LongFormat.DEFAULT;
        this.fieldNamingStrategy = NamingPolicy.IDENTITY;
        this.instanceCreators = new HashMap<>();
        this.factories = new ArrayList<>();
        this.hierarchyFactories = new ArrayList<>();
        this.complexMapKeySerialization = false;
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.serializeNulls = false;
        this.prettyPrinting = false;
        this.escapeHtmlChars = true;
        this.htmlEscapingDisabled = false;
        this.excludeFieldsWithoutExpose = false;
        this.lenient = false;
    }

    public JsonBuilder disableHtmlEscaping() {
        this.htmlEscapingDisabled = true;
        return this;
    }

    public JsonMapper create() {
        // The extra capacity of 3 covers the date factories that may be appended below.
        List<TypeAdapterFactory> factories = new ArrayList<>(this.factories.size() + this.hierarchyFactories.size() + 3);
        factories.addAll(this.factories);
        // Reversing puts the last-added factory first. The hierarchy factories are also reversed,
        // then placed after all plain ones.
        Collections.reverse(factories);
        List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>(this.hierarchyFactories);
        Collections.reverse(hierarchyFactories);
        factories.addAll(hierarchyFactories);
        DefaultDateTypeAdapter dateTypeAdapter1;
        DefaultDateTypeAdapter dateTypeAdapter2;
        DefaultDateTypeAdapter dateTypeAdapter3;
        // A non-blank pattern takes priority over the styles. A pattern made only of spaces counts
        // as unset and falls through to the style check.
        if (this.datePattern != null && !"".equals(this.datePattern.trim())) {
            dateTypeAdapter1 = new DefaultDateTypeAdapter(Date.class, this.datePattern);
            dateTypeAdapter2 = new DefaultDateTypeAdapter(Timestamp.class, this.datePattern);
            dateTypeAdapter3 = new DefaultDateTypeAdapter(java.sql.Date.class, this.datePattern);
            factories.add(TypeAdapterFactories.newFactory(Date.class, dateTypeAdapter1));
            factories.add(TypeAdapterFactories.newFactory(Timestamp.class, dateTypeAdapter2));
            factories.add(TypeAdapterFactories.newFactory(java.sql.Date.class, dateTypeAdapter3));
        } else if (this.dateStyle != 2 && this.timeStyle != 2) {
            dateTypeAdapter1 = new DefaultDateTypeAdapter(Date.class, this.dateStyle, this.timeStyle);
            dateTypeAdapter2 = new DefaultDateTypeAdapter(Timestamp.class, this.dateStyle, this.timeStyle);
            dateTypeAdapter3 = new DefaultDateTypeAdapter(java.sql.Date.class, this.dateStyle, this.timeStyle);
            factories.add(TypeAdapterFactories.newFactory(Date.class, dateTypeAdapter1));
            factories.add(TypeAdapterFactories.newFactory(Timestamp.class, dateTypeAdapter2));
            factories.add(TypeAdapterFactories.newFactory(java.sql.Date.class, dateTypeAdapter3));
        }

        // JsonMapper gets the builder's own lists as well as the merged copy. Since only the
        // copies were reversed, calling create twice gives the same order both times.
        return new JsonMapper(this.excluder, this.fieldNamingStrategy, this.instanceCreators, this.serializeNulls, this.complexMapKeySerialization, this.excludeFieldsWithoutExpose, this.escapeHtmlChars, this.htmlEscapingDisabled, this.prettyPrinting, this.lenient, this.longSerializationPolicy, this.datePattern, this.dateStyle, this.timeStyle, this.factories, this.hierarchyFactories, factories);
    }
}
