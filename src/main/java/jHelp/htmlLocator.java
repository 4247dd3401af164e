package jHelp;

import java.io.File;
import java.net.URI;
import java.net.URL;

/**
 * This class is used to identify paths and access files
 *
 * @see htmlHelpPanel
  */

public class htmlLocator {
    /**
     * Find the name of the zip file where a resource is
     *
     * @param classObject class used to locate the resource
     * @param aResource name of the resource
     @return Name of zip file ( or <null> is not inside)
     */

    public static String getZip(final Class classObject, final String aResource) {

        URL u;
        String zipname = null;

        // Any exception from the lookup means no zip name.
        try {
            u = classObject.getResource(aResource);
        } catch (final Exception error) {
            return null;
        }
        if (u == null) {
            return null;
        }
        // extract both relevant indexes
        final String s = u.toString();
        // Inside a jar the zip is the jar file: "jar:file:/a/b.jar!/doc/x.html" gives "/a/b.jar".
        if (s.startsWith("jar:file:")) {
            return new File(URI.create(s.substring(4, s.indexOf("!/")))).getPath();
        }
        // The zip name lies between "ZIP" and "/+/": "xZIPbook.zip/+/doc/a.html" gives "book.zip".
        final int endIndex = s.indexOf("/+/");
        int startIndex = s.indexOf("ZIP");

        // if there is a START INDEX and a "/+/" then there is a zipfile
        if (startIndex != -1 && endIndex != -1) {
            startIndex += 3;
            zipname = s.substring(startIndex, endIndex);
        }
        return zipname;
    }

    /**
     * Find the path of the directory where a resource is
     *
     * @param classObject class used to locate the resource
     * @param aResource name of the resource
     @return Path of the resource ( or <null> if not found)
     */

    public static String getPath(final Class classObject, final String aResource) {

        URL u;
        String path = null;

        try {
            u = classObject.getResource(aResource);
        } catch (final Exception error) {
            return null;
        }
        if (u == null) {
            return null;
        }

        // extract both relevant indexes
        final String s = u.toString();
        // In a jar the folder inside it, "doc/"; on disk the folder's path with a separator.
        if (s.startsWith("jar:")) {
            return s.substring(s.indexOf("!/") + 2, s.lastIndexOf('/') + 1);
        } else if (s.startsWith("file:")) {
            return new File(URI.create(s)).getParent() + File.separator;
        }
        int endIndex = s.indexOf("/+/");
        int startIndex = s.indexOf("ZIP");

        // if there is a START INDEX then there is a zipfile
        if (startIndex != -1) {
            // Inside a zip the path lies between "/+/" and the resource name, e.g. "doc/" for
            // resource "a.html".
            startIndex = endIndex + 3;
            endIndex = s.indexOf(aResource);
            path = s.substring(startIndex, endIndex);
        } else {
            // test we're not in a directory
            startIndex = s.indexOf("FILE");
            // For "FILE" URLs the path joins the text between "FILE" and "/+/", a file separator,
            // and the text between "/+/" and the resource name.
            if (startIndex != -1 && endIndex != -1) {
                startIndex += 4;// because start index is the first character of
                // the name - 1
                path = s.substring(startIndex, endIndex);
                path += File.separator;
                startIndex = endIndex + 3;
                endIndex = s.indexOf(aResource);
                path += s.substring(startIndex, endIndex);
            }
        }

        return path;
    }

}
