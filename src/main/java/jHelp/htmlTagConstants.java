package jHelp;

/**
 * Values htmlTag writes into htmlFormatControl: alignment, bullet types and the font style bits.
 */
interface htmlTagConstants
{
   int ALIGN_LEFT = 4;
   int ALIGN_CENTER = 3;
   int ALIGN_RIGHT = 2;
   int BULLET_ROUND = 0;
   int BULLET_NUMBER = 1;
   // Style bit beside Font.BOLD and Font.ITALIC for underlined text.
   int STYLE_UNDERLINE = 4;
}
