package jHelp.index;

import java.io.File;
import java.io.FilenameFilter;

/**
 * FileFilter Class
 * <br>
 * Accepts the file names that end in one of the given extensions, in any case.
 */
class FileFilter implements FilenameFilter
{
    String []extensions;

    public FileFilter(String []extensions)
    {
        this.extensions = extensions;
    }

    public boolean accept(File dir, String name)
    {
        for(int i = 0; i < extensions.length; i++)
        {
            if(name.toLowerCase().endsWith(extensions[i]))
            {
                return true;
            }
        }
        return false;
    }
}
