package jHelp;

import jHelp.tabs.TabPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Top-level frame containing the help topic index.
 *
 */
public class htmlHelpIndexFrame extends Frame {
	private int hsize = 320; // horizontal size in pixels
	private int vsize = 400; // vertical size in pixels
	Object hf;
	Dimension screenSize;
	Point origin;
	private ResourceBundle resources;

	/**
	* Create the index with the help files indicated by filename and combine it
	* with the help data from the help frame or panel indicated by hf.
	*
	* @param title The title to display in the index frame.
	* @param filename The filename, zipfile entry name, or URL of the index file.
	* @param instance The running applet, if any. null if there is no applet.
	* @param hf The help frame or panel with help sections or files matching the index.
	*/
	public htmlHelpIndexFrame(String title, String filename, Object instance,
		Object hf) {
		this(title, filename, null, instance, hf, null, Locale.getDefault());
	}

	/**
	* Create the index with the help files indicated by filename and combine it
	* with the help data from the help frame or panel indicated by hf.
	*
	* @param title The title to display in the index frame.
	* @param filename The filename, zipfile entry name, or URL of the index file.
	* @param instance The running applet, if any. null if there is no applet.
	* @param hf The help frame or panel with help sections or files matching the index.
	* @param locale The locale for the index and help displays.
	*/
	public htmlHelpIndexFrame(String title, String filename, Object instance,
		Object hf, Locale locale) {
		this(title, filename, null, instance, hf, null, locale);
	}

	/**
	* Create the index with the help files indicated by filename and combine it
	* with the help data from the help frame or panel indicated by hf.
	*
	* @param title The title to display in the index frame.
	* @param filename The filename, zipfile entry name, or URL of the index file.
	* @param instance The running applet, if any. null if there is no applet.
	* @param hf The help frame or panel with help sections or files matching the index.
	* @param zipfile The filename of the zip file containing the help system.
	*/
	public htmlHelpIndexFrame(String title, String filename, Object instance,
		Object hf, String zipfile) {
		this(title, filename, null, instance, hf, zipfile, Locale.getDefault());
	}

	/**
	* Create the index with the help files indicated by filename and combine it
	* with the help data from the help frame or panel indicated by hf,
	* with optional word search and query tabs.
	*
	* @param title The title to display in the jHelp window.
	* @param filename The filename, zipfile entry name, or URL of the index file.
	* @param helpFileNameIndex The word index file for searching (null if none).
	* @param instance The running applet, if any. null if there is no applet.
	* @param hf The help frame or panel with help sections or files matching the index.
	*/
	public htmlHelpIndexFrame(String title, String filename,
		String helpFileNameIndex, Object instance, Object hf) {
		this(title, filename, helpFileNameIndex, instance, hf, null,
			Locale.getDefault());
	}

	/**
	* Create the index with the help files indicated by filename and combine it
	* with the help data from the help frame or panel indicated by hf,
	* with optional word search and query tabs.
	*
	* @param title The title to display in the jHelp window.
	* @param filename The filename, zipfile entry name, or URL of the index file.
	* @param helpFileNameIndex The word index file for searching (null if none).
	* @param instance The running applet, if any. null if there is no applet.
	* @param hf The help frame or panel with help sections or files matching the index.
	* @param locale The locale for the index and help displays.
	*/
	public htmlHelpIndexFrame(String title, String filename,
		String helpFileNameIndex, Object instance, Object hf, Locale locale) {
		this(title, filename, helpFileNameIndex, instance, hf, null, locale);
	}

	/**
	* Create the index with the help files indicated by filename and combine it
	* with the help data from the help frame or panel indicated by hf,
	* with optional word search and query tabs.
	*
	* @param title The title to display in the jHelp window.
	* @param filename The filename, zipfile entry name, or URL of the index file.
	* @param helpFileNameIndex The word index file for searching (null if none).
	* @param instance The running applet, if any. null if there is no applet.
	* @param hf The help frame or panel with help sections or files matching the index.
	* @param zipfile The filename of the zip file containing the help system.
	*/
	public htmlHelpIndexFrame(String title, String filename,
		String helpFileNameIndex, Object instance, Object hf, String zipfile) {
		this(title, filename, helpFileNameIndex, instance, hf, zipfile,
			Locale.getDefault());
	}

	/**
	* Create the index with the help files indicated by filename and combine it
	* with the help data from the help frame or panel indicated by hf,
	* with optional word search and query tabs.
	*
	* @param title The title to display in the jHelp window.
	* @param filename The filename, zipfile entry name, or URL of the index file.
	* @param helpFileNameIndex The word index file for searching (null if none).
	* @param instance The running applet, if any. null if there is no applet.
	* @param hf The help frame or panel with help sections or files matching the index.
	* @param zipfile The filename of the zip file containing the help system.
	* @param locale The locale for the frame displays.
	*/
	public htmlHelpIndexFrame(String title, String filename,
		String helpFileNameIndex, Object instance, Object hf, String zipfile,
		Locale locale) {
		super(title);

		this.hf = hf;
		resources = ResourceBundle.getBundle("jHelp.htmlResources", locale);

		// add panel to frame
		setBackground(Color.lightGray);
		setLayout(new BorderLayout());
		htmlHelpIndexPanel hhip = new htmlHelpIndexPanel(filename, instance, hf,
				zipfile, resources);

		if (helpFileNameIndex != null) {
			TabPanel tp = new TabPanel(resources.getString(htmlResources.IDX_INDEX), hhip);
			htmlHelpSearchPanel hhsp = new htmlHelpSearchPanel(helpFileNameIndex,
					instance, hf, zipfile, resources);
			tp.add(resources.getString(htmlResources.IDX_FIND), hhsp);
			htmlHelpQueryPanel hhqp = new htmlHelpQueryPanel(hhsp, hf, resources);
			tp.add(resources.getString(htmlResources.IDX_QUERY), hhqp);
			add("Center", tp);
		} else {
			add("Center", hhip); //htmlHelpIndexPanel
		}

		// set frame size and location
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		origin = new Point((screenSize.width / 2) - (hsize / 2) ,
				(screenSize.height / 2) - (vsize / 2));

		// tell help frame about associated index
		if (hf instanceof htmlHelpFrame) {
			((htmlHelpFrame) hf).setHelpIndex(this);
		}

		// handle closing of index window
		WindowListener wl = new WindowAdapter() {
				public void windowClosing(WindowEvent event) {
					setVisible(false);
				}
			};
		addWindowListener(wl);
	}

	/**
	* Change the horizontal and vertical frame size.
	*
	* @param width The new horizontal frame size in pixels.
	* @param height The new vertical frame size in pixels.
	*/
	public void setSize(int width, int height) {
		hsize = width;
		vsize = height;
		super.setSize(hsize, vsize);
	}

	/**
	* Change the frame size.
	*
	* @param dim The new frame size in pixels.
	*/
	public void setSize(Dimension dim) {
		hsize = dim.width;
		vsize = dim.height;
		super.setSize(hsize, vsize);
	}

	/**
	* Change the frame origin.
	*
	* @param x The new horizontal origin in pixels.
	* @param y The new vertical origin in pixels.
	*/
	public void setLocation(int x, int y) {
		origin = new Point(x, y);
		super.setLocation(x, y);
	}

	/**
	* Change the frame origin.
	*
	* @param p The new origin for the frame.
	*/
	public void setLocation(Point p) {
		origin = new Point(p.x, p.y);
		super.setLocation(p.x, p.y);
	}

	/**
	* Show the help index frame.
	*
	*/
	public void show() {
		super.setSize(hsize, vsize);
		super.setLocation(origin.x, origin.y);
		super.show();
	}

	/**
	* Show the help index frame if state is true, hide it if state is false.
	*
	*/
	public void setVisible(boolean state) {
		if (state) {
			super.setSize(hsize, vsize);
			super.setLocation(origin.x, origin.y);
		}
		super.setVisible(state);
	}
}
