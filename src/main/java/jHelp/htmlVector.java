package jHelp;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/*  This class extends Vector and is used to hold all parsed and formatted
    information necessary for the viewing of a Help file.
    It is responsible for formatting the Help file based on the width of
    the canvas and redraw() events.
*/
public class htmlVector extends Vector implements htmlFormatDefaults {
    private static htmlSpecialCharacters hsChar = new htmlSpecialCharacters();
    private Object   instance; // Applet or Frame
    private String   fileName; // Name of this Help file
    private Vector   images; // Array of images used in the Help file
    private Vector   imageNames; //  "
    private String   title; // Title of this Help file
    private boolean  titleDecoded; // title has had its entities replaced
    private Color    bgColor; // We keep our own local image of our
    private Color    fgColor; //   background color here too.
    private Image    image; // Image we use to buffer html graphics
    /**
     * -1 matches no real size, so the first draw always builds the buffer.
     */
    private int      oldWidth=-1, oldHeight=-1; // previous size of our buffer
    private htmlFormatControl hfc; // Formatting information
    private ResourceBundle resources; // Resource text for locale
    private String   zipfile; // Zipfile containing our Help information

    public htmlVector(String zipfile, Object instance, 
		      String filename, ResourceBundle resources) {
        this.zipfile  = zipfile;
	this.instance = instance;
	this.fileName = filename;
	this.resources = resources;
	if (!(instance instanceof Container)) {
	    this.hfc = new htmlFormatControl(null);
	} else {
	    this.hfc = new htmlFormatControl((Container) instance);
	}
	this.images   = new Vector();

	String content = getHelpFile(zipfile, instance, filename); // Read file

	// When the check fails, the error text is shown instead.
	if (!checkMatching(content)) { // Check for corrupted/bad HTML files
	    content = resources.getString(htmlResources.TAG_ERROR);
	}

	// Example: 5000 characters reserve room for 1000 objects.
	ensureCapacity(content.length() / 5); // Estimate expected length

	parseContent(content); // Parse into formatted linked list for drawing
	
	trimToSize();          // Remove excess length

	this.bgColor = hfc.bgColor; // Set background and foreground values
	this.fgColor = hfc.fgColor; //  for this HTML file.
    }

    // This constructor pulls the input content as a text HTML string
    public htmlVector(Object instance, String content, String filename, 
		      ResourceBundle resources) {
        this.instance  = instance;
	this.fileName  = filename;
	this.resources = resources;
	// Unlike the file constructor, this casts unconditionally, so instance must be a Container.
	this.hfc = new htmlFormatControl((Container) instance);

	// This input gets no BASE tag and no unpadTags pass.
	content = getHelpString(content); // Remove all eol and tabs

	ensureCapacity(content.length() / 5);

	if (!checkMatching(content)) {
	    content = resources.getString(htmlResources.TAG_ERROR);
	}

	this.images = new Vector();

	parseContent(content);

	trimToSize();          // Remove excess length

	this.bgColor = hfc.bgColor; // Set background and foreground values
	this.fgColor = hfc.fgColor; //  for this HTML file.
    }

    // Replaces all occurrences of 'oldstr' in 'text' with 'newstr'
    private String replace(String text, String oldstr, String newstr) {
	int      ini = 0;
	int      index = text.indexOf(oldstr, ini);
	int      len = text.length();
	int      oldLen = oldstr.length();
	if (index == -1)
	    return text;
	StringBuffer sb = new StringBuffer();
	do {
	    sb.append(text.substring(ini, index));
	    sb.append(newstr);
	    ini = index+oldLen;
	} while ((ini < len) && ((index = text.indexOf(oldstr, ini)) != -1));
	if (ini < len)
	    sb.append(text.substring(ini, len));
	return sb.toString();
    }

    private String modifyPreFormat(String content) {
	StringBuffer newContent   = new StringBuffer();
	int          ini = 0, index   = 0;
	char[]       nbsp         = { 160 };
	int          len          = content.length();

	while((index = content.toLowerCase().indexOf("<pre", ini)) != -1) {
	    // Add non-PRE content first
	    if (index > ini) newContent.append(content.substring(ini, index));
	    ini = index;
	    // Find end of PRE tag
	    if((index = content.indexOf(">", ini)) == -1) break;
	    index++;
	    newContent.append(content.substring(ini, index));
	    ini = index;
	    // Find closing PRE tag
	    if(ini < len && (index=content.toLowerCase().indexOf("</pre", ini)) != -1) {
		String temp = content.substring(ini, index);
		ini = index;
		if(temp.length() > 0) {
		    // The order matters. \r is removed first so CRLF counts as one newline. Existing <p>
		    // tags become <br> before "\n\n" becomes <p>, so the inserted <p> tags are not
		    // rewritten. "\n\n" is handled before "\n". Example: "a\n\nb\nc" becomes "a<p>b<br>c".
		    temp = replace(temp, "\r",     "");
		    temp = replace(temp, "<p>",    "<br>");
		    temp = replace(temp, "<P>",    "<br>");
		    temp = replace(temp, "\n\n",   "<p>");
		    temp = replace(temp, "\n",     "<br>");
		}
		newContent.append(temp);
	    } else break;
	}
	// Add remaining non-PRE content
	if(ini < len) {
	    newContent.append(content.substring(ini,content.length()));
	}
	return newContent.toString();
    }
    
    /**
     * Splits on '|'. Example: "a||b" gives [a, "", b], "a|" gives [a], and an empty or null input
     * gives an empty Vector.
     */
    public static Vector parseHelpFiles(String val) {
	String   temp;
	int      since, index;
	Vector   v = new Vector();

	try {
	    since = 0;
	    while (since < val.length()) {
		index = val.indexOf('|', since);
		if (index == -1) index = val.length();
		temp = val.substring(since, index);
		v.addElement(temp);
		since = index+1;
	    }
	} catch (Exception e) { }
	return v;
    }

    private static String checkURL(String url) {
	try {
	    String temp = url.substring(7);
	    int    index = temp.indexOf("//");
	    URL    url2 = new URL("http://"+temp.substring(0, index));
	    return("http://"+url2.getHost()+"/"+temp.substring(index+2));
	
        } catch (Exception e) { }
        return(url);
    }
    
    // Returns the formatted HTML content of our help file whether from an
    // URL or from a local file.
    private String getHelpFile(String zipfile, Object instance, 
			       String filename) {
	int      BUF_SIZE=512;
	int      index;
	String   content = "", base, sep;

	// The help file is loaded from a URL
	if (filename.startsWith("http:")) { 
	    filename = checkURL(filename);
	    try {
		if((index = filename.lastIndexOf("/")) != -1) {
		    content = "<BASE HREF=\""+
			filename.substring(0, index+1)+"\">";
		} else content = "<DUMMY TAG>";
	    } catch (Exception e) {
		content = "<DUMMY TAG>";
	    }
	    try {
		URL url = new URL(filename);
		DataInputStream is = new DataInputStream(url.openStream());
		do {
		    byte buf[] = new byte[BUF_SIZE]; 
		    index = is.read(buf, 0, BUF_SIZE);
		    if ((index != -1) && (index < BUF_SIZE))
			content += new String(buf).substring(0, index);
		    else if (index != -1) content += new String(buf);
		} while(index != -1);
		is.close();
	    } catch (Exception e) {
		content = "<H2>"+
				      resources.getString(htmlResources.NO_DOCUMENT)+
				      "</H2>";
		content += "[ "+filename+" ]";
	    }

	// The help file is loaded from a Applet and does not have any valid
	// URL prefix tag: (file: http:)
	} else if(instance instanceof Applet && !filename.startsWith("file:")) {
	    try {
		if((index = filename.lastIndexOf("/")) != -1) {
		    content = "<BASE HREF=\""+
			filename.substring(0, index+1)+"\">";
		} else content = "<DUMMY TAG>";
	    } catch (Exception e) {
		content = "<DUMMY TAG>";
	    }
	    try {
		// getResource resolves relative to the applet class's package. A missing resource fails in
		// openStream and yields the error page below.
		URL url = ((Applet) instance).getClass().getResource(filename);
		DataInputStream is = new DataInputStream(url.openStream());
		do {
		    byte buf[] = new byte[BUF_SIZE]; 
		    index = is.read(buf, 0, BUF_SIZE);
		    if ((index != -1) && (index < BUF_SIZE))
			content += new String(buf).substring(0, index);
		    else if (index != -1) content += new String(buf);
		} while(index != -1);
		is.close();
	    } catch (Exception e) {
		content = "<H2>"+
				      resources.getString(htmlResources.NO_DOCUMENT)+
				      "</H2>";
		content += "[ "+filename+" ]";
	    }

	// Finally the help file is loaded as a file from a compressed
	// zipfile or a uncompressed zipfile or a plain file.
	} else { 
	    try {
		// A security manager may refuse this property, so "/" is used instead.
		sep = System.getProperty("file.separator");
	    } catch (SecurityException e) {
		System.out.println(resources.getString(htmlResources.NO_SEPARATOR));
		sep = "/";
	    }
	    try {
		if((index = filename.lastIndexOf('/')) != -1) {
		    base = "<BASE HREF=\""+
			filename.substring(0, index+1)+"\">";
		} else if((index = filename.lastIndexOf('\\')) != -1) {
		    base = "<BASE HREF=\""+
			filename.substring(0, index+1)+"\">";
		} else {
		    base = "<DUMMY TAG>";
		}
	    } catch (Exception e) {
		base = "<DUMMY TAG>";
	    }
	    // Zip entry names use '/', so the platform separator is converted.
	    if(zipfile != null && !filename.startsWith("file:")) { // ZIPFILE
		filename = filename.replace(sep.charAt(0), '/');
		try {
		    content = base + htmlZipReader.getTextFile(zipfile, filename);
		} catch (Exception e) {
		    content = "<H2>"+
					  resources.getString(htmlResources.NO_DOCUMENT)+
					  "</H2>";
		    content += "[ "+filename+" ]";
		}
	    } else { // REGULAR FILE SYSTEM
		if(filename.startsWith("file:")) {
		    filename = filename.substring(7, filename.length());
		}
		filename = filename.replace('/', sep.charAt(0));
		try {
		    File file = new File(filename);
		    char buf[] = new char[(int) file.length()];
		    FileReader is = new FileReader(file);
		    // A character may take several bytes, so fewer characters than bytes can arrive.
		    int n, count = 0;
		    while (count < buf.length && (n = is.read(buf, count, buf.length - count)) != -1)
			count += n;
		    content = base + new String(buf, 0, count);
		    is.close();
		} catch (Exception e) {
		    content = "<H2>"+
					  resources.getString(htmlResources.NO_DOCUMENT)+
					  "</H2>";
		    content += "[ "+filename+" ]";
		}
	    }
	}
	// Each tab becomes four U+00A0 no-break spaces. Character.isWhitespace is false for U+00A0, so
	// later whitespace collapsing leaves them in place.
	content = replace(content, "\t",   "\240\240\240\240");
     	// unpadTags runs before modifyPreFormat so that a tag written as "< pre" is already "<pre"
     	// when PRE blocks are searched for.
     	content = unpadTags(content);
	// modifyPreFormat needs the original newlines, so it must run before the two replace calls
	// below turn every \r and \n into a space.
	content = modifyPreFormat(content);
	content = content.replace('\r', ' ');
	content = content.replace('\n', ' ');
	return(content);
    }

    // Strips all extraneous eol and tabs from input text file
    private String getHelpString(String content) {
	content = replace(content, "\t",   "\240\240\240\240");
	content = modifyPreFormat(content);
	content = content.replace('\r', ' ');
	content = content.replace('\n', ' ');
	return(content);
    }

    // Strips out the first occurrence of the input tag from the given string.
    // If end tag is found, it also strips everything up to and including it
    private String strip(String content, String tag1, String tag2) {
	int      index, index2;

	while(true) {
	    if((index = content.toLowerCase().indexOf(tag1.toLowerCase())) == -1)
		break;
	    if(tag2 == null) {
		if(content.endsWith(tag1)) {
		    return(content.substring(0, index));
		} else {
		    return(content.substring(0, index)+
			   content.substring(index+tag1.length(), content.length()));
		}
	    } else {
		if ((index2 = content.toLowerCase().indexOf(tag2.toLowerCase())) != -1 
		    && index2 > index) {
		    if(content.endsWith(tag2)) {
			return(content.substring(0, index));
		    } else {
			return(content.substring(0, index)+
			       content.substring(index2+tag2.length(), content.length()));
		    }
		} else break;
	    }
	}
	return(content);
    }

    // Modifies the input text so that any excess spaces exceeding a maximum
    // of one are removed from the text.
    // This has the effect of reducing multiple line carriage returns to one.
    private String unpadLinkText(String text) {
	StringBuffer sb = new StringBuffer();
	boolean isSpace=false;
	for(int i=0;i<text.length();i++) {
	    if (!(Character.isWhitespace(text.charAt(i)) && isSpace)) {
		sb.append(text.charAt(i));
	    }
	    if(Character.isWhitespace(text.charAt(i))) {
		isSpace = true;
	    } else isSpace = false;
	}
	return(sb.toString());
    }

    // Parses the content for a given word using the current format context.
    private void parseContentText(String content) {
	int      ini, index=0, len=content.length();
	ini = 0;

	// Runs of whitespace in link text are reduced to a single character first.
	if(hfc.hyperLink && !hfc.preFormatted) {
	    content = unpadLinkText(content);
	}

	htmlLineBreak lb = new htmlLineBreak(content); 

	for (ini=lb.first(), index=lb.next(); index != -1; ini=index, index=lb.next()) {
	    if(Character.isWhitespace(content.charAt(ini))) {
		// Between ordinary words, a whitespace segment produces a space word only at the start of
		// the text.
		if(ini == 0 || hfc.preFormatted || hfc.hyperLink) {
		    addElement(new htmlWord(hfc, " ", false));
		}
	    } else {
		String thisWord = content.substring(ini, index);
		int index2 = thisWord.indexOf(" ");
		if(index2 != -1 && !hfc.preFormatted && !hfc.hyperLink) {
		    // This is a hack to allow for multiple orientations of spaces between
		    //  multi-byte languages such as Chinese, etc.
		    char c = thisWord.charAt(index2 - 1);
		    // index2 is at least 1, because a segment starting with whitespace took the branch
		    // above. The word keeps only the text before its first space. The flag is false only
		    // when the character before that space and the first character of the next segment (or
		    // the end of text) are both at or above U+3000.
		    if(c >= 0x3000 && (index >= len || content.charAt(index) >= 0x3000)) {
			addElement(new htmlWord(hfc, thisWord.substring(0, index2), false));
		    } else {
			addElement(new htmlWord(hfc, thisWord.substring(0, index2), true));
		    }
		} else {
		    addElement(new htmlWord(hfc, thisWord, false));
		}
	    }
	}
    }

    private void addImageObject(String thisWord) {
	Integer  intAttrib;
	String   strAttrib;
	htmlTagParser tp = new htmlTagParser(thisWord);
	if((intAttrib = tp.getAttributeInt("SRC")) != null) {
	    addElement(new htmlImage(hfc, (Image) 
		images.elementAt(intAttrib.intValue()),
		(String) imageNames.elementAt(intAttrib.intValue())));

	    if((intAttrib =
		tp.getAttributeInt("WIDTH")) != null)  {
		((htmlImage) lastElement()).setImageWidth(intAttrib);
	    }
	    if((intAttrib =
		tp.getAttributeInt("HEIGHT")) != null) {
		((htmlImage) lastElement()).setImageHeight(intAttrib);
	    }
	    if((intAttrib =
		tp.getAttributeInt("BORDER")) != null) {
		((htmlImage) lastElement()).setImageBorder(intAttrib);
	    }
	    if((strAttrib = tp.getAttributeString("ALIGN")) != null) {
		if(strAttrib.equalsIgnoreCase("MIDDLE")) {
		    ((htmlImage) lastElement()).setImageAlign(htmlImage.MIDDLE);
		} else if(strAttrib.equalsIgnoreCase("BOTTOM")) {
		    ((htmlImage) lastElement()).setImageAlign(htmlImage.BOTTOM);
		} else if(strAttrib.equalsIgnoreCase("ABSMIDDLE")) {
		    ((htmlImage) lastElement()).setImageAlign(htmlImage.MIDDLE);
		}
	    }
	}
    }

    // Parses the HTML content provided.
    private void parseContent(String content) {
	int      ini, index=0, len;
	String   thisWord;

	// Get images first, fix up string
	content = parseImages(content);
	// Get title for internal use
	ini=content.toLowerCase().indexOf("<title>");
	index=content.toLowerCase().indexOf("</title>");
	if(ini == -1 || index == -1 || index <= ini) {
	    title = null;
	} else title = content.substring(ini+7, index);

	index = ini = 0;
	// Ignore everything in the header
	content = strip(content, "<HEAD>", "</HEAD>");

	// Parsing stops at the start of the last "</html>", so anything after it is ignored.
	if ((len=content.toLowerCase().lastIndexOf("</html>")) == -1)
	    len = content.length();

	while (ini < len && (index=content.indexOf('<', ini)) != -1) {
	    if (index != ini) {
		parseContentText(content.substring(ini, index));
		ini=index;
	    } else {
		// checkMatching has already ensured that some '>' follows every '<', so this search finds
		// a tag end.
		index = content.indexOf('>', ini);
		index++;
		thisWord = content.substring(ini, index);
		if (thisWord.toLowerCase().startsWith("<img ")) {
		    addImageObject(thisWord);
		} else {
		    addElement(new htmlTag(hfc, thisWord));
		}
		ini=index;
	    }
	}
	if(ini < len) {
	    parseContentText(content.substring(ini));
	}
    }

    // Loads the images named in 'imageNames' into 'images'.
    // This method will optimize space usage by checking for duplicate images
    //  in the Help Book.
    private void loadImages(Vector imageNames) {
	MediaTracker mt;
	int      i, j;
	boolean  dupe=false;

	int      num = imageNames.size();

	// It is necessary to wait for URL images to load before
	// drawing them.

	if (instance instanceof Applet) {
	    mt = new MediaTracker((Applet) instance);
	    URL  url = null;
	    int  index = 0;

	    for (i=0;i<num;i++) {
		dupe = false;
		String thisWord = (String) imageNames.elementAt(i);
		for (j=0;j<i;j++) {
		    // Duplicates are matched by reference, so only an identical String object shares an
		    // already loaded image.
		    if (thisWord == (String) imageNames.elementAt(j)) {
			images.addElement(images.elementAt(j));
			dupe = true;
			break;
		    }
		}
		if (!dupe) {
		    try {
			String url_String = (String) imageNames.elementAt(i);
			if(url_String.startsWith("file:")) {
			    url_String =
				url_String.substring(7, url_String.length());
			    images.addElement(((Component) instance).getToolkit().
					      getImage(url_String));
			} else if(!url_String.startsWith("http:")) {
			    url = ((Applet) instance).getClass().getResource(url_String);
			    images.addElement(((Applet) instance).getImage(url));
			} else {
			    url = new URL(checkURL(url_String));
			    images.addElement(((Applet) instance).getImage(url));
			}
       		   	// MediaTracker ids count only newly loaded images, not reused duplicates.
       		   	mt.addImage((Image) images.elementAt(i), index++);
		    } catch (MalformedURLException e) { 
			// Do nothing upon error
			System.out.println(resources.getString(htmlResources.IMAGE_ERROR)+" "+
					   imageNames.elementAt(i));
			images.addElement(null);
		    }
		}
	    }

	} else {
	    try {
		// A non-Component instance cannot create a MediaTracker. Every image is then null, and the
		// method returns without waiting.
		mt = new MediaTracker((Component) instance);
	    } catch (ClassCastException e) {
		// Not a component, so no images can be loaded.
		for (i=0;i<num;i++) {
		    images.addElement(null);
		}
		return;
	    }
	    int      index = 0;
	    Image    zipImage = null;

	    for (i=0;i<num;i++) {
		dupe = false;
		String thisWord = (String) imageNames.elementAt(i);
		for (j=0;j<i;j++) {
		    if (thisWord == (String) imageNames.elementAt(j)) {
			images.addElement(images.elementAt(j));
			dupe = true;
			break;
		    }
		}
		if (!dupe) {
		    String tempString = (String) imageNames.elementAt(i);
		    if (!tempString.startsWith("http:")) {
			if(zipfile != null && !tempString.startsWith("file:")) {
			    try {
				String tempString2 =
				    tempString.replace(File.separator.charAt(0), '/');
				zipImage =
				    htmlZipReader.getImageFile((Component) instance,
							      zipfile, tempString2);
			    } catch (Exception e) { zipImage = null; }
			    images.addElement(zipImage);
			} else {
			    if(tempString.startsWith("file:")) {
				tempString =
				    tempString.substring(7, tempString.length());
			    }
			    images.addElement(((Component) instance).getToolkit().
					      getImage(tempString));
			}
		    } else {
			try {
			    URL url = new URL(checkURL(tempString));
			    images.addElement(((Component) instance).getToolkit().getImage(url));
			} catch (Exception e) {
			    // Do nothing upon error
			    images.addElement(null);
			}
		    }
		    mt.addImage((Image) images.elementAt(i), index++);
		}
	    }
	}
	try {
	    // This blocks until every tracked image has finished loading or failed.
	    mt.waitForAll();
	} catch (InterruptedException e) { 
	    // Images still loading are drawn as they arrive.
	    Thread.currentThread().interrupt();
	}
	images.trimToSize();
    }

    
    // Collects and loads all images referenced by IMG tags, then rewrites
    //  each IMG tag so that its SRC is the index of the loaded image.
    private String parseImages(String content) {
	int      ini=0, index=0;
	String   strAttrib;
	StringBuffer    newContent = new StringBuffer();
	htmlTagParser   tp = new htmlTagParser();
	String          docBase = "";

	imageNames = new Vector();

	// Grab document base for localized images
	try {
	    // The last <base> tag wins. getHelpFile prepends one built from the file's directory, so
	    // relative SRC values resolve against that directory.
	    if((ini = content.toLowerCase().lastIndexOf("<base ")) != -1) {
		if((index = content.indexOf(">", ini)) != -1) {
		    tp.setNewTag(content.substring(ini, index+1));
		    if ((strAttrib = tp.getAttributeString("HREF")) != null) {
			docBase = strAttrib;
		    }
		}
	    }
	} catch (Exception e) {
	    // We don't care if this fails.
	    docBase = "";
	}

	// Collect all image names
	index = ini = 0;
	while (ini < content.length() && (index=content.toLowerCase().indexOf("<img ", ini)) != -1) {
	    ini=index;
	    if (ini < content.length() && (index=content.indexOf(">", ini)) != -1) {
		index++;
		tp.setNewTag(content.substring(ini, index));
		if((strAttrib=
		    tp.getAttributeString("SRC")) != null) {
		    if(strAttrib.toLowerCase().startsWith("file:") ||
		       strAttrib.toLowerCase().startsWith("http:")) {
			imageNames.addElement(strAttrib);
		    } else {
			imageNames.addElement(docBase+strAttrib);
		    }
		} else {
		    // A placeholder name keeps the image count aligned with the IMG tags even when SRC is
		    // missing.
		    imageNames.addElement("NONAME");
		}
		ini = index;
	    }
	}
	// With no IMG tags, loadImages is never called and the content is returned unchanged.
	if (imageNames.size() > 0) {

	    loadImages(imageNames);

	    int      counter = 0;
	    index = ini = 0;
	    while (ini < content.length() && (index=content.toLowerCase().indexOf("<img ", ini)) != -1) {
		newContent.append(content.substring(ini, index));
		ini=index;
		if (ini < content.length() && (index=content.indexOf(">", ini)) != -1) {
		    index++;
		    tp.setNewTag(content.substring(ini, index));
		    newContent.append("<IMG SRC="+counter);
		    if((strAttrib =
			tp.getAttributeString("WIDTH")) != null) {
			newContent.append(" WIDTH="+strAttrib);
		    }
		    if((strAttrib =
			tp.getAttributeString("HEIGHT")) != null) {
			newContent.append(" HEIGHT="+strAttrib);
		    }
		    if((strAttrib =
			tp.getAttributeString("ALIGN")) != null) {
			newContent.append(" ALIGN="+strAttrib);
		    }
		    if((strAttrib =
			tp.getAttributeString("BORDER")) != null) {
			newContent.append(" BORDER="+strAttrib);
		    }
		    newContent.append(">");
		    counter++;
		    ini = index;
		}
	    }
	    if (ini < content.length()) {
		newContent.append(content.substring(ini,content.length()));
	    }
	    return newContent.toString();
	}
	return content;
    }

    // Converts any HTML tags formed as (< tag) to
    // the normal (<tag) tag format.
    private String unpadTags(String content) {
	int      ini=0, index;
	StringBuffer sb = new StringBuffer();

	if(content.indexOf("< ") == -1) {
	    return(content);
	}
      
	while(ini < content.length() && (index=content.indexOf("< ", ini)) != -1) {
	    sb.append(content.substring(ini, index+1));
	    for (ini=index+1;(ini < content.length() && content.charAt(ini) == ' ');ini++);
	}
	if(ini < content.length()) {
	    sb.append(content.substring(ini, content.length()));
	}
	return(sb.toString());
    }

    /**
     * The first pass fills lines up to the width minus both indents times 25. Example: width 400
     * with indent 2 leaves 350. Every object on a line gets the line's largest height and
     * baseline.
     */
    private int setLineHeights(Graphics g, int width) {
	int      ini=0, index=0, linewidth = 0, lineheight = 0, baseline = 0;

	hfc.reset();
	for(index = 0;index < size();index++) {
	    htmlObject ho = ((htmlObject) elementAt(index));
	    Dimension  d = ho.getDim(g);
	    String     thisWord = ho.toString();

	    // A negative width always forces a new line.
	    if (d.width < 0 || 
		(linewidth + d.width) > 
		  (width - (Math.max(0, hfc.indent) * 25) -
		           (Math.max(0, hfc.rightIndent) * 25))) {
		// Since there is no more room for this item in the line, we reset the 
		// linewidth.  If this item is not a space, it is set as the first 
		// item of the new line.  Otherwise, it is discarded.
		for(int i = ini;i < index;i++) {
		    ((htmlObject) elementAt(i)).setHeight(lineheight);
		    ((htmlObject) elementAt(i)).setBaseline(baseline);
		}
		ini = index;
		linewidth = 0;
		lineheight = 0;
		baseline = 0;
		// A space that would start a new line adds nothing to its width or height.
		if(!thisWord.equals(" ")) {
		    lineheight = Math.max(lineheight, d.height);
		    baseline   = Math.max(baseline, ho.getBaseline());
		    linewidth = linewidth + Math.max(0, d.width);
		}
	    } else if ((linewidth != 0) || (!thisWord.equals(" "))) {
		// This word can fit comfortably into the line.
		linewidth = linewidth + d.width;
		lineheight = Math.max(lineheight, d.height);
		baseline   = Math.max(baseline, ho.getBaseline());
	    }
	}
	for(int i = ini;i < size();i++) {
	    ((htmlObject) elementAt(i)).setHeight(lineheight);
	    ((htmlObject) elementAt(i)).setBaseline(baseline);
	}

	// Reset again so the positioning pass starts from the same format state as the measuring pass.
	hfc.reset();
	// The positions are computed by drawing onto a throwaway one-pixel-high image. If createImage
	// returns null, this step is skipped.
	Image dummy_buffer = ((Container) instance).createImage(width+6, 1);
	if(dummy_buffer != null) {
	    Graphics gr = dummy_buffer.getGraphics();
	    for(int i=0; i < size(); i++){
		((htmlObject) elementAt(i)).falseY(gr, width+3, i, this);
	    }
	}

	return(hfc.Y);
    }

    //--------------------------------------------------------------------
    // These methods are used to locate hyperlinks and bookmarks.
    //--------------------------------------------------------------------

    public boolean isHyperLink(int x, int y) {
	if(hfc.links == null) return(false);
	for(int i=0;i<hfc.links.size();i++) {
	    if(((htmlHyperLink) hfc.links.elementAt(i)).isHyperLink(x, y))
		return(true);
	}
	return(false);
    }

    public String getHyperLink(int x, int y) {
	if(hfc.links == null) return(null);
	for(int i=0;i<hfc.links.size();i++) {
	    if(((htmlHyperLink) hfc.links.elementAt(i)).isHyperLink(x, y))
		return(((htmlHyperLink) hfc.links.elementAt(i)).getHyperName());
	}
	return(null);
    }
    
    public int getHyperLinkPosition(String name) {
	if(hfc.bookmarks == null) return(-1);
	for(int i=0;i<hfc.bookmarks.size();i++) {
	    if(((htmlBookmark) hfc.bookmarks.elementAt(i)).isHyperName(name))
		return(((htmlBookmark) hfc.bookmarks.elementAt(i)).getYPosition());
	}
	return(-1);
    }

    /**
     * Returns true if some '>' follows every '<'. Text with no '<' is true, stray '>' characters
     * are allowed, and "a<b" is false.
     */
    public boolean checkMatching(String content) {
	int      ini = 0;
	int      index = 0;
	boolean  ret=true;

	while (ini < content.length() && (index=content.indexOf('<', ini)) != -1) {
	    ret=false;
	    if((ini=content.indexOf('>', index)) == -1) return(ret);
	    else ret=true;
	    index = ini + 1;
	}
	return(ret);
    }

    //--------------------------------------------------------------------
    // These methods are used in drawing this object.
    //--------------------------------------------------------------------

    public synchronized Image draw(Graphics g, int width, int height)
	throws Exception {

	// Reuse the buffer unless size is uninitialized or has changed
        if (image!=null && width == oldWidth && height == oldHeight) {
	    return(image);
	}
	// Rounds up past the next multiple of 12. Example: a layout height of 100 and a window height
	// of 80 give (100/12+1)*12 = 108, and exactly 96 gives 108 too.
	int pageHeight = (Math.max(setLineHeights(g, width-6), height) / 12 + 1) * 12;
	hfc.reset();

	if(image != null) { 
	    image.flush();
	    image = null; 
	}

	try { Runtime.getRuntime().gc(); } catch (Exception e) { }

	// createImage can return null, for example before the component is displayable. null is then
	// returned, and the next call rebuilds because image is null.
	image = ((Container) instance).createImage(width, pageHeight+12);

	if(image != null) {
	    Graphics gr = image.getGraphics();
	    gr.setColor(bgColor);
	    gr.fillRect(0, 0, width, pageHeight+24);
	    gr.setColor(fgColor);
	    gr.setFont(hfc.currentFont);
	    for(int i = 0;i < size();i++){
		((htmlObject) elementAt(i)).draw(gr, width-3, i, this);
	    }
	}
	oldWidth = width;
	oldHeight = height;

	return(image);
    }

    public synchronized String getTitle() { 
	try {
	    // A null title throws here and is replaced by the resource text. The decoded title is
	    // stored, so later calls skip the work.
	    if(title.indexOf("&") != -1 && !titleDecoded) {
		Enumeration keys = hsChar.propertyNames();
		String      key;
		while (keys.hasMoreElements()) {
		    key = (String) keys.nextElement();
		    title = hsChar.replace(title, 
			key, hsChar.getProperty(key, ""));
		}
		// This runs after the table pass, so an ampersand produced here is not decoded a second
		// time.
		title = hsChar.replace(title, "&#38;", "&");
		title = hsChar.replace(title, "&amp;", "&");
		titleDecoded = true;
	    }
	} catch (Exception e) {
	    title = resources.getString(htmlResources.DFLT_TITLE);
	}

	return(title);
    }

    public synchronized String getFileName() { return(fileName); }

    /**
     * Returns the index of the first positioned word or image at or below top. It returns 0 when
     * no such object lies above top, and size() when all lie above it.
     */
    public synchronized int getTopObject(int top) {
	Object   o;
	int      ret=0, i=0, lastindex=-1;
	for(i = 0;i < size();i++){
	    o = elementAt(i);
	    if(o instanceof htmlWord || o instanceof htmlImage) {
		if (((htmlObject) o).xy != null) {
		    if(((htmlObject) o).xy.y >= top)
			break;
		    else lastindex = i;
		}
	    }
        }
	if(lastindex >= 0) ret = i;
        return(ret);
    }

    // Returns the top y position of the object at the given index
    public synchronized int getTopPosition(int index) {
	// Negative positions are clamped to 0, and an invalid index also gives 0.
	try {
	    if(((htmlObject) elementAt(index)).xy != null) {
		return(Math.max(0, ((htmlObject) elementAt(index)).xy.y));
	    }
	} catch (Exception e) { }
	return(0);
    }

    protected void finalize() throws Throwable    {
	if(images != null) {
	    for(int i=0;i<images.size();i++) {	   
		if(images.elementAt(i) != null) ((Image) images.elementAt(i)).flush();
	    }
	    images.removeAllElements();
	    images = null;
	}
	hfc = null;
	removeAllElements();
	if(image != null) { 
	    image.flush();
	    image = null; 
	}

	try { Runtime.getRuntime().gc(); } catch (Exception e) { } 
    }
} // end of class htmlVector
