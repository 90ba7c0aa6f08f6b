/*
 * Stand-in for Guava's package-private Serialization.FieldSetter (a made-accessible field), which Guava
 * does not export: only what ads.integration.AdIntegrationUtils uses.
 */
package thirdparty.shared.common.collect;

import java.lang.reflect.Field;

/**
 * Guava's FieldSetter also has set methods; this stub has only the field.
 */
public final class FieldAccessor<T> {
    public final Field field;

    public FieldAccessor(Field field) {
        this.field = field;
        field.setAccessible(true);
    }
}
