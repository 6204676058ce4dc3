/*
 * Loads logo drawables through a fallback chain and reads XML into beans with XStream. Each logo
 * getter tries the data-directory file first, then the system-directory file, then a bundled
 * asset. It returns the first non-null drawable. openAssetStream supplies the asset stream and
 * yields null instead of throwing when the asset cannot be opened. The XML helpers build a new
 * XStream for every call, map element names to the given classes, and permit those classes for
 * deserialization. They return null when there is no stream or no readable file.
 */
package com.mivavel.yakkatv.config.files;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LogoLoader {

    public static Drawable getMenuLogo(Context context) {

        // A null result moves the lookup on to the next source, so a logo placed in the data
        // directory overrides both the system copy and the bundled asset.
        Drawable theLogo = Drawable.createFromPath(ConfigPaths.menuLogoPath);

        if (theLogo == null) {
            theLogo = Drawable.createFromPath(ConfigPaths.systemMenuLogoPath);
        }

        if (theLogo == null) {
            // The asset stream comes from openAssetStream, which can be null when the asset is
            // absent. The string argument is the source name given to the drawable.
            theLogo = Drawable.createFromStream(openAssetStream(context, ConfigPaths.menuLogoFileEu095), "menu_logo");
        }
        return theLogo;
    }

    public static Drawable getCustomLoginLogo(Context context) {

        Drawable theLogo = Drawable.createFromPath(ConfigPaths.customLoginLogoPath);

        if (theLogo == null) {
            theLogo = Drawable.createFromPath(ConfigPaths.systemCustomLoginLogoPath);
        }

        if (theLogo == null) {
            theLogo = Drawable.createFromStream(openAssetStream(context, ConfigPaths.customLoginLogoFileEu095), "custom_login_logo");
        }
        return theLogo;
    }

    public static Drawable getMainLoginLogo(Context context) {

        Drawable theLogo = Drawable.createFromPath(ConfigPaths.mainLoginLogoPath);

        if (theLogo == null) {
            theLogo = Drawable.createFromPath(ConfigPaths.systemMainLoginLogoPath);
        }

        if (theLogo == null) {
            theLogo = Drawable.createFromStream(openAssetStream(context, ConfigPaths.mainLoginLogoFileEu095), "main_login_logo");
        }
        return theLogo;
    }


    /**
     * Catches an IOException, prints it, and returns null, so callers must be ready for a null
     * stream rather than an exception.
     */
    public static InputStream openAssetStream(Context context, String filename) {
        InputStream is = null;
        try {
            is = context.getAssets().open(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Maps the XML element rootLabel to clazz and parses the whole stream. A null stream yields
     * null without parsing. Malformed XML surfaces as XStream's unchecked exceptions, which are
     * not caught here.
     */
    public static <T> T readXmlFromStream(String rootLabel, Class<T> clazz, InputStream is) {
        T bean = null;
        if (is != null) {
            XStream xstream = new XStream(new DomDriver());
            xstream.alias(rootLabel, clazz);
            // Adds clazz to the types this XStream instance permits to deserialize.
            xstream.allowTypes(new Class[]{clazz});
            // Because of type erasure, this cast is not checked here. If the XML maps to another
            // type, the ClassCastException appears where the caller assigns the result.
            bean = (T) xstream.fromXML(is);
        }
        return bean;
    }

    public static <T> T readXmlFromFile(String rootLabel, Class<T> clazz, String filePath) {
        T bean = null;
        // A null or empty path, a missing file, or a directory all return null without parsing.
        if (!TextUtils.isEmpty(filePath)) {
            File xmlFile = new File(filePath);
            if (xmlFile != null) {
                if (xmlFile.exists() && xmlFile.isFile()) {
                    XStream xstream = new XStream(new DomDriver());
                    xstream.alias(rootLabel, clazz);
                    xstream.allowTypes(new Class[]{clazz});
                    bean = (T) xstream.fromXML(xmlFile);
                }
            }
        }
        return bean;

    }

    /**
     * Reads a list-shaped document. childLabel maps to childClass, rootLabel maps to clazz, and
     * the named field of childClass collects repeated elements. The parsed object is returned cast
     * to K, or null when the stream is null.
     */
    public static <T, K> K  readXmlListFromStream(String rootLabel, Class<T> clazz, String childLabel, Class<K> childClass, String implicitField, InputStream is) {
        K bean = null;
        if (is != null) {
            XStream xstream = new XStream(new DomDriver());
            xstream.alias(childLabel, childClass);
            xstream.alias(rootLabel, clazz);
            // With an implicit collection, repeated elements fill implicitField directly, with no
            // wrapper element around them in the XML.
            xstream.addImplicitCollection(childClass, implicitField);
            // Both mapped classes are permitted, because the document contains elements of both
            // types.
            xstream.allowTypes(new Class[]{clazz, childClass});
            bean = (K) xstream.fromXML(is);
        }
        return bean;
    }

    /**
     * Same mapping as readXmlListFromStream, but it reads from a path and applies the same
     * empty-path and existing-file checks as readXmlFromFile.
     */
    public static <T, K> K  readXmlListFromFile(String rootLabel, Class<T> clazz, String childLabel, Class<K> childClass, String implicitField, String filePath) {
        K bean = null;
        if (!TextUtils.isEmpty(filePath)) {
            File xmlFile = new File(filePath);
            if (xmlFile != null) {
                if (xmlFile.exists() && xmlFile.isFile()) {
                    XStream xstream = new XStream(new DomDriver());
                    xstream.alias(childLabel, childClass);
                    xstream.alias(rootLabel, clazz);
                    xstream.addImplicitCollection(childClass, implicitField);
                    xstream.allowTypes(new Class[]{clazz, childClass});
                    bean = (K) xstream.fromXML(xmlFile);
                }
            }
        }
        return bean;
    }

}
