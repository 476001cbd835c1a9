/*
 * Base for per-field JSON deserializers: it writes a parsed value into one property of a target
 * object, either through the reflected field or through the accessor method, while subclasses do
 * the parsing in parseField. For enum-typed fields it precomputes a sorted table of name hashes so
 * that findEnum can map a hashed name to its constant by binary search.
 */
package json.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import jsonutil.FieldInfo;

public abstract class FieldDeserializer {

    public final Class<?> clazz;
    public final FieldInfo fieldInfo;
    /**
     * Sorted 64-bit name hashes, with sortedEnums holding the matching constant at the same index;
     * both stay null unless the field is an enum.
     */
    protected long[] hashes;
    protected Enum[] sortedEnums;

    public FieldDeserializer(Class<?> clazz, FieldInfo fieldInfo, int feature) {
        super();
        this.clazz = clazz;
        this.fieldInfo = fieldInfo;
        if (fieldInfo != null) {
            Class fieldClass = fieldInfo.fieldClass;
            if (fieldClass.isEnum()) {
                Enum[] enums = (Enum[]) fieldClass.getEnumConstants();
                long[] enumHashCodes = new long[enums.length];
                hashes = new long[enums.length];
                for (int i = 0; i < enums.length; ++i) {
                    String name = enums[i].name();
                    // Each name is hashed by starting from this fixed value and, for each
                    // character, xor-ing in the char and multiplying by the fixed multiplier
                    // below; a caller must hash names the same way for findEnum to match.
                    long hashCode64 = -3750763034362895579L;
                    for (int j = 0; j < name.length(); ++j) {
                        hashCode64 ^= name.charAt(j);
                        hashCode64 *= 1099511628211L;
                    }
                    enumHashCodes[i] = hashCode64;
                    hashes[i] = hashCode64;
                }
                // Sorting breaks the link to enum order, so the loop below pairs each sorted hash
                // with its constant again: hashes 30, 10, 20 for X, Y, Z become 10, 20, 30 with Y,
                // Z, X.
                Arrays.sort(hashes);
                sortedEnums = new Enum[enums.length];
                for (int i = 0; i < hashes.length; ++i) {
                    for (int j = 0; j < enumHashCodes.length; ++j) {
                        if (hashes[i] == enumHashCodes[j]) {
                            sortedEnums[i] = enums[j];
                            break;
                        }
                    }
                }
            }
        }
    }

    public Enum findEnum(long nameHashCode) {
        Enum e = null;
        if (sortedEnums != null) {
            // A negative index means no name matched and null is returned; null also comes back
            // when the field is not an enum.
            int index = Arrays.binarySearch(hashes, nameHashCode);
            if (index >= 0) {
                e = sortedEnums[index];
            }
        }
        return e;
    }

    /**
     * These primitive setters always write through the reflected field and never through an
     * accessor method.
     */
    public void setInt(Object object, int value) throws IllegalAccessException {
        fieldInfo.field.setInt(object, value);
    }

    public void setLong(Object object, long value) throws IllegalAccessException {
        fieldInfo.field.setLong(object, value);
    }

    public void setFloat(Object object, float value) throws IllegalAccessException {
        fieldInfo.field.setFloat(object, value);
    }

    public void setDouble(Object object, double value) throws IllegalAccessException {
        fieldInfo.field.setDouble(object, value);
    }

    public void setValue(Object object, Object value) {
        // A null meant for a primitive field is dropped, and the field keeps its current value.
        if (value == null && fieldInfo.fieldClass.isPrimitive()) {
            return;
        }

        Field field = fieldInfo.field;
        Method method = fieldInfo.method;
        try {
            if (fieldInfo.fieldAccess) {
                // A get-only property is not replaced: the new entries are merged into the Map or
                // Collection it already holds, and nothing happens if that is null.
                if (fieldInfo.getOnly) {
                    if (Map.class.isAssignableFrom(fieldInfo.fieldClass)) {
                        Map map = (Map) field.get(object);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) field.get(object);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                } else {
                    field.set(object, value);
                }
            } else {
                if (fieldInfo.getOnly) {
                    if (Map.class.isAssignableFrom(fieldInfo.fieldClass)) {
                        Map map = (Map) method.invoke(object);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) method.invoke(object);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                } else {
                    method.invoke(object, value);
                }
            }
        } catch (Exception e) {
            // Any failure, including a cast or invocation error, surfaces as a JSONException
            // naming the property.
            throw new JSONException("set property error, " + fieldInfo.name, e);
        }
    }

    public abstract void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues);
}
