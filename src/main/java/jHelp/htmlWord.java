/*
 * Holds one word, or a lone space, of rendered HTML text. The constructor decodes character
 * entities, getDim measures the word with font metrics shared through the htmlFormatControl, and
 * draw places it on the current line, handling paragraph and line breaks, wrapping, centre or
 * right alignment, bullets, strikethrough, underline, hyperlink hit areas and bookmark positions.
 * All layout state (X, Y, maxY, newLine, lineBreak, indents) lives in hfc and is shared with the
 * page's other objects, so words must be drawn in vector order. getDim must run before draw, since
 * width and height start at -1.
 */
package jHelp;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

class htmlWord extends htmlObject implements htmlTagConstants
{
	private static htmlSpecialCharacters hsChar = new htmlSpecialCharacters();

	private String word;
	private Dimension realSize;
	private int maxDescent, maxAscent;
	private int wordLen;
	/**
	 * True only for a word that is exactly " " with no added space; such words are dropped at line
	 * starts and at wraps unless text is preformatted.
	 */
	private boolean isSpace;

	/* -----------------------------------------------------------------
	 */
	public htmlWord( htmlFormatControl hfc, String word, boolean addSpace )
	{
		this.hfc = hfc;
		this.word = word;
		height = -1;
		width = -1;
		xy = null;
		realSize = null;

		// Each key of the table is replaced by its value, and the ampersand escapes are replaced
		// last so an escaped "&" is not decoded a second time by the table loop.
		if ( word.indexOf( "&" ) != -1 )
		{
			for ( Enumeration keys = hsChar.propertyNames(); keys.hasMoreElements() ; )
			{
				String key = (String)keys.nextElement();
				replace( key, hsChar.getProperty( key, "") );
			}
			replace( "&#38;", "&" );
			replace( "&amp;", "&" );
		}

		if ( addSpace )
			this.word += " ";
		else if ( this.word.equals( " " ) )
			isSpace = true;

		// This reads the argument, so wordLen counts the text before entity decoding and the added
		// space.
		wordLen = word.length();
	}

	/* -----------------------------------------------------------------
	 */
	private String replace( String oldStr, String newStr )
	{
		StringBuffer strBuf;
		int startIndex = 0, endIndex;
		int oldLen = oldStr.length(), len = word.length();

		if ( word != null )
		{
			// Example: word "a&lt;b", oldStr "&lt;", newStr "<": the match at 1 appends "a" and
			// "<", startIndex becomes 5, no further match, then "b" is appended, giving "a<b".
			if ( ( endIndex = word.indexOf( oldStr, startIndex ) ) == -1 )
				return ( word );

			strBuf = new StringBuffer();

			do
			{
				strBuf.append( word.substring( startIndex, endIndex ) );
				strBuf.append( newStr );
				startIndex = endIndex + oldLen;
			}
			while ( ( startIndex < len ) && ( ( endIndex = word.indexOf( oldStr, startIndex ) ) != -1 ) );

			if ( startIndex < len )
				strBuf.append( word.substring( startIndex ) );

			word = strBuf.toString();
		}
		return ( word );
	}

	/* -----------------------------------------------------------------
	 */
	public Dimension getDim( Graphics g )
	{
		if ( realSize == null )
		{
			// Metrics are cached in hfc, so whichever word is measured first while fm is null sets
			// the font and fills the height, ascent and descent used by every later word; realSize
			// is cached per word.
			if ( hfc.fm == null )
			{
				g.setFont( hfc.currentFont );
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
			}

			width = hfc.fm.stringWidth( word );
			height = hfc.fmHeight;
			// Baseline starts equal to height, so drawing at Y - height + baseline puts the text
			// baseline at Y.
			baseline = height;
			realSize = new Dimension( width, height );
			maxDescent = hfc.fmMaxDescent;
			maxAscent = hfc.fmMaxAscent;
		}
		return ( realSize );
	}

	/* -----------------------------------------------------------------
	 */
	public void setHeight( int height )
	{
		this.height = height;
	}

	/* -----------------------------------------------------------------
	 */
	public void setBaseline( int baseline )
	{
		this.baseline = baseline;
	}

	/* -----------------------------------------------------------------
	 */
	public int getBaseline()
	{
		return ( baseline );
	}

	/* -----------------------------------------------------------------
	 */
	public Dimension getRealSize()
	{
		return ( realSize );
	}

	/* -----------------------------------------------------------------
	 */
	public int getMaxDescent()
	{
		return ( maxDescent );
	}

	/* -----------------------------------------------------------------
	 */
	public String toString()
	{
		return ( word );
	}

	/* -----------------------------------------------------------------
	 */
	public void draw( Graphics g, int canvasWidth, int index, Vector objVector )
	{
		String nameString;

		// A new paragraph starts below the tallest item of the previous line (maxY + height) plus
		// a 14 px gap; at the very top only the gap applies. A leading space returns before the
		// flag is cleared, so the next word handles the break.
		if ( hfc.newLine )
		{
			if ( ! hfc.preFormatted && isSpace ) return;

			hfc.X = 0;
			if ( hfc.Y > 0 )
				hfc.Y = hfc.maxY + height ;
			hfc.Y += 14;
			hfc.newLine = hfc.lineBreak = false;
		}

		// A plain line break moves down one line with no extra gap.
		if ( hfc.lineBreak )
		{
			if ( ! hfc.preFormatted && isSpace ) return;

			hfc.X = 0;
			hfc.lineBreak = false;
			hfc.Y = hfc.maxY + height ;
		}

		if ( hfc.Y < height )
			hfc.Y = height ;

		if ( hfc.X == 0 )
		{
			if ( ! hfc.preFormatted && isSpace ) return;

			// Negative indents count as 0; indent 2 gives X = 2*25 + 3 = 53.
			hfc.X = (Math.max( 0, hfc.indent ) * 25) + 3;
			//-------- deal with centered/right alignment. measure the rest of the
			//-------- line that still fits to find the starting offset.
			if ( ! hfc.preFormatted && ( hfc.alignment != ALIGN_LEFT ) )
			{
				int i, tempWidth;
				htmlObject obj, tmp = null;

				tempWidth = hfc.X;

				// Sums widths of the following non-tag objects until one ends the line or would
				// pass the right margin; tags add no width.
				for ( i = index; i < objVector.size() ; i += 1 )
				{
					obj = (htmlObject)objVector.elementAt(i);

					if ( obj.endsCurrentLine() )
						break ;

					if ( obj instanceof htmlTag )
						continue ;

					if ( ( tempWidth + obj.width ) > ( canvasWidth - (Math.max( 0, hfc.rightIndent ) * 25 ) ) )
						break ;

					tmp = obj;

					tempWidth += obj.width ;
				}

				//------ if it didn't end in a space, let's add a space.
				if ( ( tmp instanceof htmlWord ) && ! ((htmlWord)tmp).word.endsWith( " " ) )
				{
					FontMetrics fm = g.getFontMetrics();
					tempWidth += fm.stringWidth( " " );
				}

				// Example: canvasWidth 400, no right indent, X 3, words 200 wide: tempWidth 203,
				// centre adds (400-203)/2 = 98, giving X 101; right alignment adds 197.
				if ( hfc.alignment == ALIGN_CENTER )
					hfc.X += Math.max( 0, (canvasWidth - (Math.max( 0, hfc.rightIndent ) * 25) - tempWidth ) / 2 );
				else
					hfc.X += Math.max( 0, canvasWidth - (Math.max( 0, hfc.rightIndent ) * 25) - tempWidth );
			}

			// The bullet is drawn once, left of the item's first word: a round image 12 px left
			// and 8 px up, or the number right-aligned ending half the word height before X.
			if ( hfc.doBullet )
			{
				int h = realSize.height;
				hfc.doBullet = false;

				switch ( hfc.getBulletType() )
				{
					case BULLET_ROUND:
                    			g.drawImage( hfc.bullets[ hfc.getRoundBullet() ], hfc.X - 12, hfc.Y - 8, hfc.instance );
					break ;

					case BULLET_NUMBER:
						String bullet = hfc.getNumberBullet();
						FontMetrics fm = g.getFontMetrics();
					   	g.drawString( bullet, hfc.X  - (h /2) - fm.stringWidth( bullet ), hfc.Y - height + baseline );
					
					default:
				}
			}
		}
		// Preformatted text never wraps. Otherwise an overflowing space is dropped, and any other
		// word starts a new line below maxY, with maxY reset and X recomputed with the same
		// alignment rule.
		if ( ( hfc.X + width ) > ( canvasWidth - Math.max( 0, hfc.rightIndent ) * 25 ) )
		{
			if ( hfc.preFormatted )
			{
			}
			else
			{
				if ( isSpace ) return;

				hfc.Y = hfc.maxY + height ;
				hfc.X = 0;
				hfc.maxY = 0;
				hfc.X = (Math.max( 0, hfc.indent ) * 25) + 3;
				
				if ( hfc.alignment != ALIGN_LEFT )
				{
					int i, tempWidth;
					htmlObject obj, tmp = null;

					tempWidth = hfc.X;

					for ( i = index; i < objVector.size() ; i += 1 )
					{
						obj = (htmlObject)objVector.elementAt(i);

						if ( obj.endsCurrentLine() )
							break ;

						if ( obj instanceof htmlTag )
							continue ;

						if ( ( tempWidth + obj.width ) > ( canvasWidth - (Math.max( 0, hfc.rightIndent ) * 25 ) ) )
							break ;

						tmp = obj;

						tempWidth += obj.width ;
					}

					if ( ( tmp instanceof htmlWord ) && ! ((htmlWord)tmp).word.endsWith( " " ) )
					{
						FontMetrics fm = g.getFontMetrics();
						tempWidth += fm.stringWidth( " " );
					}

					if ( hfc.alignment == ALIGN_CENTER )
						hfc.X += Math.max( 0, (canvasWidth - (Math.max( 0, hfc.rightIndent ) * 25) - tempWidth ) / 2 );
					else
						hfc.X += Math.max( 0, canvasWidth - (Math.max( 0, hfc.rightIndent ) * 25) - tempWidth );
				}
			}
		}

		g.drawString( word, hfc.X, hfc.Y - height + baseline );

		if ( hfc.strikethrough )
		{
			// The strike line sits a third of the max ascent above the baseline, doubled one pixel
			// lower for bold.
			g.drawLine(	hfc.X, hfc.Y - height + baseline - (maxAscent/3),
					hfc.X + width, hfc.Y - height + baseline - (maxAscent/3) );

			if ( g.getFont().isBold() )
			{
				g.drawLine(	hfc.X, hfc.Y - height + baseline - (maxAscent/3) + 1,
					    	hfc.X + width, hfc.Y - height + baseline - (maxAscent/3) + 1 );
			}
		}

		// xy is the top-left of the word's box.
		xy = new Point( hfc.X, hfc.Y - height );

		if ( hfc.hyperLink && ( hfc.hyperLinkString != null ) )
		{
			// Relative links are prefixed with urlBase; a target with a scheme is absolute.
			if ( hfc.hyperLinkString.startsWith( "#" ) ||
		         hfc.hyperLinkString.startsWith( "file:" ) ||
		         hfc.hyperLinkString.startsWith( "http:" ) ||
		         hfc.hyperLinkString.startsWith( "dynamic:" ) ||
		         hfc.hyperLinkString.matches( "[a-zA-Z][a-zA-Z0-9+.-]+:.*" ) )
			{
				nameString = hfc.hyperLinkString;
			}
			else
				nameString = hfc.urlBase + hfc.hyperLinkString;

			// Underline is drawn only for hyperlinks here, at baseline plus max descent.
			if ( hfc.underline )
			{
				g.drawLine( hfc.X, hfc.Y - height + baseline + maxDescent, hfc.X + width, hfc.Y - height + baseline + maxDescent );
				if ( g.getFont().isBold() )
				{
					g.drawLine( hfc.X, hfc.Y - height + baseline + maxDescent + 1, hfc.X + width, hfc.Y - height + baseline + maxDescent + 1 ); 
				}
			}

			// The hit rectangle spans from max ascent above the baseline to max descent below it,
			// one word wide.
			hfc.links.addElement( new htmlHyperLink(	new Point( hfc.X, hfc.Y - height + baseline - maxAscent ),
														new Dimension( width, maxAscent + maxDescent ),
														nameString ) );
		}

		// Every pending bookmark is anchored to this word's top; popping empties the stack, so
		// each is recorded once.
		while ( ! hfc.bookmarkStack.empty() )
		{
			hfc.bookmarks.addElement( new htmlBookmark( xy.y, (String)hfc.bookmarkStack.pop() ) );
		}

		// maxY keeps the lowest line bottom so the next line starts below the tallest word.
		hfc.maxY = Math.max( hfc.maxY, hfc.Y );
		hfc.X += Math.max( 0, width );
	}

	/* -----------------------------------------------------------------
	 */
	public void falseY( Graphics g, int canvasWidth, int index, Vector objVector )
	{
		// Repeats draw's break, indent and wrap arithmetic on hfc but paints nothing and applies
		// no alignment offset, bullet, link or bookmark.
		if ( hfc.newLine )
		{
			if ( ! hfc.preFormatted && isSpace ) return;

			hfc.X = 0;
			if ( hfc.Y > 0 )
				hfc.Y = hfc.maxY + height ;
			hfc.Y += 14;
			hfc.newLine = hfc.lineBreak = false;
		}

		if ( hfc.lineBreak )
		{
			if ( ! hfc.preFormatted && isSpace ) return;

			hfc.X = 0;
			hfc.lineBreak = false;
			hfc.Y = hfc.maxY + height ;
		}

		if ( hfc.Y < height )
			hfc.Y = height ;

		if ( hfc.X == 0 )
		{
			if ( ! hfc.preFormatted && isSpace ) return;

			hfc.X = (Math.max( 0, hfc.indent ) * 25) + 3;
		}
		if ( ( hfc.X + width ) > ( canvasWidth - Math.max( 0, hfc.rightIndent ) * 25 ) )
		{
			if ( hfc.preFormatted )
			{
			}
			else
			{
				if ( isSpace ) return;

				hfc.Y = hfc.maxY + height ;
				hfc.X = 0;
				hfc.maxY = 0;
				hfc.X = (Math.max( 0, hfc.indent ) * 25) + 3;
			}
		}

		hfc.maxY = Math.max( hfc.maxY, hfc.Y );
		hfc.X += Math.max( 0, width );
	}
}
