package jHelp;

import java.awt.Color;

/**
 * Colours a page starts with until its BODY tag says otherwise.
 */
interface htmlFormatDefaults
{
   Color DEFAULTCOLOR = Color.black;
   Color DEFAULTBACKGROUND = Color.white;
   Color DEFAULTLINK = Color.blue;
}
