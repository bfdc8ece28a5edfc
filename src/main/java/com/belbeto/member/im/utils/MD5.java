/*
 * Turns a string into its lowercase hexadecimal MD5 digest and returns an empty string if the
 * platform lacks the algorithm.
 */
package com.belbeto.member.im.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public  static String md5Password(String password){
        try {
            // 得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("md5");
            // getBytes with no argument uses the platform default charset, so non-ASCII input is
            // hashed in that encoding.
            byte[] result = digest.digest(password.getBytes());
            StringBuffer buffer = new StringBuffer();
            // 把每一个byte 做一个与运算 0xff;

            for (byte b  : result) {
                // 与运算
                int number = b & 0xff;

                String str = Integer.toHexString(number);

                // Integer.toHexString drops leading zeros, so 0x0a gives "a"; the padding keeps
                // two characters per byte and 32 in all.
                if (str.length() == 1) {

                    buffer.append("0");
                }
                buffer.append(str);
            }
            // 标准的md5加密后的结果
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
