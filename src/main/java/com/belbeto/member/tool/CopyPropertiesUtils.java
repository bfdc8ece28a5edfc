/*
 * Copies bean values by reflection from the first argument (source) to the second (target). The
 * method-based copies pair each source getter or is-method with a target setter of the same
 * suffix, invoke the getter and pass its value to the setter unless it is null or an empty
 * Collection; copyProperties2 instead assigns fields of equal name directly. Lookups go through
 * findMethodByName and findFieldByName, which return the first name match from the given arrays.
 */
package com.belbeto.member.tool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CopyPropertiesUtils {

    /**
     * Copies with no exclusions and prints, rather than throws, any reflection failure; values
     * copied before the failure stay.
     */
    public static void copyProperties(Object outPropertyBean, Object inPropertyBean) {
        try {
            copyPropertiesExclude(outPropertyBean, inPropertyBean, (String[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void copyPropertiesExclude(Object outPropertyBean, Object inPropertyBean, String[] excludePropertise) throws Exception {
        List<String> list = null;
        if (excludePropertise != null && excludePropertise.length > 0) {
            list = Arrays.asList(excludePropertise);
        }

        Method[] outMethods = getDeclaredMethods(outPropertyBean);
        Method[] inMethods = getDeclaredMethods(inPropertyBean);

        for (int i = 0; i < outMethods.length; ++i) {
            Method method = outMethods[i];
            String methodName = method.getName();
            int n = 0;
            // Uses contains and tests "get" before "is": getUserName strips three characters to
            // UserName and looks for setUserName, while a name containing neither is skipped.
            if (methodName.contains("get")) {
                n = 3;
            } else if (methodName.contains("is")) {
                n = 2;
            }

            // Exclusion names are compared after lowercasing the whole suffix, so getUserName is
            // excluded only by "username".
            if (n > 0 && (list == null || !list.contains(methodName.substring(n).toLowerCase()))) {
                Method inMethod = findMethodByName(inMethods, "set" + methodName.substring(n));
                if (inMethod != null) {
                    Object args = method.invoke(outPropertyBean);
                    // Null values and empty collections are not passed on, so the target keeps its
                    // current value for them.
                    if (args != null && (!(args instanceof Collection) || ((Collection) args).size() > 0)) {
                        inMethod.invoke(inPropertyBean, args);
                    }
                }
            }
        }

    }

    /**
     * Copies only the listed properties and does nothing when the list is null or empty. Unlike
     * the exclude variant it reads the declared methods of the two classes alone, not of their
     * superclasses.
     */
    public static void copyPropertiesInclude(Object outPropertyBean, Object inPropertyBean, String[] includePropertise) throws Exception {
        if (includePropertise != null && includePropertise.length > 0) {
            List<String> list = Arrays.asList(includePropertise);
            Method[] outMethods = outPropertyBean.getClass().getDeclaredMethods();
            Method[] inMethods = inPropertyBean.getClass().getDeclaredMethods();
            for (int i = 0; i < outMethods.length; ++i) {
                Method method = outMethods[i];
                String methodName = method.getName();
                int n = 0;
                if (methodName.contains("get")) {
                    n = 3;
                } else if (methodName.contains("is")) {
                    n = 2;
                }

                if (n > 0) {
                    String tempStr = methodName.substring(n);
                    // Only the first letter is lowercased here, so getUserName matches the entry
                    // "userName".
                    tempStr = tempStr.substring(0, 1).toLowerCase() + tempStr.substring(1);
                    if (list.contains(tempStr)) {
                        Method inMethod = findMethodByName(inMethods, "set" + methodName.substring(n));
                        if (inMethod != null) {
                            Object args = method.invoke(outPropertyBean);
                            if (args != null && (!(args instanceof Collection) || ((Collection) args).size() > 0)) {
                                inMethod.invoke(inPropertyBean, args);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Fields are matched by name only. Any exception ends the copy and its stack trace is printed,
     * leaving the fields already copied in place.
     */
    public static void copyProperties2(Object outPropertyBean, Object inPropertyBean) {
        try {
            Field[] outMethods = getDeclaredFields(outPropertyBean);
            Field[] inMethods = getDeclaredFields(inPropertyBean);
            for (int i = 0; i < outMethods.length; i++) {
                Field field = outMethods[i];
                String methodName = field.getName();
                Field inMethod = findFieldByName(inMethods, methodName);
                if (inMethod != null) {
                    inMethod.setAccessible(true);
                    field.setAccessible(true);
                    // Assigns the source field value as is, so object references end up shared by
                    // both beans.
                    inMethod.set(inPropertyBean, field.get(outPropertyBean));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on name alone, ignoring parameter types, and returns the first hit or null.
     */
    public static Method findMethodByName(Method[] methods, String methodName) {
        for (int i = 0; i < methods.length; ++i) {
            if (methods[i].getName().equals(methodName)) {
                return methods[i];
            }
        }

        return null;
    }

    public static Field findFieldByName(Field[] fields, String fieldName) {
        for (int i = 0; i < fields.length; ++i) {
            if (fields[i].getName().equals(fieldName)) {
                return fields[i];
            }
        }

        return null;
    }

    /**
     * Collects declared methods from the object's class up through its superclasses, stopping
     * before Object, so subclass methods come first and win name lookups.
     */
    private static Method[] getDeclaredMethods(Object object) {
        Class clazz = object.getClass();
        List<Method> methods = new ArrayList<>();
        while (clazz != null && !clazz.getCanonicalName().equals("java.lang.Object")) {
            methods.addAll(Arrays.asList(clazz.getDeclaredMethods()));
            clazz = clazz.getSuperclass();
        }
        return methods.toArray(new Method[methods.size()]);
    }

    private static Field[] getDeclaredFields(Object object) {
        Class clazz = object.getClass();
        List<Field> fields = new ArrayList<>();
        while (clazz != null && !clazz.getCanonicalName().equals("java.lang.Object")) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            clazz = clazz.getSuperclass();
        }
        return fields.toArray(new Field[fields.size()]);
    }
}
