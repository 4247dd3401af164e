package jHelp;

import java.awt.Component;
import java.awt.Image;
import java.io.InputStream;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static helpers that read single entries from a zip archive.
 */
class htmlZipReader
{
	/*************************************************************************************************************
	 * getZippedFile
	 *
	 *	This function will get the byte data for the given file from the given zipfile.
	 */
	public static byte[] getZippedFile( String zipfile, String filename )
		throws Exception
	{
		ZipFile zip = new ZipFile( zipfile );
		try
		{
			ZipEntry entry = zip.getEntry( resolveDotDot( filename ) );

			int count, b;
			// The buffer is sized from the entry's recorded size and filled one byte at a time.
			byte retval[] = new byte [ (int)entry.getSize() ];
			InputStream is = zip.getInputStream( entry );

			count = 0;

			while ( ( b = is.read() ) != -1 )
				retval[count++] = (byte)b;

			is.close();

			return ( retval );
		}
		finally
		{
			// Closing the zip closes its entry streams too, also after an exception.
			zip.close();
		}
	}

	/*************************************************************************************************************
	 * getImageFile
	 *
	 *	This function will load the given file from the given zipfile as an image.
	 */
	public static Image getImageFile( Component c, String zipfile, String filename )
		throws Exception
	{
		// A resolved name contains no "../", so resolving it again in getZippedFile leaves it
		// unchanged.
		byte bytes[] = getZippedFile( zipfile, resolveDotDot( filename ) );

		return ( c.getToolkit().createImage( bytes ) );
	}

	/*************************************************************************************************************
	 * getTextFile
	 *
	 *	This function will load the given file from the given zipfile as text.
	 */
	public static String getTextFile( String zipfile, String filename )
		throws Exception
	{
		byte bytes[] = getZippedFile( zipfile, resolveDotDot( filename ) );

		// Bytes are decoded with the platform default charset.
		return ( new String( bytes ) );
	}

	/***********************************************************************************************************
	 * resolveDotDot
	 *
	 * A filename may have "../" within it. This function will resolve such a filename into the correct
	 * name without it. Names starting with ".." are returned unchanged.
	 */
	private static String resolveDotDot( String filename )
	{
		// "help/img/../a.gif" becomes "help/a.gif". Segments are read from the end, and each ".."
		// drops the segment before it; a ".." above the first segment drops nothing. A leading "/"
		// is lost because the tokenizer yields no empty tokens.
		if ( filename.startsWith( ".." ) || ( filename.indexOf( "../" ) == -1 ) )
		{
			return filename;
		}

		StringTokenizer st = new StringTokenizer( filename, "/" );
		Stack tokens = new Stack();

		while ( st.hasMoreTokens() )
		{
			tokens.push( st.nextToken() );
		}

		String s;
		String resolvedFilename = "";
		int skip = 0; // ".." steps still to apply

		while ( !tokens.empty() )
		{
			s = (String) tokens.pop();

			if ( s.equals( ".." ) )
			{
				skip++;       // -- "skip" the previous directory 
				continue;     // -- while sliding off the ".."
			}

			if ( skip > 0 )
			{
				skip--;
				continue;
			}

			if ( resolvedFilename.length() > 0 )
			{
				s += "/";
			}

			resolvedFilename = s + resolvedFilename;
		}

		tokens = null;
		st = null;

		return resolvedFilename;
	}
}
