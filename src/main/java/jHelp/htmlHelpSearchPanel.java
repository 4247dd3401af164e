/*
 * Builds an AWT search pane with a text field, a list of index terms, a list of documents for the
 * chosen term and a button that opens the chosen document. At construction it reads a serialized
 * index from a class resource, an http URL, a local file or a zip entry. Consecutive records with
 * the same lowercased term are merged into one entry per term. Choosing a term fills docList and
 * docData in step, and choosing a document passes its file name and index to the help frame or
 * panel given as help. Typing in the search field selects the first term that starts with the
 * typed text.
 */
package jHelp;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipFile;

/** A simple panel that contains search capabilities. */

final public class htmlHelpSearchPanel extends Panel implements ActionListener {

    TextField searchField;
    List topicList;
    List docList;
    Button goButton;
    /**
     * One htmlHelpIndexWord per row of topicList, in the same order, so a selected row index is
     * used directly as an index into this vector.
     */
    Vector data;
    /**
     * Parallel to the rows of docList; it is replaced with a new vector each time a term is
     * chosen.
     */
    Vector docData;
    /**
     * Navigation reaches this object only when it is an htmlHelpFrame or an htmlHelpPanel; any
     * other object is ignored.
     */
    Object hf;
    private ResourceBundle resources;
    /**
     * When non-null, and the index is not loaded through an Applet or an http: name, filename
     * names an entry inside this archive.
     */
    String zipfile;
    String filename;
    /**
     * When this is an Applet, filename is resolved as a resource relative to its class.
     */
    Object instance;

    /**
     * The four shorter constructors pick the bundle for the default or the given locale, with
     * zipfile either null or given.
     */
    public htmlHelpSearchPanel(String filename, Object instance, Object help) {
	this(filename, instance, help, null,
		ResourceBundle.getBundle("jHelp.htmlResources"));
    }

    public htmlHelpSearchPanel(String filename, Object instance, Object help,
	    String zipfile) {
	this(filename, instance, help, zipfile,
		ResourceBundle.getBundle("jHelp.htmlResources"));
    }

    public htmlHelpSearchPanel(String filename, Object instance, Object help,
	    Locale l) {
	this(filename, instance, help, null, ResourceBundle.getBundle(
		"jHelp.htmlResources", l));
    }

    public htmlHelpSearchPanel(String filename, Object instance, Object help,
	    String zipfile, Locale l) {
	this(filename, instance, help, zipfile, ResourceBundle.getBundle(
		"jHelp.htmlResources", l));
    }

    /**
     * Stacks the components in a single column and reads the index last, because readIndex adds
     * rows to topicList, which must already exist.
     */
    public htmlHelpSearchPanel(String filename, Object instance, Object help,
	    String zipfile, ResourceBundle resources) {
	hf = help;
	this.zipfile = zipfile;
	this.filename = filename;
	this.instance = instance;
	this.resources = resources;

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	this.setLayout(gridbag);
	c.insets = new Insets(0, 10, 0, 10);

	Label lbl = new Label(resources.getString(htmlResources.SRCH_ENTER));
	c.weightx = 1;
	c.weighty = 0;
	c.fill = GridBagConstraints.HORIZONTAL;
	// REMAINDER stays set in the reused constraints, so every later component also takes a whole
	// row.
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(lbl, c);
	this.add(lbl);

	searchField = new TextField("", 25);
	c.insets = new Insets(0, 10, 5, 10);
	gridbag.setConstraints(searchField, c);
	this.add(searchField);

	topicList = new List();
	topicList.addActionListener(this);
	c.insets = new Insets(5, 10, 5, 10);
	c.weightx = 1;
	// Only the two lists get vertical weight, so they share any extra height while the labels and
	// the button row keep their preferred height.
	c.weighty = 1;
	c.fill = GridBagConstraints.BOTH;
	gridbag.setConstraints(topicList, c);
	this.add(topicList);

	c.insets = new Insets(5, 10, 0, 10);
	lbl = new Label(resources.getString(htmlResources.SRCH_FOUND));
	c.weightx = 1;
	c.weighty = 0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(lbl, c);
	this.add(lbl);

	docList = new List();
	docList.addActionListener(this);
	docList.setBackground(new Color(204, 255, 255));
	c.insets = new Insets(0, 10, 5, 10);
	c.weightx = 1;
	c.weighty = 1;
	c.fill = GridBagConstraints.BOTH;
	gridbag.setConstraints(docList, c);
	this.add(docList);

	goButton = new Button(resources.getString(htmlResources.GOTO));
	goButton.addActionListener(this);

	// The button sits in the East slot of a stretched panel, which keeps it at the right edge at
	// its natural width.
	Panel p = new Panel();
	p.setLayout(new BorderLayout());
	p.add("East", goButton);

	c.weightx = 1;
	c.weighty = 0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.CENTER;
	gridbag.setConstraints(p, c);
	this.add(p);

	data = new Vector();
	docData = new Vector();

	// Create KeyListener...
	KeyListener kl = new KeyAdapter() {
	    // Enter on either list repeats what actionPerformed does for that list, and other keys in
	    // the search field drive the prefix lookup further down.
	    public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		Object source = e.getSource();

		switch (keyCode) {
		case KeyEvent.VK_ENTER:

		    if (source.equals(topicList)) {
			int index = topicList.getSelectedIndex();

			if (index != -1) {
			    htmlHelpIndexWord hhiw = (htmlHelpIndexWord) data
				    .elementAt(index);
			    docList.removeAll();
			    docData = new Vector();
			    htmlWordVectorItem[] items = hhiw.getElements();

			    for (int i = 0; i < items.length; i++) {
				docList.addItem(items[i].title);
				docData.addElement(items[i]);
			    }

			    docList.select(0);
			    docList.requestFocus();
			}

			return;
		    } else if (source.equals(docList)) {
			int index = docList.getSelectedIndex();

			if (index != -1) {
			    htmlWordVectorItem hwvi = (htmlWordVectorItem) docData
				    .elementAt(index);

			    if (hf instanceof htmlHelpFrame) {
				((htmlHelpFrame) hf).show(hwvi.filename,
					hwvi.index);
				((htmlHelpFrame) hf).requestFocus();
			    } else if (hf instanceof htmlHelpPanel) {
				((htmlHelpPanel) hf).goTo(hwvi.filename,
					hwvi.index);
				((htmlHelpPanel) hf).requestFocus();
			    }
			}

			return;
		    }

		    // Enter pressed in the search field falls through to the prefix lookup.
		    break;
		default:
		    break;
		}

		if (source.equals(searchField)) {
		    char ch = e.getKeyChar();

		    if (ch == KeyEvent.CHAR_UNDEFINED) {
			return;
		    }

		    // keyPressed runs before the field's text includes the new character, so the character
		    // is appended by hand; for example, text "pri" plus 'n' gives the prefix "prin".
		    String s = (searchField.getText() + ch).toLowerCase();
		    int itemCount = topicList.getItemCount();

		    for (int i = 0; i < itemCount; i++) {
			String t = topicList.getItem(i).toLowerCase();

			if (t.startsWith(s)) {
			    topicList.select(i);
			    topicList.makeVisible(i);

			    return;
			} else if (t.compareTo(s) > 0) {
			    return;
			}
		    }
		}
	    }
	};

	searchField.addKeyListener(kl);
	topicList.addKeyListener(kl);
	docList.addKeyListener(kl);
	readIndex();
    }

    public void setBounds(int x, int y, int w, int h) {
	super.setBounds(x, y, w, h);
    }

    /**
     * Linear scan that compares against each term in lowercase, so the word argument must already
     * be lowercase; it returns null when no term matches or data is empty.
     */
    htmlHelpIndexWord getWordData(String word) {
	htmlHelpIndexWord hhiw = null;
	boolean found = false;

	// Holds the vector's monitor so the size check and the reads see one consistent list.
	synchronized (data) {
	    for (int i = 0; i < data.size(); i++) {
		hhiw = (htmlHelpIndexWord) data.elementAt(i);

		if (word.equals(hhiw.getTerm().toLowerCase())) {

		    // This is the one...
		    found = true;

		    break;
		}
	    }
	}

	// After a full scan without a match, hhiw still refers to the last element examined, so it is
	// cleared here.
	if (!found) {
	    hhiw = null;
	}

	return hhiw;
    }

    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();

	// A chosen term refills docList and docData together, keeping a docList row index valid for
	// docData.
	if (source.equals(topicList)) {
	    int index = topicList.getSelectedIndex();

	    if (index != -1) {
		htmlHelpIndexWord hhiw = (htmlHelpIndexWord) data.elementAt(index);
		docList.removeAll();
		docData = new Vector();
		htmlWordVectorItem[] items = hhiw.getElements();

		for (int i = 0; i < items.length; i++) {
		    docList.addItem(items[i].title);
		    docData.addElement(items[i]);
		}

		docList.select(0);
		docList.requestFocus();
	    }
	} else if (source.equals(goButton) || source.equals(docList)) {
	    int index = docList.getSelectedIndex();

	    if (index != -1) {
		htmlWordVectorItem hwvi = (htmlWordVectorItem) docData
			.elementAt(index);

		if (hf instanceof htmlHelpFrame) {
		    ((htmlHelpFrame) hf).show(hwvi.filename, hwvi.index);
		    ((htmlHelpFrame) hf).requestFocus();
		} else if (hf instanceof htmlHelpPanel) {
		    ((htmlHelpPanel) hf).goTo(hwvi.filename, hwvi.index);
		    ((htmlHelpPanel) hf).requestFocus();
		}
	    }
	}
    }

    static ObjectInputStream openIndexStream(InputStream istream)
	    throws IOException {
	ObjectInputStream p = new ObjectInputStream(istream);
	// The filter lets deserialization create only classes from the jHelp, java.lang and java.util
	// packages, and the closing !* rejects every other class.
	p.setObjectInputFilter(ObjectInputFilter.Config
		.createFilter("jHelp.*;java.lang.*;java.util.*;!*"));
	return p;
    }

    /**
     * Reads records until the stream ends; a record whose lowercased term matches the previous one
     * is merged into the current word, and a new term first flushes the previous word. For
     * example, "Apple", "apple", "Banana" give two words, the first with two documents. The method
     * always ends by throwing, and callers treat EOFException as the normal end.
     */
    private void readIndexData(ObjectInputStream p) throws Exception {
	htmlHelpIndexWord hhiw = null;
	String lastTerm = "";

	try {
	    while (true) {
		htmlHelpIndexData hid = (htmlHelpIndexData) p.readObject();

		// The comparison ignores case, so the word keeps the capitalization of the first record
		// for its term.
		if (!hid.toString().toLowerCase().equals(lastTerm)) {
		    if (hhiw != null) {
			hhiw.trimToSize();
			data.addElement(hhiw);
			topicList.addItem(hhiw.getTerm());
		    }

		    hhiw = new htmlHelpIndexWord(hid.toString(), hid
			    .getPlainTitle(), hid.getFileName(), hid.getIndex());
		    lastTerm = hid.toString().toLowerCase();
		} else {
		    hhiw.addElement(hid.getPlainTitle(), hid.getFileName(), hid
			    .getIndex());
		}
	    }
	} catch (Exception e) {
	    if (!(e instanceof EOFException)) {
		throw e;
	    }

	    // An empty index has no last word to add
	    if (hhiw != null) {
		data.addElement(hhiw);
		topicList.addItem(hhiw.getTerm());
	    }

	    throw e;
	}
    }

    /**
     * Chooses the source in this order: the Applet's class resource, a name starting with http:, a
     * plain file when zipfile is null, and otherwise an entry in the zip. Each branch ignores
     * EOFException and prints any other error after the localized INDEX_ERROR text.
     */
    private void readIndex() {
	if (instance instanceof Applet) {
	    InputStream istream = null;

	    try {
		URL url = ((Applet) instance).getClass().getResource(filename);
		istream = url.openStream();

		ObjectInputStream p = openIndexStream(istream);
		readIndexData(p);
	    } catch (Exception e) {
		if (!(e instanceof EOFException)) {
		    System.out.println(resources.getString(htmlResources.INDEX_ERROR)
			    + e.toString());
		}
	    } finally {
		try {
		    // istream is still null if opening failed, and the empty catch absorbs the resulting
		    // exception.
		    istream.close();
		} catch (Exception e) {
		}
	    }
	} else if (filename.startsWith("http:")) {
	    InputStream istream = null;

	    try {
		URL url = new URL(filename);
		istream = url.openStream();

		ObjectInputStream p = openIndexStream(istream);
		readIndexData(p);
	    } catch (Exception e) {
		if (!(e instanceof EOFException)) {
		    System.out.println(resources.getString(htmlResources.INDEX_ERROR)
			    + e.toString());
		}
	    } finally {
		try {
		    istream.close();
		} catch (Exception e) {
		}
	    }
	} else if (zipfile == null) {
	    String separator;

	    try {
		separator = System.getProperty("file.separator");
	    } catch (SecurityException e) {
		System.out.println(resources.getString(htmlResources.NO_SEPARATOR));
		separator = "/";
	    }

	    // Slashes become the platform separator, and "/" is used when reading the property is
	    // denied.
	    filename = filename.replace('/', separator.charAt(0));
	    FileInputStream istream = null;

	    try {
		istream = new FileInputStream(filename);

		ObjectInputStream p = openIndexStream(istream);
		readIndexData(p);
	    } catch (Exception e) {
		if (!(e instanceof EOFException)) {
		    System.out.println(resources.getString(htmlResources.INDEX_ERROR)
			    + e.toString());
		}
	    } finally {
		try {
		    istream.close();
		} catch (Exception e) {
		}
	    }
	} else {
	    InputStream istream = null;
	    ZipFile zip = null;

	    try {
		zip = new ZipFile(zipfile);
		istream = zip.getInputStream(zip.getEntry(filename));

		ObjectInputStream p = openIndexStream(istream);
		readIndexData(p);
	    } catch (Exception e) {
		if (!(e instanceof EOFException)) {
		    System.out.println(resources.getString(htmlResources.INDEX_ERROR)
			    + e.toString());
		}
	    } finally {
		try {
		    istream.close();
		} catch (Exception e) {
		}
		// The archive is closed in its own try, so a failure closing the stream still lets the zip
		// close.
		try {
		    zip.close();
		} catch (Exception e) {
		}
	    }
	}
    }
}
