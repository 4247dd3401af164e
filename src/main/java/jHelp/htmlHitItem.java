/*
 * Holds one search hit's title, file name and index; score, separation and checked start at Java
 * defaults.
 */
package jHelp;

/** The html "hit item" class. */

class htmlHitItem {
    public String title;
    public String filename;
    public int index;
    public float score;
    public int separation;
    public boolean checked;

    public htmlHitItem(String title, String filename, int index) {
	this.title = title;
	this.filename = filename;
	this.index = index;
    }
}
