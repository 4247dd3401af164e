package jHelp;

import java.util.Properties;

///////////////////////////////////////////////////////////////////////
//
//  htmlSpecialCharacters - 'replacement value' to use of HTML constants.
//
//	HTML constructs for &#VALUE; and &CONSTANTS; are understood
//	by the parsing system.  They are replaced with the appropriate character.
//
///////////////////////////////////////////////////////////////////////
class htmlSpecialCharacters
    extends Properties
{
    /***************************************************************************
    * Constructor for the special character table.
    \**************************************************************************/
    public htmlSpecialCharacters()
    {
        // Numeric references for every char from space (32) to 255, for example "&#65;" gives "A".
        // Control characters below 32 get no entry.
        for (char i = ' '; i < 256; i++)
        {
            // "&#38;" is never mapped, so it stays in the text as written.
            if (i != '&')
            {
                // Keys are decimal with no leading zeros, so "&#065;" and hex forms such as
                // "&#x41;" are not found.
                String        key = "&#" + (int)i + ";";
                String        value = new Character(i).toString();
                put(key,value);
            }
        }

        // Add some exceptions.
        put("&lt;",new Character('<').toString());
        put("&gt;",new Character('>').toString());
        put("&quot;",new Character('\"').toString());
        // "&nbsp;" becomes an ordinary space.
        put("&nbsp;",new Character(' ').toString());
        put("&copy;",new Character('\u00A9').toString());
        put("&reg;",new Character('\u00AE').toString());
        // Keys are case-sensitive: "&Auml;" and "&auml;" are separate entries, and a wrongly cased
        // name is not found.
        put("&Agrave;",new Character('\u00C0').toString());
        put("&Aacute;",new Character('\u00C1').toString());
        put("&Acirc;",new Character('\u00C2').toString());
        put("&Atilde;",new Character('\u00C3').toString());
        put("&Auml;",new Character('\u00C4').toString());
        put("&Aring;",new Character('\u00C5').toString());
        put("&AElig;",new Character('\u00C6').toString());
        put("&Ccedil;",new Character('\u00C7').toString());
        put("&Egrave;",new Character('\u00C8').toString());
        put("&Eacute;",new Character('\u00C9').toString());
        put("&Ecirc;",new Character('\u00CA').toString());
        put("&Euml;",new Character('\u00CB').toString());
        put("&Igrave;",new Character('\u00CC').toString());
        put("&Iacute;",new Character('\u00CD').toString());
        put("&Icirc;",new Character('\u00CE').toString());
        put("&Iuml;",new Character('\u00CF').toString());
        put("&ETH;",new Character('\u00D0').toString());
        put("&Ntilde;",new Character('\u00D1').toString());
        put("&Ograve;",new Character('\u00D2').toString());
        put("&Oacute;",new Character('\u00D3').toString());
        put("&Ocirc;",new Character('\u00D4').toString());
        put("&Otilde;",new Character('\u00D5').toString());
        put("&Ouml;",new Character('\u00D6').toString());
        put("&Ugrave;",new Character('\u00D9').toString());
        put("&Uacute;",new Character('\u00DA').toString());
        put("&Ucirc;",new Character('\u00DB').toString());
        put("&Uuml;",new Character('\u00DC').toString());
        put("&Yacute;",new Character('\u00DD').toString());
        put("&THORN;",new Character('\u00DE').toString());
        put("&szlig;",new Character('\u00DF').toString());
        put("&agrave;",new Character('\u00E0').toString());
        put("&aacute;",new Character('\u00E1').toString());
        put("&acirc;",new Character('\u00E2').toString());
        put("&atilde;",new Character('\u00E3').toString());
        put("&auml;",new Character('\u00E4').toString());
        put("&aring;",new Character('\u00E5').toString());
        put("&aelig;",new Character('\u00E6').toString());
        put("&ccedil;",new Character('\u00E7').toString());
        put("&egrave;",new Character('\u00E8').toString());
        put("&eacute;",new Character('\u00E9').toString());
        put("&ecirc;",new Character('\u00EA').toString());
        put("&euml;",new Character('\u00EB').toString());
        put("&igrave;",new Character('\u00EC').toString());
        put("&iacute;",new Character('\u00ED').toString());
        put("&icirc;",new Character('\u00EE').toString());
        put("&iuml;",new Character('\u00EF').toString());
        put("&eth;",new Character('\u00F0').toString());
        put("&ntilde;",new Character('\u00F1').toString());
        put("&ograve;",new Character('\u00F2').toString());
        put("&oacute;",new Character('\u00F3').toString());
        put("&ocirc;",new Character('\u00F4').toString());
        put("&otilde;",new Character('\u00F5').toString());
        put("&ouml;",new Character('\u00F6').toString());
        put("&oslash;",new Character('\u00F8').toString());
        put("&ugrave;",new Character('\u00F9').toString());
        put("&uacute;",new Character('\u00FA').toString());
        put("&ucirc;",new Character('\u00FB').toString());
        put("&uuml;",new Character('\u00FC').toString());
        put("&yacute;",new Character('\u00FD').toString());
        put("&thorn;",new Character('\u00FE').toString());
        put("&yuml;",new Character('\u00FF').toString());
    }//End htmlSpecialCharacters::htmlSpecialCharacters

    /***************************************************************************
    * Replaces a String in a String with another string.
    \**************************************************************************/
    public String replace(String word, String oldStr, String newStr)
    {
        // Get the string pieces.
        int startIndex = 0;
        // word and oldStr must not be null.
        int oldLen = oldStr.length();
        int len = word.length();
        int endIndex;

        // No replaceable word found...
        if ((endIndex = word.indexOf(oldStr)) == -1)
        {
            // With no match the same String instance comes back.
            return word;
        }

        // Replace the phrases.
        StringBuffer  strBuf = new StringBuffer();
        // Matches are replaced left to right without overlap, and inserted text is never
        // rescanned. Example: replace("aaa","aa","b") gives "ba"; replace("a&lt;b","&lt;","<")
        // gives "a<b".
        do
        {
            // Add the non-replaced part of the word.
            strBuf.append(word.substring(startIndex,endIndex));

            // Replace the found part with the new value.
            strBuf.append(newStr);

            // Index ahead in the string.
            startIndex = endIndex + oldLen;
        } while (startIndex < len && (endIndex = word.indexOf(oldStr,startIndex)) != -1);

        // Add the rest of the string.
        if (startIndex < len)
        {
            // When the last match ends the word, startIndex equals len and nothing more is
            // appended.
            strBuf.append(word.substring(startIndex));
        }

        // Return the word...
        return strBuf.toString();
    }//End htmlSpecialCharacters::replace
}//End htmlSpecialCharacters
