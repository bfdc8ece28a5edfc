/*
 * Deep-copies objects by writing them with Java serialization to a byte array and reading them
 * back, so every object reached must be Serializable. The List overload returns null on any
 * failure, while the Object overload throws it.
 */
package com.belbeto.member.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class CopyUtils {

    public static List deepcopy(List src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // Transient fields come back with default values.
            List dest = (List) in.readObject();
            return dest;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * 将一个可序列化的对象深度拷贝
     */
    public static Object deepcopy(Object src) throws Exception {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        Object dest = in.readObject();
        return dest;
    }
}
