/*
 * Displays help pages held as htmlVector objects in an AWT canvas, caching them by file name and
 * rendering the current page into an offscreen image that paint draws at vertical offset Y. Mouse
 * movement switches to a hand cursor over hyperlinks. A press hands the link to the registered
 * link listeners, or to defaultLinkHandler when there are none, which ends in goTo. goTo switches
 * or loads pages, records back/forward history through htmlStackManager when one exists, and
 * leaves anchor and index jumps in pendingLink/pendingIndex until paint has drawn a new image.
 * Scroll positions use 12-pixel rows, which the scrollbar shares.
 */
package jHelp;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.Scrollbar;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

class htmlHelpCanvas extends Canvas implements MouseMotionListener, MouseListener
{

    /**
     * A null name or DYNAMIC given to addHTMLString is stored under DYN_NAME, and goTo strips
     * DYN_PREFIX from a link before resolving it.
     */
    public final static String DYN_PREFIX = "dynamic:";
    public final static String DYN_NAME = "_$$DYNAMIC$$_";
    public final static String DYNAMIC = DYN_PREFIX+DYN_NAME;

  /**
   * Offscreen rendering of the current page from htmlObjects.draw. Its height sets the scroll
   * range, and it stays null until a draw succeeds.
   */
  private Image image;
  private int Y = 0;    // y page offset for lines
  private htmlVector htmlObjects;
  /**
   * redraw makes the next paint render the page again. reshaped also asks paint to keep the same
   * top object in view after a resize.
   */
  private boolean redraw = false;
  private boolean reshaped = false;
  private Scrollbar sb;
  /**
   * Index of the object at the top of the view, taken with the old Y before the page is rendered
   * at its new size.
   */
  private int topObj;
  /**
   * Tracks whether the hand cursor is showing, so mouseMoved changes the cursor only when it
   * crosses a link edge.
   */
  private boolean isHit = false;
  /**
   * Object index just past the last match, where findNext starts.
   */
  private int lastSearchIndex;
  /**
   * Cache of loaded pages keyed by file name, trimmed to maxCache by addFile and addHTMLString.
   */
  private Hashtable htmlVectors;
  /**
   * Jumps held back until paint has a valid image. A pendingIndex of -1 means no jump is waiting.
   */
  private String pendingLink;
  private int pendingIndex = -1;
  private Object inst;
  private Container parent;
  /**
   * Highlight regions pushed by findText and popped by clearHighlights.
   */
  private Stack oldImages;
  private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
  private Cursor dfltCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  private Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
  private ActionListener actionListener;
  /**
   * Cache size limit. Zero turns trimming off.
   */
  private int maxCache;
  private ResourceBundle resources;
  private Vector linkListeners;
  /**
   * Set only when the filenames argument ends in .jar or .zip, and passed to every htmlVector
   * loaded afterwards.
   */
  private String zipfile;
  /**
   * History manager. When it is null, manageStack, goBack and goForward return without doing
   * anything.
   */
  private htmlStackManager hsm;

  /**
   * One-shot flag: while it is true, the next manageStack records nothing and clears it. This
   * stops a move from being recorded twice, or at all when it comes from the history itself.
   */
  boolean disableStack = false;
  htmlJhelpListener jhelpListener;

  /**
   * Builds the page cache before anything else, with hsm left null so back/forward history is off.
   */
  public htmlHelpCanvas(Object inst, String filenames, Scrollbar sb, ResourceBundle resources)
  {
    this.sb = sb;
    this.resources = resources;
    getHelpVectors(inst, filenames);
    this.inst = inst;
    oldImages = new Stack();

    addMouseMotionListener(this);
    addMouseListener(this);
    maxCache = 10;
    linkListeners = new Vector();
    hsm = null;
  }

  /**
   * Same as the first constructor but with history enabled. For null or archive filenames
   * disableStack starts true, so the first recorded move is skipped.
   */
  public htmlHelpCanvas(Object inst, String filenames, Scrollbar sb,
                        Object back, Object forward, ResourceBundle resources)
  {
    this.sb = sb;
    this.resources = resources;

    getHelpVectors(inst, filenames);
    this.inst = inst;

    oldImages = new Stack();

    addMouseMotionListener(this);
    addMouseListener(this);
    maxCache = 10;
    linkListeners = new Vector();
    hsm = new htmlStackManager(back, forward);
     if (filenames == null)
          disableStack = true;
        else if (filenames.toLowerCase().endsWith(".zip") ||
             filenames.toLowerCase().endsWith(".jar"))
            disableStack = true;

  }


  /**
   * Replaces the history manager, so any earlier history is dropped.
   */
  public void enableStacks(Object back, Object forward)
  {
      hsm = new htmlStackManager(back, forward);
  }


  /**
   * A listener that is already registered is not added again.
   */
  public void addLinkListener(htmlLinkListener l)
  {
      if (!linkListeners.contains(l))
          linkListeners.addElement(l);
  }

  public void removeLinkListener(htmlLinkListener l)
  {
      linkListeners.removeElement(l);
  }


  /**
   * An archive name moves into zipfile and filenames becomes null before parsing. Each parsed name
   * is loaded and the first is shown. With no names, htmlObjects is still null here, so
   * addHTMLString shows an empty dynamic page through setText.
   */
  private void getHelpVectors(Object inst, String filenames)
  {
    htmlVectors = new Hashtable();

    if (filenames != null && (filenames.toLowerCase().endsWith(".jar") ||
        filenames.toLowerCase().endsWith(".zip")))
      { zipfile = filenames;
        filenames = null;
      }

    Vector helpFiles = htmlVector.parseHelpFiles(filenames);
    if (helpFiles.size() != 0)
    {
      for(int i = 0; i < helpFiles.size(); i++)
      {
        String name = (String)helpFiles.elementAt(i);
        htmlVectors.put(name, new htmlVector(zipfile, inst, name, resources));
      }
      setText((htmlVector)htmlVectors.get(helpFiles.elementAt(0)));
    }
    else addHTMLString(inst, "", null);
  }

  /**
   * Caches the page under its file name if that name is not already present, makes it current,
   * scrolls to the top and schedules a fresh render.
   */
  public void setText(htmlVector htmlObjects)
  {
    if (htmlVectors.get(htmlObjects.getFileName()) == null)
      htmlVectors.put(htmlObjects.getFileName(), htmlObjects);

    this.htmlObjects = htmlObjects;
    redraw = true;
    Y = 0;
    repaint();
  }

  /**
   * Loads the file only if it is not cached. Then other entries are removed in Hashtable key
   * order, never the new file, until the size is within maxCache. For example, 11 entries with
   * maxCache 10 lose one other entry.
   */
  public void addFile(Object inst, String filename, String zipfile)
  {
    if (htmlVectors.get(filename) == null)
      htmlVectors.put(filename, new htmlVector(zipfile, inst, filename, resources));

    if (maxCache > 0)
    {
      if (htmlVectors.size() > maxCache)
      {
        Enumeration e = htmlVectors.keys();
        while(e.hasMoreElements() && htmlVectors.size() > maxCache)
        {
          String key = (String)e.nextElement();
          if (!key.equals(filename))
          {
            htmlVectors.remove(key);
            try
            { Runtime.getRuntime().gc();
            }
            catch(Exception e1) {}
          }
        }
      }
    }
  }

  public void addFile(Object inst, String filename)
  {
      addFile(inst, filename, zipfile);
  }

  /**
   * Any existing page with this name is replaced. If another page is showing, the new one is only
   * cached; otherwise it becomes current through setText. The cache is then trimmed the same way
   * as in addFile.
   */
  public void addHTMLString(Object inst, String theString, String name)
  {
    if (name == null ||
        name.equals(DYNAMIC))
      name = DYN_NAME;

    if (htmlVectors.get(name) != null)
      htmlVectors.remove(name);

    if (htmlObjects != null && !htmlObjects.getFileName().equals(name))
      htmlVectors.put(name, new htmlVector(inst, theString, name, resources));
    else setText(new htmlVector(inst, theString, name, resources));

    if (maxCache > 0)
    {
      if (htmlVectors.size() > maxCache)
      {
        Enumeration e = htmlVectors.keys();
        while(e.hasMoreElements() && htmlVectors.size() > maxCache)
        {
          String key = (String)e.nextElement();
          if (!key.equals(name))
          {
            htmlVectors.remove(key);
            try
            { Runtime.getRuntime().gc();
            }
            catch(Exception e1) {}
          }
        }
      }
    }
  }

  /**
   * When redraw is set, re-renders the page at the canvas size and resets the scrollbar in
   * 12-pixel rows. Pending jumps run only after that, because they need image. A NEWTITLE event
   * goes out on every paint.
   */
  public synchronized void paint(Graphics g)
  {
    if (redraw && htmlObjects != null)
    {
      setWaitCursor();
      // This must run before the image is replaced, while Y still refers to the old layout.
      if (reshaped)
        topObj = htmlObjects.getTopObject(Y);

      if (image != null)
      {
        image.flush();
        image = null;
      }

      try
      { Runtime.getRuntime().gc();
      }
      catch(Exception e) {}

        try
        {
            // On failure the exception goes to jhelpListener and redraw stays set, so the next
            // paint tries again.
            image = htmlObjects.draw(g, getSize().width, getSize().height);
        }
        catch(Exception e)
        {
            if(jhelpListener != null)
                jhelpListener.handleJhelpImageException(e);
            setDefaultCursor();
            return;
        }
      if (image == null) { setDefaultCursor(); return; }

      // For example, a 600-pixel canvas and a 1212-pixel image give vheight 50 and sbmax 100, so Y
      // can go from 0 to (100-50)*12 = 600.
      int vheight = getSize().height/12; // characters visible in scrollbar
      int sbmax = (image.getHeight(this)-12)/12;

      if (reshaped)  // control scroll bar
      {
        reshaped = false;

        // After a resize, scrolls so the remembered top object is at the top again, kept within
        // the valid scroll range.
        Y = Math.max(0, Math.min((sbmax-vheight)*12, htmlObjects.getTopPosition(topObj)));
      }

      sb.setValues(Y/12, vheight, 0, sbmax);
      redraw = false;
      setDefaultCursor();
    }

    // A negative y offset scrolls the page up by Y pixels.
    if (image != null) g.drawImage(image, 0, -Y, this);

    if (pendingLink != null)
    {
      // pendingLink is cleared only after goTo returns. While it is still set, goTo skips
      // manageStack, so the deferred jump is not recorded a second time.
      goTo(pendingLink);
      pendingLink = null;
    }

    if (pendingIndex != -1)
    {
      goTo(pendingIndex);
      pendingIndex = -1;
    }

    if (actionListener != null)
      actionListener.actionPerformed(new htmlCanvasEvent(this, htmlCanvasEvent.NEWTITLE, htmlObjects.getTitle()));
  }

  /**
   * Calls paint directly, without the default background clear.
   */
  public void update(Graphics g)
  {  // turn off flicker
    paint(g);
  }


  /**
   * y is in scrollbar rows, so Y becomes y times 12 pixels.
   */
  public void setPosition(int y)
  {
    Y = y * 12;
    sb.setValue(y);
    repaint();
  }


  /**
   * Any move or resize renders the page again and keeps the current top object in view.
   */
  public void setBounds(int x, int y, int width, int height)
  {
    redraw = true;
    reshaped = true;
    super.setBounds(x, y, width, height);
    repaint();

  }

  public int getYPos(){return Y;}

  // mouse listener overrides

  public void mouseDragged(MouseEvent e){}

  /**
   * Adding Y turns the view coordinate into a document position.
   */
  public void mouseMoved(MouseEvent e)
  {
    int x = e.getX();
    int y = e.getY();

    if (htmlObjects != null)
    {
      // A pointer on the last pixel column is tested as x = -1.
      if (x >= getSize().width - 1) x = -1;

      boolean isLink = htmlObjects.isHyperLink(x, y+Y); // document position

      if (!isLink && isHit) // was a hotspot but no longer
      {
        isHit = !isHit;
        setCursor(dfltCursor);
      }
      else if (isLink && !isHit) // was not a hotspot but now it is
      {
        isHit = !isHit;   // toggle
        setCursor(handCursor);
      }
    }
  }

  private void setWaitCursor()
  {
    setCursor(waitCursor);
  }

  private void setDefaultCursor()
  {
    setCursor(dfltCursor);
  }

  /**
   * Only presses without the button-2 or button-3 masks follow links. The default handler runs
   * only when no link listener is registered.
   */
  public void mousePressed(MouseEvent e)
  {
    int x = e.getX();
    int y = e.getY();
    int modifiers = e.getModifiers();
    getParent().requestFocus();

    if (htmlObjects != null && htmlObjects.isHyperLink(x, y+Y)) // document position
      if ((modifiers & e.BUTTON2_MASK) == 0 && (modifiers & e.BUTTON3_MASK) == 0)
      {
        String hyperName = htmlObjects.getHyperLink(x, y+Y);
        if (hyperName != null)
        {
            if(linkListeners.size() > 0)
                for(int i = 0; i < linkListeners.size(); i++)
                    ((htmlLinkListener)linkListeners.elementAt(i)).handleLink(new htmlLinkEvent(this, htmlLinkEvent.LINK_ACTIVATED, hyperName));
            else defaultLinkHandler(hyperName);
        }
      }
  }

    /**
     * A lone "#" is ignored. For "#anchor" the current position is recorded and the view scrolls
     * to the anchor, clamped the same way as in paint. Any other link goes to goTo.
     */
    public void defaultLinkHandler(String hyperName)
    {
        if (hyperName.startsWith("#"))
        {
            if (hyperName.length() < 2) return;

            hyperName = hyperName.substring(1, hyperName.length());
            int y = htmlObjects.getHyperLinkPosition(hyperName);
            if (y != -1)
            {
                manageStack();
                int vheight = getSize().height/12; // characters visible in scrollbar
                int sbmax = (image.getHeight(this)-12)/12;

                Y = Math.max(0, Math.min((sbmax-vheight)*12, y));
                sb.setValues(Y/12, vheight, 0, sbmax);
                repaint();
            }
        }
        else goTo(hyperName);
    }


  public void mouseClicked(MouseEvent e){}
  public void mouseReleased(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}


  public void addActionListener(ActionListener l)
  {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public void removeActionListener(ActionListener l)
  {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  /**
   * Scrolls so object thisIndex is at the top, clamped to the image height. No history is recorded
   * here.
   */
  private void goTo(int thisIndex)
  {
    int vheight = getSize().height/12; // characters visible in scrollbar
    int sbmax = (image.getHeight(this)-12)/12;
    Y = Math.max(0, Math.min((sbmax-vheight)*12, htmlObjects.getTopPosition(thisIndex)));
    sb.setValues(Y/12, vheight, 0, sbmax);
    repaint();
  }
    /**
     * Records the current file and top object before a move, unless disableStack consumes this
     * call.
     */
    private void manageStack()
    {
        if (hsm == null) return; // stacks not enabled

        if (!disableStack)
        {
            htmlStackObject hso = new htmlStackObject(
                    htmlObjects.getFileName(),
                    htmlObjects.getTopObject(Y));
            hsm.addURL(hso);
        }
        else disableStack = false;
    }


    /**
     * For "#anchor" with no image yet, the link is saved in pendingLink and replayed from paint.
     * If the anchor is not found, the view goes to the top. Other links are split by getContext.
     * The same file recurses with "#anchor". A cached file becomes current and defers its anchor
     * to paint. An uncached file is recorded, loaded, and retried with disableStack set, so the
     * retry does not record the move again.
     */
    public synchronized void goTo(String context) // "#anchor" on this page, or "file" / "file#anchor"
    {
        clearHighlights();

        if(context.startsWith(DYN_PREFIX))
            context = context.substring(DYN_PREFIX.length(), context.length());

        if (context == null || context.length() < 2) { repaint(); return; }

        context = context.trim();

        if (context.startsWith("#")) // link in the same page
        {
            if (image == null)
            {
              pendingLink = context; // don't have a valid image right now
              repaint();
              return;
            }
            if (pendingLink == null)
              manageStack();

            context = context.substring(1, context.length()); // remove '#'

            int y = htmlObjects.getHyperLinkPosition(context);
            if (y != -1)
            {
                int vheight = getSize().height/12; // characters visible in scrollbar
                int sbmax = (image.getHeight(this)-12)/12;

                Y = Math.max(0, Math.min((sbmax-vheight)*12, y));
                sb.setValues(Y/12, vheight, 0, sbmax);
                repaint();
            }
            else
            {
                int vheight = getSize().height/12; // characters visible in scrollbar
                int sbmax = (image.getHeight(this)-12)/12;
                Y = 0;
                sb.setValues(0, vheight, 0, sbmax);
                repaint();
            }
        }
        else // a link in a different page
        {
            htmlContext hc = getContext(context);

            // getContext keeps the '#' on the anchor, so this recursion goes down the in-page
            // branch.
            if (hc.getFileName().equals(htmlObjects.getFileName())) // in this file
            {
                if (hc.getContext() != null)
                    goTo(hc.getContext()); // go to reference on same page
                else
                {
                    Y = 0; // top of page
                    sb.setValue(0);
                    repaint();
                }
            }
            else if (htmlVectors.get(hc.getFileName()) != null) // different file already loaded
            {
              manageStack();

              htmlObjects = (htmlVector)htmlVectors.get(hc.getFileName());
              redraw = true;

              // The page must be rendered again before anchor positions apply, so the jump waits
              // for paint.
              if (hc.getContext() != null)
              {
                pendingLink = hc.getContext();
                repaint();
              }
              else  // go to top of page
              {
                Y = 0; // top of page
                sb.setValue(0);
                repaint();
              }
            }
            else  // add the file
            {
              manageStack();
              // The retry below passes through manageStack again, and this flag stops a second
              // entry for the same move.
              disableStack = true;

              setWaitCursor();
              addFile(inst, hc.getFileName(), zipfile);
              goTo(context);  // try again now that the file is loaded
            }
        }
    }



  /**
   * Records the move, loads the file if it is not cached, and leaves the index jump to paint after
   * the new page is rendered.
   */
  public void goTo(String filename, int thisIndex)
  {
    clearHighlights();

    manageStack();

    htmlObjects = (htmlVector)htmlVectors.get(filename);
    if (htmlObjects == null)
    {
      addFile(inst, filename, zipfile);
      htmlObjects = (htmlVector)htmlVectors.get(filename);
    }
    redraw = true;

    pendingIndex = thisIndex;
    repaint();
  }


  /**
   * Hands the current position to the history manager, which returns the target or null. Within
   * the same file it just scrolls. Otherwise disableStack stops goTo(filename, index) from
   * recording a history move as a new one.
   */
  public void goBack()
  {
    if (hsm == null) return; // stacks not enabled
    clearHighlights();

    int thisIndex = htmlObjects.getTopObject(Y);
    String thisFilename = htmlObjects.getFileName();

    htmlStackObject hso =new htmlStackObject(thisFilename, thisIndex);

    hso = hsm.goBack(hso);
    if (hso == null) return;

    thisFilename = hso.getFileName();
    thisIndex = hso.getIndex();
    if (thisFilename.equals(htmlObjects.getFileName()))
      {  goTo(thisIndex); return; }

    disableStack = true;

    goTo(thisFilename, thisIndex);
  }


  /**
   * Mirrors goBack, using the forward history.
   */
  public void goForward()
  {
    if (hsm == null) return; // stacks not enabled
    clearHighlights();

    int thisIndex = htmlObjects.getTopObject(Y);
    String thisFilename = htmlObjects.getFileName();

    htmlStackObject hso = new htmlStackObject(thisFilename, thisIndex);

    hso = hsm.goForward(hso);
    if (hso == null) return;

    thisFilename = hso.getFileName();
    thisIndex = hso.getIndex();
    if (thisFilename.equals(htmlObjects.getFileName()))
      { goTo(thisIndex); return; }

    disableStack = true;     // dont stack on refresh

    goTo(thisFilename, thisIndex);  // go to correct file & location
  }


  /**
   * find starts at the first object. findNext continues from where the last match ended.
   */
  public void find(Container parent, String text, boolean matchCase, boolean wholeWord)
  {
    findText(parent, text, matchCase, wholeWord, 0);
  }

  public void findNext(Container parent, String text, boolean matchCase, boolean wholeWord)
  {
    findText(parent, text, matchCase, wholeWord, lastSearchIndex);
  }

    /**
     * Pops each saved region and draws it back onto image. Any exception ends the loop silently,
     * leaving the remaining entries on the stack.
     */
    public void clearHighlights()
    {
        try
        {
            while(!oldImages.isEmpty())
            {
                htmlOldImage old = (htmlOldImage)oldImages.pop();
                Graphics g = image.getGraphics();
                old.draw(g, this);

                g.dispose();
            }
        }
        catch(Exception e) {}
    }


  /**
   * Splits the query with htmlLineBreak and drops single-space segments. For each start index it
   * compares the segments with consecutive htmlWord objects, using a substring test or trimmed
   * equality, case-folded unless matchCase. A mismatch empties foundWord and moves to the next
   * start. j reaching wordVec.size() marks a full match.
   */
  private void findText(Container parent, String text, boolean matchCase, boolean wholeWord, int index)
  {
    int first = 0, last = 0, i = 0, j = 0;
    Vector wordVec = new Vector();
    Stack foundWord = new Stack();
    htmlObject word = null;
    String wordStr = null;

    clearHighlights();

    if (text == null || text.trim().length() == 0)
    {
      htmlMessageBox.showMessage(parent, resources.getString(htmlResources.NO_ENTRY),
                                         resources.getString(htmlResources.INFORMATION),
                                         resources.getString(htmlResources.BLDR_DLG_OK));
      return;
    }
    if (htmlObjects.size() == 0)
    {
      htmlMessageBox.showMessage(parent, resources.getString(htmlResources.NOTHING),
                                         resources.getString(htmlResources.INFORMATION),
                                         resources.getString(htmlResources.BLDR_DLG_OK));
      return;
    }

    // A start past the end wraps to the beginning, so findNext starts over after the last match on
    // the page.
    if (index >= htmlObjects.size())
      index = 0;

    htmlLineBreak lb = new htmlLineBreak(text);
    first = lb.first();
    last = lb.next();
    while (last != -1)
    {
      String s = text.substring(first, last);
      if (!s.equals(" "))
        wordVec.addElement(s);

      first = last;
      last = lb.next();
    }

    for (i = index; i < htmlObjects.size(); i++)
    {
      for (j = 0; (j < wordVec.size()) && ((i + j) < htmlObjects.size()); j++)
      {
        String wordToFind = (String)wordVec.elementAt(j);

        wordStr = null;
        while(true) // get the word
        {
          // A non-word object at i + j advances i itself, so the start of the phrase shifts past
          // it.
          word = (htmlObject)htmlObjects.elementAt(i + j);

          if (word instanceof htmlWord)
          {
            wordStr = word.toString();
            break;
          }

          if (++i + j >= htmlObjects.size())
            break;
        }

        if (wordStr == null)  // the page ended before the phrase did
        {
          foundWord.removeAllElements();
          break;
        }
        else
        {
          boolean word_found = true;
          if (matchCase)
          {
            if (!wholeWord)
              word_found = (wordStr.indexOf(wordToFind) != -1);
            else
              word_found = wordStr.trim().equals(wordToFind.trim());
          }
          else
          {
            if (!wholeWord)
              word_found = wordStr.toLowerCase().indexOf(wordToFind.toLowerCase()) != -1;
            else
              word_found = wordStr.toLowerCase().trim().equals(wordToFind.toLowerCase().trim());
          }

          if (!word_found)
          {
            while(!foundWord.isEmpty())
              foundWord.pop();
            break;
          }

          word = (htmlObject)htmlObjects.elementAt(i + j);
          // Records the word's index and its box, with the top taken from the word's position,
          // height, real size and descent.
          foundWord.push(new htmlFoundText(i + j, ((htmlWord)word).xy.x,
                                               ((htmlWord)word).xy.y + ((htmlWord)word).height -
                                                    ((htmlWord)word).getRealSize().height + ((htmlWord)word).getMaxDescent(),
                                               ((htmlWord)word).getRealSize().width,
                                               ((htmlWord)word).getRealSize().height));
        }
      }
      if (j == wordVec.size())
        break;
    }

    // The outer loop runs off the end only when no start index matched the whole phrase.
    if (i >= htmlObjects.size())
    {
      htmlMessageBox.showMessage(parent, resources.getString(htmlResources.NOT_FOUND),
                                         resources.getString(htmlResources.INFORMATION),
                                         resources.getString(htmlResources.BLDR_DLG_OK));
    }
    else
    {
      try
      {
        // Each matched box is cropped from the image, colour-reversed through
        // htmlReverseImageFilter and drawn back in place. Because the stack pops in reverse, i
        // ends at the first matched word.
        while(!foundWord.isEmpty())
        {
          htmlFoundText fw = (htmlFoundText)foundWord.pop();
          CropImageFilter filt = new CropImageFilter(fw.getX(),
                                                     fw.getY(),
                                                     fw.getWidth(),
                                                     fw.getHeight());
          ImageProducer prod = new FilteredImageSource(image.getSource(), filt);
          Image cropped = createImage(prod);

          htmlReverseImageFilter rf = new htmlReverseImageFilter();
          ImageProducer rp = new FilteredImageSource(cropped.getSource(), rf);
          Image rci = createImage(rp);

          Graphics g = image.getGraphics();
          g.drawImage(rci, fw.getX(),
                         fw.getY(),
                         fw.getWidth(),
                         fw.getHeight(), this);

          /* We should dispose every graphics object that is not provided
             by client, because they consume window system resources */
          g.dispose();

          i = fw.getIndex();

          // save the highlighted region so it can be restored later
          Image tmp = createImage(fw.getWidth(), fw.getHeight());
          Graphics gs = tmp.getGraphics();
          gs.drawImage(rci, 0, 0, this);

          gs.dispose();

          oldImages.push(new htmlOldImage(tmp, fw.getX(),
                                               fw.getY(),
                                               fw.getWidth(),
                                               fw.getHeight()));
        }
      }
      catch(Exception e) {}
      // For example, a two-word match at objects 40 and 41 scrolls to 40 and sets lastSearchIndex
      // to 40 + 2 = 42.
      goTo(i);
      lastSearchIndex = i + j;
    }
  }

    /**
     * Splits at the first '#' and keeps the '#' on the anchor, so "a.html#b" gives file "a.html"
     * and context "#b". Without a '#', the context is null.
     */
    private htmlContext getContext(String name)
    {
        htmlContext hc;
        int endpos;

        if ((endpos = name.indexOf("#")) != -1)
            hc = new htmlContext(name.substring(0, endpos), name.substring(endpos, name.length()));
        else hc = new htmlContext(name, null);

        return hc;
  }

    public void printHelpFile(Frame f)
    {
        Properties p = new Properties();
        // inst is cast to Frame here. The print dialog opens only when getPrintJob returns a job,
        // and it returns null if the user cancels.
        PrintJob j = getToolkit().getPrintJob((Frame)inst, htmlObjects.getFileName(), p);
        if (j != null)
        {
            new htmlPrintDialog(j, f, htmlObjects.getFileName(), inst, zipfile, resources).setVisible(true);
        }
    }

    public String getCurrentFileName()
    {
        return htmlObjects.getFileName();
    }

    public void setMaxCache(int value)
    {
        // Negative values become 0, which turns off cache trimming.
        maxCache = Math.max(0, value);
    }

    public int getMaxCache()
    {

        return maxCache;
    }
    public void resetStacks()
    {

        if (hsm != null)
            hsm.resetStacks();

    }

    public void setJhelpListener(htmlJhelpListener l)
    {
        jhelpListener = l;
    }


    /**
     * Releases the offscreen image's resources when the canvas is collected.
     */
    protected void finalize()
    {
        if (image != null)
        {
            image.flush();
            image = null;
        }
        try
        { Runtime.getRuntime().gc();
        }
        catch(Exception e) {}
    }
}
