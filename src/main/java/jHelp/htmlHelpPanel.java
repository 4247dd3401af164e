/*
 * Hosts an htmlHelpCanvas beside a vertical Scrollbar inside a sunken-border AWT Panel and keeps
 * the two in step: each scrollbar adjustment, scrolling key and pageUp/pageDown call ends with
 * canvas.setPosition(sb.getValue()). Most public methods forward straight to the canvas, so the
 * canvas owns documents, history stacks, caching and printing. The panel adds three things of its
 * own: it relays the canvas's htmlCanvasEvent actions to its own listeners, it remembers the
 * settings of the last non-blank find, and it resolves goTo targets against a settable base path.
 * Each constructor builds the scrollbar before the canvas, which receives it, and then calls
 * layoutComponents.
 */
package jHelp;

import java.awt.AWTEventMulticaster;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;

public class htmlHelpPanel extends Panel implements ActionListener,AdjustmentListener,htmlLinkListener
{
   /**
    * Targets that start with DYN_PREFIX reach the canvas with the prefix removed; DYNAMIC is
    * DYN_NAME in that prefixed form.
    */
   public final static String DYN_PREFIX = "dynamic:";
   public final static String DYN_NAME   = "_$$DYNAMIC$$_";
   public final static String DYNAMIC    = DYN_PREFIX+DYN_NAME;
   htmlHelpCanvas canvas;
   Scrollbar sb;
   private String lastSearchText;
   private boolean lastMatchCase;
   private boolean lastWholeWord;
   /**
    * Prepended by goTo to relative targets; setGoToBase turns null into an empty base, so this is
    * never null.
    */
   private String goToBase = "";
   /**
    * Listener chain built with AWTEventMulticaster; null while no listener is registered.
    */
   protected ActionListener actionListener;
   private ResourceBundle resources;
   private Object instance;

   /**
    * The shorter constructors fill in the default locale, and a scroll width of 0, which adds no
    * padding to the scrollbar.
    */
   public htmlHelpPanel(Object instance,String fileNames)
   { 
      this(instance,fileNames,Locale.getDefault());
   } 

   public htmlHelpPanel(Object instance,String fileNames,Object backButton,Object forwardButton)
   { 
      this(instance,fileNames,backButton,forwardButton,Locale.getDefault());
   }

   public htmlHelpPanel(Object instance,String fileNames,Object backButton,Object forwardButton,int scrollwidth)
   { 
      this(instance,fileNames,backButton,forwardButton,scrollwidth,Locale.getDefault());
   }


   public htmlHelpPanel(Object instance,String fileNames,int scrollwidth)
   { 
      this(instance,fileNames,scrollwidth,Locale.getDefault());
   }

   /**
    * The resource bundle must be loaded before the canvas is built, because the canvas receives
    * it; without back/forward buttons the canvas's shorter constructor is used.
    */
   public htmlHelpPanel(Object instance,String fileNames,Locale locale)
   { 
      this.instance = instance;
      resources = ResourceBundle.getBundle("jHelp.htmlResources",locale);
      sb = new Scrollbar();
      canvas = new htmlHelpCanvas(instance,fileNames,sb,resources);
      layoutComponents(0);
   }

   public htmlHelpPanel(Object instance,String fileNames,Object backButton,Object forwardButton,Locale locale)
   { 
      this.instance = instance;
      resources = ResourceBundle.getBundle("jHelp.htmlResources",locale);
      sb = new Scrollbar();
      canvas = new htmlHelpCanvas(instance,fileNames,sb,backButton,forwardButton,resources);
      layoutComponents(0);
   }

   public htmlHelpPanel(Object instance,String fileNames,Object backButton,Object forwardButton,int scrollwidth,Locale locale)
   { 
      this.instance = instance;
      resources = ResourceBundle.getBundle("jHelp.htmlResources",locale);
      sb = new Scrollbar();
      canvas = new htmlHelpCanvas(instance,fileNames,sb,backButton,forwardButton,resources);
      layoutComponents(scrollwidth);
   }
   public htmlHelpPanel(Object instance,String fileNames,int scrollwidth,Locale locale)
   { 
      this.instance = instance;
      resources = ResourceBundle.getBundle("jHelp.htmlResources",locale);
      sb = new Scrollbar();
      canvas = new htmlHelpCanvas(instance,fileNames,sb,resources);
      layoutComponents(scrollwidth);
   }
  
   /**
    * Puts the canvas and scrollbar in one GridBag row and wires the listeners; each constructor
    * calls it once, after canvas and sb exist.
    */
   private void layoutComponents(int scrollwidth)
   {
      GridBagLayout gridbag;
      GridBagConstraints c;
      gridbag = new GridBagLayout();
      c = new GridBagConstraints();
      setLayout(gridbag);

      c.insets = new Insets(0,0,0,0);
      // The canvas takes all spare width and height (weights 1.0, fill BOTH).
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.gridwidth = 1;
    
      c.fill = GridBagConstraints.BOTH;
      gridbag.setConstraints(canvas,c);
      add(canvas);
      // The scrollbar gets no spare width and stretches only vertically, and REMAINDER makes it
      // the last cell of the row; a positive scrollwidth becomes ipadx, so with 8 it is at least
      // its minimum width plus 8 pixels.
      c.weightx = 0.0;
      if(scrollwidth > 0)
         c.ipadx = scrollwidth;
      c.fill = GridBagConstraints.VERTICAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(sb,c);
      add(sb);

      lastSearchText = "";
      lastMatchCase = false;

      // Arrows move by the unit increment, Page keys by the block increment, and Home and End jump
      // to the ends, each clamped to the scrollbar's range; the canvas position is pushed after
      // any key, even an unhandled one. The listener sits on the panel, so it acts only while the
      // panel has keyboard focus, which pageUp and pageDown request.
      KeyListener keyListener = new KeyAdapter()
      {
         public void keyPressed(KeyEvent e)
         {
            int keyCode = e.getKeyCode();
            switch(keyCode)
            {
               case KeyEvent.VK_UP:
                  sb.setValue(Math.max(sb.getMinimum(),sb.getValue()-sb.getUnitIncrement()));
                  break;
               case KeyEvent.VK_DOWN:
                  sb.setValue(Math.min(sb.getMaximum(),sb.getValue()+sb.getUnitIncrement()));
                  break;
               case KeyEvent.VK_PAGE_UP:
                  sb.setValue(Math.max(sb.getMinimum(),sb.getValue()-sb.getBlockIncrement()));
                  break;
               case KeyEvent.VK_PAGE_DOWN:
                  sb.setValue(Math.min(sb.getMaximum(),sb.getValue()+sb.getBlockIncrement()));
                  break;
               case KeyEvent.VK_HOME:
                  sb.setValue(sb.getMinimum());
                  break;
               case KeyEvent.VK_END:
                  // AWT's Scrollbar limits the value to maximum minus visible amount, so End lands
                  // on the last full page.
                  sb.setValue(sb.getMaximum());
                  break;
               default:
                  break;
            }
            canvas.setPosition(sb.getValue());
         }
      };

      // Canvas actions reach actionPerformed, and link events come back through handleLink.
      canvas.addActionListener(this);
      addKeyListener(keyListener);
      sb.addAdjustmentListener(this);
      validate();
      canvas.addLinkListener(this);
   }

   /**
    * Only takes the scrollbar out of the layout; it stays registered, so keys and pageUp/pageDown
    * still set its value and the canvas position.
    */
   public void noScrollbar()
   {
       remove(sb);
   }

   public void pageUp()
   {
      // The step is a twelfth of the panel height minus 2: at 300 pixels high the value drops by
      // 300/12-2 = 23, stopping at 0.
      sb.setValue(Math.max(0,sb.getValue()-(getSize().height/12-2)));
      canvas.setPosition(sb.getValue());
      requestFocus();
   }
   /**
    * True while the value is above 0, the lower limit used by pageUp.
    */
   public boolean moreUp()
   {
      return (sb.getValue() > 0);
   }

   public void pageDown()
   {
      // Same step as pageUp, clamped at the maximum.
      sb.setValue(Math.min(sb.getMaximum(),sb.getValue()+(getSize().height/12-2)));
      canvas.setPosition(sb.getValue());
      requestFocus();
   }
   public boolean moreDown()
   {
      // The value stops at the maximum less the visible amount.
      return (sb.getValue() < sb.getMaximum() - sb.getVisibleAmount());
   }
   
   public String getCurrentFileName()
   {
      return canvas.getCurrentFileName();
   }
   /**
    * The 2,2,2,1 insets keep children off the two-pixel frame drawn by paint.
    */
   public final Insets getInsets()
   {
      return (new Insets(2,2,2,1));
   }


   /**
    * Draws a sunken frame from the parent's background: two darker lines along the top and left,
    * one brighter line along the bottom and right, then fills the inside with the plain
    * background.
    */
   public final void paint(Graphics g)
   {
      g.setColor(getParent().getBackground().darker());
      g.drawLine(0,0,0,getSize().height);
      g.drawLine(0,0,getSize().width,0);
      g.drawLine(1,1,1,getSize().height-1);
      g.drawLine(1,1,getSize().width-1,1);
      g.setColor(getParent().getBackground().brighter());
      g.drawLine(0,getSize().height-1,getSize().width-1,getSize().height-1);
      g.drawLine(getSize().width-1,getSize().height-1,getSize().width-1,0);
      g.setColor(getParent().getBackground());
      g.fillRect(2,2,getSize().width-4,getSize().height-4);
   }
   
   /**
    * Calls paint directly rather than the inherited update, which would clear the area first.
    */
   public final void update(Graphics g)
   {
      paint(g);
   }

   public void addFile(Object instance,String fileName)
   {
      canvas.addFile(instance,fileName);   
   }
   public void addHTMLString(Object instance,String content,String name)
   {
      canvas.addHTMLString(instance,content,name);   
   }
   public void addActionListener(ActionListener l)
   {
      actionListener = AWTEventMulticaster.add(actionListener,l);
   }
   public void removeActionListener(ActionListener l) 
   {
      actionListener = AWTEventMulticaster.remove(actionListener,l);
   }
  
  
   /**
    * Other action events from the canvas are dropped, and nothing is sent when no listener is
    * registered.
    */
   public void actionPerformed(ActionEvent e)
   {
      if((e instanceof htmlCanvasEvent) && (actionListener != null))
         actionListener.actionPerformed(e);
   }
   public void adjustmentValueChanged(AdjustmentEvent e)
   {
      canvas.setPosition(sb.getValue());
   }

   public void goBack()
   {
      canvas.goBack();
   }

   public void goForward()
   {
      canvas.goForward();
   }

   /**
    * A non-blank search is remembered for getLastSearchText and its peers and run by the canvas
    * with the parent as owner; null or whitespace-only text shows an information box and leaves
    * the remembered search unchanged.
    */
   void find(String t,boolean matchCase,boolean wholeWord)
   {
      if((t != null) && (t.trim().length() != 0))
      {
         lastSearchText = t;
         lastMatchCase = matchCase;
         lastWholeWord = wholeWord;
         canvas.find(getParent(),t,matchCase,wholeWord);
         return;
      }
      htmlMessageBox.showMessage(getParent(),
                             resources.getString(htmlResources.NO_ENTRY),
                             resources.getString(htmlResources.INFORMATION),
                             resources.getString(htmlResources.BLDR_DLG_OK));
   }

   /**
    * Same check and bookkeeping as find, but the canvas is asked for findNext.
    */
   void findNext(String t,boolean matchCase,boolean wholeWord)
   {
      if((t != null) && (t.trim().length() != 0))
      {
         lastSearchText = t;
         lastMatchCase = matchCase;
         lastWholeWord = wholeWord;
         canvas.findNext(getParent(),t,matchCase,wholeWord);
         return;
      }
      htmlMessageBox.showMessage(getParent(),
                             resources.getString(htmlResources.NO_ENTRY),
                             resources.getString(htmlResources.INFORMATION),
                             resources.getString(htmlResources.BLDR_DLG_OK));
   }

   String getLastSearchText()
   {
       return lastSearchText;
   }

   boolean getLastMatchCase()
   {
       return lastMatchCase;
   }

   boolean getLastWholeWord()
   {
       return lastWholeWord;
   }
   /**
    * Repaints at once so removed highlights vanish without waiting for another paint.
    */
   void clearHighlights()
   {
      canvas.clearHighlights();
      canvas.repaint();
   }
   /**
    * Targets starting with '#', 'file:' or 'http:' go to the canvas unchanged; one starting with
    * DYN_PREFIX loses the prefix, so 'dynamic:page' becomes 'page'; anything else gets goToBase in
    * front, so base 'docs/' turns 'intro.html' into 'docs/intro.html'. A null context throws
    * NullPointerException.
    */
   public void goTo(String context)
   {
      if(!context.startsWith("#") && !context.startsWith("file:") &&
         !context.startsWith(DYN_PREFIX) && !context.startsWith("http:"))
         context = goToBase + context;
      else if(context.startsWith(DYN_PREFIX))
         context = context.substring(DYN_PREFIX.length(),context.length());
      canvas.goTo(context);
   }

   /**
    * Unlike goTo(String), this always prefixes goToBase, whatever the filename starts with; the
    * query panel uses it to open a search hit at its index.
    */
   public void goTo(String filename,int index)
   {
      filename = goToBase + filename;
      canvas.goTo(filename,index);
   }

   public void setGoToBase(String path)
   {
       if(path == null)
          goToBase = "";
       else
          goToBase = path;
   }

   public void printHelpFile(Frame frame)
   {
      canvas.printHelpFile(frame);
   }
   public void setMaxCache(int value)
   {
      canvas.setMaxCache(value);
   }
   public int getMaxCache()
   {
      return canvas.getMaxCache();
   }

   /**
    * Loads the markup as an unnamed HTML string under the instance given at construction.
    */
   public void setText(String text)
   {
      addHTMLString(instance,text,null);
   }

   /**
    * Final, so overrides of handleLink can still fall back on the canvas's built-in link handling.
    */
   public final void handleDefaultLink(htmlLinkEvent e)
   {
      canvas.defaultLinkHandler(e.getLinkCommand());
   }
   /**
    * Default link behaviour; a subclass may override it to catch some links and pass the rest to
    * handleDefaultLink.
    */
   public void handleLink(htmlLinkEvent e)
   {
      handleDefaultLink(e);
   }

   public void resetStacks()
   {
      canvas.resetStacks();
   }
    
   public void enableStacks(Object backButton,Object forwardButton)
   {
      canvas.enableStacks(backButton,forwardButton);
   }

   public void setJhelpListener(htmlJhelpListener l)
   {
      canvas.setJhelpListener(l);
   }
}
