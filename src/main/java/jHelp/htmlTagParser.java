package jHelp;

import java.awt.Color;
import java.util.Enumeration;

/*
 *	This is the munner that knows how to parse tags and fetch all kinds of
 *      parameters that may be in the tags.
 */

class htmlTagParser
{
	private static htmlSpecialCharacters hsChar = new htmlSpecialCharacters();

	/*
	 * these sre kept private as they should really never be messed with.
	 * the tag string is not converted to lower on the theory that we want
	 * the tag in its "as-given" format.
	 */
	private String tag;
	private String tagLower;

	/*
	 *	init with the tag
	 */
	public htmlTagParser( String tag )
	{
		// Every '>' is blanked and one is appended. "<font size=3>" becomes "<font size=3 >", so
		// the space ends the last unquoted value.
		this.tag = tag;

		this.tag = this.tag.replace( '>', ' ' );
		this.tag += ">";

		// Indices found in tagLower are used on tag, which relies on both having the same length.
		tagLower = this.tag.toLowerCase();
	}

	/*
	 *	init with empty tag
	 */
	public htmlTagParser()
	{
		tag = "";
		tagLower = "";
	}

	/*
	 * Set the new tag and replace the old
	 */
	public void setNewTag( String tag )
	{
		this.tag = tag;

		this.tag = this.tag.replace( '>', ' ' );
		this.tag += ">";

		tagLower = this.tag.toLowerCase();
	}

	/*
	 * get the attribute value
	 */
	private String getAttribute( String key )
		throws Exception
	{
		// The first match of the key that does not end a longer name wins, so "align" skips
		// "valign". A missing key or '=' throws, and public callers turn that into null.
		int startIndex = 0, endIndex;

		key = key.toLowerCase();
	
		//---- find the attribute in the tag.
		do
		{
			if ( ( startIndex = tagLower.indexOf( key, startIndex + 1 ) ) == -1 )
				throw ( new Exception() );
		}
		while ( Character.isLetterOrDigit( tagLower.charAt( startIndex - 1 ) ) );

		//---- find the '='
		if ( ( startIndex = tagLower.indexOf( "=", startIndex ) ) == -1 )
			throw ( new Exception() );

		startIndex ++;

		//---- skip all the blanks
		while ( Character.isWhitespace( tag.charAt( startIndex ) ) )
			startIndex ++;

		//---- value could be within quotes or alone in it.
		if ( tagLower.charAt( startIndex ) == '"' )
		{
			// The quotes themselves are excluded from the returned value.
			startIndex += 1;
		
			if ( ( endIndex = tagLower.indexOf( "\"", startIndex ) ) == -1 )
				throw ( new Exception() );
		}
		else
		{
			if ( ( endIndex = tagLower.indexOf( " ", startIndex ) ) == -1 )
				throw ( new Exception() );
		}
		// Cut from tag, not tagLower, so the value keeps its given case.
		return ( tag.substring( startIndex, endIndex ) );
	}

	/*
	 * get an attribute value as a string
	 */
	public String getAttributeString( String key )
	{
		String retval = null;

		try
		{
			retval = getAttribute( key );

			//---- we have an entity of some sort; replace out all tags.
			if ( retval.indexOf( "&" ) != -1 )
			{
				for ( Enumeration keys = hsChar.propertyNames(); keys.hasMoreElements() ; )
				{
					String s = (String)keys.nextElement();
					retval = hsChar.replace( retval, s, hsChar.getProperty( s, "") );
				}
				// The ampersand forms are decoded after the table pass, so an escaped '&' is not
				// read as the start of another entity here.
				retval = hsChar.replace( retval, "&#38;", "&" );
				retval = hsChar.replace( retval, "&amp;", "&" );
			}
		}
		catch ( Exception e )
		{
			retval = null;
		}
		return ( retval );
	}

	/*
	 * get an attribute value as an integer
	 */
	public Integer getAttributeInt( String key )
	{
		Integer retval = null;

		try
		{
			String attrib = getAttribute( key );
			// A non-numeric value throws NumberFormatException and yields null.
			retval = Integer.valueOf( attrib );
		}
		catch ( Exception e )
		{
			retval = null;
		}
		return ( retval );
	}

	/*
	 * get an attribute value as a Color, either by name or from a hex string
	 */
	public Color getAttributeColor( String key )
	{
		String retval = null;
		Color retcolor = null;

		try
		{
			retval = getAttribute( key );
			// "#FF8000" becomes "FF8000". Names are looked up in lower case first, and only
			// unknown names are parsed as hex.
			retval = retval.replace( '#', ' ' ).trim();
		}
		catch ( Exception e )
		{
			retval = null;
		}

		if ( retval != null )
		{
			htmlColors hsc = new htmlColors();
			Object color = hsc.get( retval.toLowerCase() );

			if ( color != null )
				retcolor = (Color)color;
			else
				retcolor = parseColorString( retval );
		}
		return ( retcolor );
	}

	/*
	 * this function will parse the given 6 character hex string
	 * and return the Color.
	 */
	private Color parseColorString( String colorString )
	{
		Color retval = null;
		int R, G, B;

		// Exactly six hex digits are accepted, so "F80" gives null. "FF8000" gives R=255, G=128,
		// B=0.
		if ( colorString.length() != 6 )
			return ( null );

		try
		{
			R = Integer.valueOf( colorString.substring(0, 2), 16 ).intValue();
			G = Integer.valueOf( colorString.substring(2, 4), 16 ).intValue();
			B = Integer.valueOf( colorString.substring(4, 6), 16 ).intValue();
		}
		catch ( NumberFormatException e )
		{
			return ( null );
		}

		retval = new Color( R, G, B );

		return( retval );
	}
}
