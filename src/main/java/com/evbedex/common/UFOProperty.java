/*
 * Loads a key/value properties file into an in-memory Properties object, then serves reads and
 * writes against that object. Both constructors load right away, so a missing or unreadable file
 * makes construction throw. Values changed with setProperty live only in memory until store writes
 * the whole set back to the same path. refresh runs store and then load in that order, so pending
 * edits are written out before the file is read again.
 */
package com.evbedex.common;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 속성파일의 정보를 제공하는 클래스입니다.
 */
public class UFOProperty {
    /**
     * 속성정보를 담고 잇는 Properties객체
     */
    private Properties properties;
    /**
     * 속성파일의 물리적인 경로가 포함된 변수
     */
    private String propertyFileName = "ufo.property";

    /**
     * A new object always has properties null here, so load always runs, using the default file
     * name.
     */
    public UFOProperty() throws Exception {
        if (properties == null) {
            load();
        }
    }

    /**
     * The name has to be assigned before load, because load opens whatever propertyFileName holds.
     */
    public UFOProperty(String propFile) throws Exception {
        propertyFileName = propFile;

        if (properties == null) {
            load();
        }
    }

    /**
     * 속성정보로 부터 프로퍼티 이름으로 저장된 값을 반환한다.
     *
     * @param propertyKey String
     * @return String
     */
    public String getProperty(String propertyKey) {
        // Starts as an empty string so that an exception before any assignment still returns ""
        // rather than null.
        String propertyValue = "";

        try {
            if (properties != null) {
                propertyValue = properties.getProperty(propertyKey);

                // A missing key is logged and turned into "", so while properties is set this
                // method never returns null.
                if (propertyValue == null) {
                    System.out.println(propertyFileName
                            + "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01bc\ufffd\ufffd\ufffd\u03ff\ufffd " + propertyKey
                            + "\u0170\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.");
                    propertyValue = "";
                }

                // Properties.load(InputStream) reads bytes as ISO-8859-1, so this turns each char
                // back into its byte and decodes the bytes as KSC5601, restoring Korean text
                // stored in that encoding. If this line throws, the catch prints the trace and the
                // value as read, before conversion, is returned.
                propertyValue = new String(propertyValue.getBytes("8859_1"), "KSC5601");
            } else {
                System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u03b5\ufffd\u023b\ufffd\ufffd\u00b0\ufffd \ufffd\u01b4\u0574\u03f4\ufffd.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return propertyValue;
    }

    /**
     * 속성정보에 프로퍼티 이름으로 값을 저장하고 그 값을 반환한다.
     *
     * @param propertyKey String
     * @param propertyValue String
     * @return String
     */
    public String setProperty(String propertyKey, String propertyValue) {
        try {
            if (properties != null) {
                // Only the in-memory copy changes; a null key or value makes Properties throw
                // NullPointerException, which is printed, and the argument is still returned.
                properties.setProperty(propertyKey, propertyValue);
            } else {
                System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u03b5\ufffd\u023b\ufffd\ufffd\u00b0\ufffd \ufffd\u01b4\u0574\u03f4\ufffd.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the value passed in, not the one it replaced.
        return propertyValue;
    }

    /**
     * 속성정보를 파일로 저장한 뒤 다시 로딩한다.
     *
     * @return boolean
     * @throws Exception
     */
    public boolean refresh() throws Exception {
        boolean result = false;

        try {
            // If store throws, the original cause is dropped and a plain Exception is thrown with
            // no message.
            result = store();

            if (result) {
                // Dropping the object and reloading means the result reflects exactly what was
                // just written to the file.
                properties = null;

                if (properties == null) {
                    result = load();
                }
            }

            return result;
        } catch (Exception e) {
            throw new Exception();
        }
    }

    /**
     * 속성파일을 로딩한다.
     * @throws Exception
     */
    public boolean load() throws Exception {
        FileInputStream fileInputStream = null;
        System.out.println("[UFO]Load Property : " + propertyFileName);
        boolean result = false;

        try {
            // A new Properties is created before the file is opened, so a failed load leaves an
            // empty set and getProperty then returns "" for every key.
            properties = new Properties();
            fileInputStream = new FileInputStream(propertyFileName);
            properties.load(fileInputStream);
            result = true;
        } catch (Exception e) {
            // Any failure, a missing file included, comes out as a plain Exception with no message
            // or cause.
            throw new Exception();
        } finally {
            // Closing in finally releases the stream on both the success and failure paths; errors
            // on close are ignored.
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (IOException e) {}
        }

        return result;
    }

    /**
     * 동적으로 저장된 프로퍼티 정보를 속성파일로 저장한다.
     * @throws Exception
     */
    public boolean store() throws Exception {
        FileOutputStream fileOutputStream = null;
        System.out.println("[UFO]Store Property : " + propertyFileName);
        boolean result = false;
        String propertyFilePath = "";

        try {
            // FileOutputStream truncates the file, and Properties.store then writes every entry
            // plus comment lines (one for the empty comment and one with a timestamp), escaping
            // characters outside ISO-8859-1.
            fileOutputStream = new FileOutputStream(propertyFileName);
            properties.store(fileOutputStream, "");
            result = true;
        } catch (Exception e) {
            throw new Exception();
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {}
        }

        return result;
    }
}
