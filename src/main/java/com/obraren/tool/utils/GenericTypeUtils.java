/*
 * Digs a Class out of the generic type arguments of an interface that an object's class declares
 * directly. getGenericClass hands the runtime class to getInterfaceTypeClass, which picks the
 * index-th interface and checks the TypeIndex path. resolveTypeArgument then descends one
 * parameterized level per path entry. Misses yield null; only a misnumbered path throws.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GenericTypeUtils {
    /**
     * One step of the path: index must equal the entry's position in the list, and argIndex picks
     * which type argument to enter at that depth.
     */
    public static class TypeIndex {
        public int index;
        public int argIndex;

        public TypeIndex() {
        }

        public TypeIndex(int index, int argIndex) {
            super();
            this.index = index;
            this.argIndex = argIndex;
        }
    }

    /**
     * Recurses while path entries remain, stepping into argument argIndex, and gives null for an
     * out-of-range argIndex. Flat mode has no depth limit and reuses entry 0 at every level. Once
     * the path ends or a level is not parameterized, a Class comes back as is, a parameterized
     * type as its raw class, and anything else (type variable, wildcard) as null. Example:
     * Callback<Map<String, List<Integer>>> with path (0,0),(1,1) enters Map<...>, then
     * List<Integer>, and returns List.class.
     */
    private static Class resolveTypeArgument(Type type, int typeIndex, int maxTypeIndex, boolean flat, List<TypeIndex> typeIndexes) {
        if (flat || typeIndex < maxTypeIndex) {
            TypeIndex current = null;
            if (flat) {
                current = typeIndexes.get(0);
            } else {
                current = typeIndexes.get(typeIndex);
            }

            if (type instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                int typeTotalCount = types.length;
                if (current.argIndex >= 0 && current.argIndex < typeTotalCount) {
                    return resolveTypeArgument(types[current.argIndex], typeIndex + 1, maxTypeIndex, flat, typeIndexes);
                }

                return null;

            }

        }

        if (type instanceof Class) {
            return (Class) type;
        }

        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }

        return null;
    }

    private static void validateIndexes(List<TypeIndex> typeIndexes) {
        if (typeIndexes == null || typeIndexes.isEmpty()) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }

        TypeIndex firstIndex = typeIndexes.get(0);
        int size = typeIndexes.size();

        // Entry i must carry index i, so the path (0,0),(2,1) fails at i = 1.
        for (int i = 0; i < size; ++i) {
            if (i == typeIndexes.get(i).index) {

            } else {
                throw new IllegalArgumentException(StringLookup.decode(""));
            }
        }
    }



    /**
     * 按 typeIndexes 逐层解析 t 所实现的第 index 个泛型接口的类型参数
     */
    public static Class getGenericClass(Object t, int index, List<TypeIndex> typeIndexes) {
        if (t == null) {
            return null;
        }

        return getInterfaceTypeClass(t.getClass(), index, typeIndexes);
    }

    public static Class getInterfaceTypeClass(Class clazz, int index, List<TypeIndex> typeIndex) {
        if (!hasGenericInterfaces(clazz)) {
            return null;
        }

        if (typeIndex == null || typeIndex.isEmpty()) {
            return null;
        }

        // getGenericInterfaces lists only interfaces declared on clazz itself, not those inherited
        // from superclasses.
        Type[] types = clazz.getGenericInterfaces();
        int lenth = types.length;
        if (index < 0 || index >= lenth) {
            return null;
        }

        validateIndexes(typeIndex);
        TypeIndex currentTypeIndex = typeIndex.get(0);
        int maxTypeIndex = typeIndex.size();
        return resolveTypeArgument(types[index], 0, maxTypeIndex, false, typeIndex);

    }

    /**
     * True when the class directly declares at least one interface, generic or not.
     */
    public static boolean hasGenericInterfaces(Class clazz) {
        if (clazz == null) {
            return false;
        }

        Type[] types = clazz.getGenericInterfaces();
        if (types == null || types.length <= 0) {
            return false;
        }

        return true;
    }
}
