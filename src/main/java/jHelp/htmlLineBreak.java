package jHelp;

import java.text.BreakIterator;

/**
 * implements a general-purpose word-breaking iterator for Chinese, Japanese, or
 * Korean text. This class implements part of the API of java.text.BreakIterator
 * and wraps a real line BreakIterator. It allows line
 * breaks after any ideographic character, and at the boundaries between Korean
 * syllables, or Latin and ideographic text. It also makes sure that it never
 * allows a line break right before or right after halfwidth Katakana
 * characters, because JIS X 0201 Katakana is separated from the preceding and
 * following characters.
 *
 * @see htmlHelpPanel
 */

class htmlLineBreak {

    /**
     * Wrapped line iterator. m_line is a char copy of the text used to look up characters at break
     * positions.
     */
    private BreakIterator m_lineBreak;

    private char[] m_line;

    /**
     * m_curLineIndex is the position inside the current segment from m_lineBreak, and m_curLineEnd
     * is that segment's end. m_curLineEnd is -1 once the end of the text has been passed.
     */
    private int m_curLineEnd, m_curLineIndex;

    /**
     * Constructs a new htmlLineBreak.
     *
     * @param line
     *          The String to break.
     */
    public htmlLineBreak(final String line) {
        setText(line);
    }

    /**
     * Sets the String of which this iterator is to find line breaks.
     *
     * @param line
     *          The String to break.
     * @see java.text.BreakIterator#setText
     */
    public void setText(final String line) {
        // The iterator is created once and reused for later texts.
        if (m_lineBreak == null) {
            m_lineBreak = BreakIterator.getLineInstance();
        }
        m_lineBreak.setText(line);
        m_line = line.toCharArray();
        first();
    }

    /**
     * Returns the first boundary of the current text.
     *
     @return The iterator's position after it is moved to the first boundary.
     * @see java.text.BreakIterator#first
     */
    public int first() {
        m_curLineIndex = m_lineBreak.first();
        m_curLineEnd = m_curLineIndex;
        return m_curLineIndex;
    }

    /**
     * Set the position of this iterator.
     *
     * @param offset
     *          The offset to set the new position to.
     * @see java.text.BreakIterator#following
     */
    public int following(final int offset) {
        m_curLineIndex = m_lineBreak.following(offset);
        m_curLineEnd = m_curLineIndex;
        return m_curLineIndex;
    }

    /**
     * Returns the boundary following the current boundary.
     *
     @return The iterator's position after it is moved to the next boundary
     *         position, or -1 if there are no more boundaries.
     * @see java.text.BreakIterator#next
     */
    public int next() {
        // When the character at a break is one of those listed below, the break moves one past it
        // so the character stays with the text before. A break at 5 then returns 6.
        int nextBreak = possibleNext();
        // if we found a break, see what kind of break it is
        if (nextBreak != -1 && nextBreak < m_line.length) {
            char c = m_line[nextBreak];

            // if this is a JIS X 0208 Kanji, Kana, or symbol, it can break after
            // the character, as long as the next character is not a prolonged
            // sound mark, an iteration mark, or a halfwidth Katakana
            if (c > 0x3000 && c < 0x3020) {
                if (c < 0x3004 || (c > 0x3008 && c < 0x301C && (c % 2) != 0) || // small
                    // ignorable
                    // opening
                    // brackets
                    c == 0x301E || c == 0x301F) {
                    // DOUBLE PRIME QUOTES
                    // break after the character
                    nextBreak++;
                    m_curLineIndex = nextBreak;
                    // A break at the very end sets m_curLineEnd to -1, so the next call returns
                    // -1.
                    if (m_curLineIndex == m_line.length) {
                        m_curLineEnd = -1;
                    } else {
                        m_curLineEnd = m_lineBreak.following(nextBreak);
                    }
                }
            } else if (c > 0xFF08 && c < 0xFFA0) {
                if (c == 0xFF09 || // FULLWIDTH RIGHT PARENTHESIS
                    (c > 0xFF0B && c < 0xFF0F) || // full-width
                    // punctuation
                    c == 0xFF3D || // FULLWIDTH RIGHT SQUARE BRACKET
                    c == 0xFF5D || // FULLWIDTH_RIGHT_CURLY_BRACKET
                    c == 0xFF61 || // HALFWIDTH IDEOGRAPHIC_FULL_STOP
                    c == 0xFF63 || // HALFWIDTH_RIGHT_CORNER_BRACKET
                    c == 0xFF64 || // HALFWIDTH IDEOGRAPHIC COMMA
                    c == 0xFF9E || c == 0xFF9F) {
                    // HALFWIDTH NONSPACING VOICED, SEMI_VOICED SOUND SIGN
                    // break after the character
                    nextBreak++;
                    m_curLineIndex = nextBreak;
                    if (m_curLineIndex == m_line.length) {
                        m_curLineEnd = -1;
                    } else {
                        m_curLineEnd = m_lineBreak.following(nextBreak);
                    }
                }
            }
        }
        return nextBreak;
    }

    private int possibleNext() {
        // Once the current segment is used up, the next break is fetched from the wrapped
        // iterator. Segments longer than one character are then scanned by segNext for inner
        // breaks, and single-character segments are returned directly.
        if (m_curLineEnd == -1) {
            return m_curLineEnd;
        }
        if (m_curLineIndex >= m_curLineEnd) {
            int segStart = m_lineBreak.current();
            int nextBreak = m_lineBreak.next();
            if (nextBreak == -1) {
                return nextBreak;
            } else if (nextBreak - segStart > 1) {
                m_curLineIndex = segStart;
                m_curLineEnd = nextBreak;
            } else {
                return nextBreak;
            }
        }
        return segNext();
    }

    private int segNext() {
        final int prevIndex = m_curLineIndex;
        while (m_curLineIndex < m_curLineEnd) {
            char c = m_line[m_curLineIndex++];
            // Stops after a character in these ranges. If more than two characters were consumed,
            // it backs up one so the break falls before that character: starting at 4 with a match
            // at 6 returns 6.
            if ((c > 0x300F && c < 0x3100) || (c > 0xFF64 && c < 0xFF9E)) {
                if (m_curLineIndex - prevIndex > 2) {
                    m_curLineIndex--;
                }
                break;
            }
        }
        return m_curLineIndex;
    }
}
