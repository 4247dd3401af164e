package jHelp;

import java.io.Serializable;
import java.util.Vector;

/**
 * Individual entries in the word index.
 * Each entry contains a main topic and a list of related topics.
 *
 */
class htmlHelpIndexWord extends Vector implements Serializable {
	// Elements are of type htmlWordVectorItem.
	String term; // main topic

	// Construct the main topic and insert the first associated topic in the list.
	public htmlHelpIndexWord(String term, String title, String filename,
		int index) {
		this.term = term;
		addElement(title, filename, index);
	}

	// Add a new associated topic to the end of the list.
	public void addElement(String title, String filename, int index) {
		super.addElement(new htmlWordVectorItem(title, filename, index));
	}

	// Return an array of all associated topics.
	public htmlWordVectorItem[] getElements() {
		htmlWordVectorItem[] hwvi = new htmlWordVectorItem[size()];
		for (int i = 0; i < size(); i++) {
			hwvi[i] = (htmlWordVectorItem) elementAt(i);
		}
		return hwvi;
	}

	// Return the main topic (term).
	public String getTerm() {
		return term;
	}
}
