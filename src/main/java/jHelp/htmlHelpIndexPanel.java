package jHelp;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipFile;

/**
 * Panel containing a list of help topics.
 *
 */
final public class htmlHelpIndexPanel extends Panel implements ActionListener,
	ItemListener {
	TextField searchField;
	List topicList;
	Button goButton;
	Vector data; // vector of htmlHelpIndexData's
	Object hf;
	private ResourceBundle resources;
	String zipfile;

	// The panel object reads the index file specified by the filename.
	public htmlHelpIndexPanel(String filename, Object instance, Object hf) {
		this(filename, instance, hf, null, ResourceBundle.getBundle(
				 "jHelp.htmlResources"));
	}

	// The panel object reads the index file specified by the filename.
	public htmlHelpIndexPanel(String filename, Object instance, Object hf,
		String zipfile) {
		this(filename, instance, hf, zipfile, ResourceBundle.getBundle(
				 "jHelp.htmlResources"));
	}

	// The panel object reads the index file specified by the filename.
	public htmlHelpIndexPanel(String filename, Object instance, Object hf,
		Locale locale) {
		this(filename, instance, hf, null, ResourceBundle.getBundle(
				 "jHelp.htmlResources", locale));
	}

	// The panel object reads the index file specified by the filename.
	public htmlHelpIndexPanel(String filename, Object instance, Object hf,
		String zipfile, Locale locale) {
		this(filename, instance, hf, zipfile, ResourceBundle.getBundle(
				 "jHelp.htmlResources", locale));
	}

	// The panel object reads the index file specified by the filename.
	public htmlHelpIndexPanel(String filename, Object instance, Object jhelpobj,
		String zipfile, ResourceBundle resources) {
		hf = jhelpobj;
		this.zipfile = zipfile;
		this.resources = resources;

		// lay out the panel's GUI items
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);
		c.insets = new Insets(0, 10, 0, 10);

		Label lbl = new Label(resources.getString(htmlResources.TXTLBL));
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(lbl, c);
		add(lbl);

		searchField = new TextField("",
				25);
		c.insets = new Insets(0, 10, 5, 10);
		gridbag.setConstraints(searchField, c);
		add(searchField);

		topicList = new List();
		topicList.addActionListener(this);
		c.insets = new Insets(5, 10, 5, 10);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(topicList, c);
		add(topicList);

		goButton = new Button(resources.getString(htmlResources.GOTO));
		goButton.addActionListener(this);

		Panel p = new Panel();
		p.setLayout(new BorderLayout());
		p.add("East", goButton);
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(p, c);
		add(p);

		//read names of the help topics (titles) into topicList
		readIndex(filename, instance);

		// define behavior of help index panel's search field and topic list
		KeyListener keyListener = new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					int keyCode = e.getKeyCode();

					switch (keyCode) {
					case KeyEvent.VK_ENTER:
						int index = topicList.getSelectedIndex();
						if (index != -1) {
							htmlHelpIndexData hid = (htmlHelpIndexData) data.elementAt(index);
							if (hf instanceof htmlHelpFrame) {
								((htmlHelpFrame) hf).show(hid.getFileName(), hid.getIndex());
								((htmlHelpFrame) hf).requestFocus();
							} else if (hf instanceof htmlHelpPanel) {
								((htmlHelpPanel) hf).goTo(hid.getFileName(), hid.getIndex());
								((htmlHelpPanel) hf).requestFocus();
							}
						}
						break;
					default:
					}

					char ch = e.getKeyChar();
					if (ch == KeyEvent.CHAR_UNDEFINED) {
						return;
					}

					String s = (searchField.getText() + ch).toLowerCase();

					int itemCount = topicList.getItemCount();

					for (int i = 0; i < itemCount; i++) {
						String t = topicList.getItem(i).toLowerCase().trim();
						if (t.trim().startsWith(s.trim())) {
							topicList.select(i);
							topicList.makeVisible(i);
							return;
						}
					}
				}
			};
		searchField.addKeyListener(keyListener);
		topicList.addKeyListener(keyListener);
		topicList.addItemListener(this);
	} //end constructor

	/**
	* Handle selection changes in the topic list.
	*
	*/
	public void itemStateChanged(ItemEvent e) {
		if ( (e.getSource() == topicList) &&
				(e.getStateChange() == ItemEvent.SELECTED)) {
			searchField.setText(topicList.getSelectedItem());
		}
	}

	/**
	* Handle button and double-click actions.
	*
	*/
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source.equals(goButton) || (source.equals(topicList))) {
			int index = topicList.getSelectedIndex();
			if (index != -1) {
				htmlHelpIndexData hid = (htmlHelpIndexData) data.elementAt(index);
				if (hf instanceof htmlHelpFrame) {
					((htmlHelpFrame) hf).show(hid.getFileName(), hid.getIndex());
					((htmlHelpFrame) hf).requestFocus();
				} else if (hf instanceof htmlHelpPanel) {
					((htmlHelpPanel) hf).goTo(hid.getFileName(), hid.getIndex());
					((htmlHelpPanel) hf).requestFocus();
				}
			}
		}
	}

	private void readIndexData(ObjectInputStream p) throws Exception {
		htmlHelpIndexData hid = null;
		// up to 12 levels, separated by newlines
		String[] level = new String[12];
		String[] last = new String[12];
		for (int i = 0; i < 12; i++) {
			last[i] = "";
		}

		// reads until the stream ends with an exception
		while (true) {
			hid = (htmlHelpIndexData) p.readObject();
			String item = hid.toString();

			// get level info
			int endIndex = 0;
			int startIndex = 0;
			int counter = 0;
			while ((endIndex = item.indexOf('\n', startIndex)) != -1) {
				level[counter++] = item.substring(startIndex, endIndex);
				startIndex = ++endIndex;
			}
			level[counter] = item.substring(startIndex);

			// add extra level info if needed
			item = "";
			for (int i = 0; i < counter; i++) {
				if (!level[i].equals(last[i])) {
					// clear out sublevels of what we had
					for (int j = i; j < 12; j++) {
						last[j] = "";
					}
					topicList.addItem(item + level[i] + "     " + hid.getTitle());
					data.addElement(hid);
					last[i] = level[i];
				}
				item += "     ";
			}
			item += level[counter];
			last[counter] = level[counter];
			topicList.addItem(item + "     " + hid.getTitle());
			data.addElement(hid);
		}
	}

	/**
	* Read the index data file and construct the searchable list.
	*
	*/
	private void readIndex(String filename, Object instance) {
		data = new Vector();
		String separator;
		ObjectInputStream p;

		if (instance instanceof Applet) { // running as an applet
			InputStream istream = null;

			try {
				// get the file
				URL url = instance.getClass().getResource(filename);
				istream = url.openStream(); // throws an exception if file not found
				p = htmlHelpSearchPanel.openIndexStream(istream);

				// read the contents
				readIndexData(p);
			} catch (Exception e) {
				if (!(e instanceof EOFException)) {
					System.out.println(resources.getString(htmlResources.INDEX_ERROR) + e.toString());
				}
			} finally {
				// close the file
				try {
					istream.close();
				} catch (Exception e) {
				}
			}
		} else if (filename.startsWith("http:")) {
			InputStream istream = null;

			try {
				// get the file
				URL url = new URL(filename);
				istream = url.openStream(); // throws an exception if file not found
				p = htmlHelpSearchPanel.openIndexStream(istream);

				// read the contents
				readIndexData(p);
			} catch (Exception e) {
				if (!(e instanceof EOFException)) {
					System.out.println(resources.getString(htmlResources.INDEX_ERROR) + e.toString());
				}
			} finally {
				// close the file
				try {
					istream.close();
				} catch (Exception e) {
				}
			}
		} else if (zipfile == null) { // read from the local file system
			try {
				separator = System.getProperty("file.separator");
			} catch (SecurityException e) {
				System.out.println(resources.getString(htmlResources.NO_SEPARATOR));
				separator = "/"; // just try this...
			}

			// modify filename to reflect underlying file system
			filename = filename.replace('/', separator.charAt(0));

			FileInputStream istream = null;
			// open the file
			try {
				istream = new FileInputStream(filename);
				p = htmlHelpSearchPanel.openIndexStream(istream);
				readIndexData(p);
			} catch (Exception e) {
				if (!(e instanceof EOFException)) {
					System.out.println(resources.getString(htmlResources.INDEX_ERROR) + e.toString());
				}
			} finally {
				// close the file
				try {
					istream.close();
				} catch (Exception e) {
				}
			}
		} else { // get indexfile from zipfile archive
			InputStream istream = null;
			ZipFile zip = null;
			try {
				zip = new ZipFile(zipfile);
				istream = zip.getInputStream(zip.getEntry(filename));
				p = htmlHelpSearchPanel.openIndexStream(istream);
				readIndexData(p);
			} catch (Exception e) {
				if (! (e instanceof EOFException)) { // EOFException here is OK...
					System.out.println(resources.getString(htmlResources.INDEX_ERROR) + e.toString());
				}
			} finally {
				// close the file and the archive
				try {
					istream.close();
				} catch (Exception e) {
				}
				try {
					zip.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
