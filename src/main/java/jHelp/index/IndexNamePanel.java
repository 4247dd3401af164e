/*
 * Collects the project file, the index file to generate, the help document directory and three
 * option checkboxes. Leaving the project field, or picking a project through Browse, calls
 * getProjectData. For a saved project it fills every other field; for a new one it derives the
 * index placeholder and document directory from the project's folder. The getters normalize typed
 * text, turning wildcard placeholders into empty strings and adding missing extensions. The file
 * selection page reads the document path each time it is laid out.
 */
package jHelp.index;

import java.awt.Checkbox;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ResourceBundle;

import moondog.widgets.EnterButton;
import moondog.widgets.ImageCanvas;
import moondog.wizard.WizardFrame;

class IndexNamePanel extends Panel 
        implements ActionListener {
  TextField project;
  TextField indexName;
  /**
   * Starts at the working directory. Loading a project or choosing an index file overwrites it.
   */
  TextField directory;
  EnterButton browsePrjButton;
  EnterButton browseButton;
  WizardFrame wf;
  Checkbox includeHeaders, includeTitles, doWords;

  static ResourceBundle resources = 
    ResourceBundle.getBundle("jHelp.index.IndexResources");

  public IndexNamePanel(WizardFrame wf, Image image) {
    this.wf = wf;

    // Losing focus reloads project data, so a typed name takes effect without Browse.
    FocusListener fl = new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        getProjectData();
      }
    };

    ImageCanvas ic = new ImageCanvas(image);
    // While a field still ends in the wildcard pattern, its getter returns an empty string.
    project = new TextField("*.iwp", 25);
    project.addKeyListener(wf.getKeyListener());
    project.addFocusListener(fl);
    indexName = new TextField("*.idx", 25);
    indexName.addKeyListener(wf.getKeyListener());
    directory = new TextField(System.getProperty("user.dir"), 25);
    directory.addKeyListener(wf.getKeyListener());
    browseButton = new EnterButton(resources.getString("k3"), this, 
                                   wf.getKeyListener());
    browsePrjButton = new EnterButton(resources.getString("k3"), this, 
                                      wf.getKeyListener());
    // Defaults are headers on, titles off and word list on; a loaded project overrides all three.
    includeHeaders = new Checkbox(resources.getString("k4"), true);
    includeHeaders.addKeyListener(wf.getKeyListener());
    includeTitles = new Checkbox(resources.getString("k5"), false);
    includeTitles.addKeyListener(wf.getKeyListener());
    doWords = new Checkbox(resources.getString("k31"), true);
    doWords.addKeyListener(wf.getKeyListener());

    // Rows are ended by REMAINDER. The project and index fields share their rows with
    // east-anchored Browse buttons, the directory field spans its row, and only the text fields
    // take extra width.
    GridBagLayout gridbag     = new GridBagLayout(); 
    GridBagConstraints c      = new GridBagConstraints();       

    setLayout(gridbag);

    c.insets                  = new Insets(0, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(ic, c); 
    add(ic);

    c.insets                  = new Insets(5, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    Label lbl = new Label(resources.getString("k6"));
    gridbag.setConstraints(lbl, c); 
    add(lbl);

    c.insets                  = new Insets(0, 0, 0, 5);
    c.weightx                 = 1.0;
    c.weighty                 = 0.0;
    c.fill                    = GridBagConstraints.HORIZONTAL; 
    c.gridwidth               = 1;
    c.anchor                  = GridBagConstraints.WEST;
    gridbag.setConstraints(project, c); 
    add(project); 

    c.insets                  = new Insets(0, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.EAST;
    gridbag.setConstraints(browsePrjButton, c); 
    add(browsePrjButton); 

    c.insets                  = new Insets(5, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    lbl = new Label(resources.getString("k7"));
    gridbag.setConstraints(lbl, c); 
    add(lbl);

    c.insets                  = new Insets(0, 0, 0, 5);
    c.weightx                 = 1.0;
    c.weighty                 = 0.0;
    c.fill                    = GridBagConstraints.HORIZONTAL; 
    c.gridwidth               = 1;
    c.anchor                  = GridBagConstraints.WEST;
    gridbag.setConstraints(indexName, c); 
    add(indexName); 

    c.insets                  = new Insets(0, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.EAST;
    gridbag.setConstraints(browseButton, c); 
    add(browseButton); 

    c.insets                  = new Insets(5, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    lbl = new Label(resources.getString("k8"));
    gridbag.setConstraints(lbl, c); 
    add(lbl);

    c.insets                  = new Insets(0, 0, 5, 5);
    c.weightx                 = 1.0;
    c.weighty                 = 0.0;
    c.fill                    = GridBagConstraints.HORIZONTAL; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    gridbag.setConstraints(directory, c); 
    add(directory); 

    c.insets                  = new Insets(5, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    gridbag.setConstraints(includeHeaders, c); 
    add(includeHeaders);

    c.insets                  = new Insets(5, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    gridbag.setConstraints(includeTitles, c); 
    add(includeTitles);

    c.insets                  = new Insets(5, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    gridbag.setConstraints(doWords, c); 
    add(doWords);
  }

  public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);
    wf.setHelpFile("panel1.html");
  }

  /**
   * A cancelled dialog yields null and leaves the field unchanged; a chosen project is loaded
   * immediately.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source.equals(browseButton)) {
      String retval; 
      if ((retval = selectIndexFile()) != null) {
        indexName.setText(retval);
      }
    } else if (source.equals(browsePrjButton)) {
      String retval; 
      if ((retval = selectProjectFile()) != null) {
        project.setText(retval);
        getProjectData();
      }
    }
  }

  /**
   * Opens in the current index name's folder when it contains a separator. A confirmed choice also
   * sets the document directory to that folder. Returns the folder plus file name, or null on
   * cancel.
   */
  public String selectIndexFile() {
    String retval = null;
    FileDialog fd = new FileDialog(wf, 
                                  resources.getString("k9"));
    // The placeholder normalizes to an empty string, giving end -1, so the dialog opens in its
    // default folder.
    String s = getIndexFile();
    int end = s.lastIndexOf(File.separator);

    if (end != -1) {
      fd.setDirectory(s.substring(0, end));
    }

    fd.setFile("*.idx");
    // FileDialog is modal, so show blocks until the choice is made.
    fd.show();

    if ((fd.getDirectory() != null) &&
        (fd.getFile() != null)) {
      retval = fd.getDirectory() + fd.getFile();
      setDocumentPath(fd.getDirectory());
    } 
 
    fd.dispose();
    return retval;
  }

  /**
   * Changes no other field; the caller loads the chosen project.
   */
  public String selectProjectFile() {
    String retval = null;
    FileDialog fd = new FileDialog(wf, 
                                  resources.getString("k10"));

    fd.setFile("*.iwp");
    fd.show();

    if ((fd.getDirectory() != null) &&
        (fd.getFile() != null)) {
      retval = fd.getDirectory() + fd.getFile(); 
    } 
 
    fd.dispose();
    return retval;
  }   

  /**
   * FileSelectionPanel compares this trimmed value with its last path to choose between refresh
   * and full reload.
   */
  public String getDocumentPath() { 
    return directory.getText().trim(); 
  }

  public void setDocumentPath(String s) {
    directory.setText(s);
  }

  public String getIndexFile() { 
    String retval = indexName.getText().trim();

    if (retval.endsWith("*.idx")) {
      retval = "";
    } else if ((retval.length() > 0) && 
               !retval.endsWith(".idx")) {
      retval += ".idx";
    }

    return retval;
  }

  public void setIndexFile(String s) {
    indexName.setText(s);
  }

  /**
   * "proj" gives "proj.iwp" and "*.iwp" gives "", following the same rules as getIndexFile.
   */
  public String getProjectFile() {
    String retval = project.getText().trim();

    if (retval.endsWith("*.iwp")) {
      retval = "";
    } else if ((retval.length() > 0) && 
               !retval.endsWith(".iwp")) {
      retval += ".iwp";
    }

    return retval;
  }

  public boolean useHeaders() {
    return includeHeaders.getState();
  }

  public void setHeaders(boolean state) {
    includeHeaders.setState(state);
  }

  public boolean useTitles() {
    return includeTitles.getState();
  }

  public void setTitles(boolean state) {
    includeTitles.setState(state);
  }

  public boolean doWordList() {
    return doWords.getState();
  }

  public void setWordList(boolean state) {
    doWords.setState(state);
  }

  /**
   * A readable project overrides index name, document directory and all checkboxes. An unreadable
   * one changes nothing.
   */
  public void getProjectData() {
    FileInputStream istream = null;
    File file = new File(getProjectFile());

    if (!file.exists()) {
      String s = new File(project.getText().trim()).getPath();
      int end = s.lastIndexOf(File.separator);

      if (end != -1) { 
        setIndexFile(s.substring(0, end) + 
                     File.separator + "*.idx"); 
        setDocumentPath(s.substring(0, end)); 
      }
      return;
    } 

    htmlHelpIndexBuilderProject proj;
    try {
      istream = new FileInputStream(file);
      ObjectInputStream in = openProject(istream);
      proj = (htmlHelpIndexBuilderProject) in.readObject();
    } catch (Exception e) {
      return;
    } finally {
      try { istream.close(); } catch (Exception ignore) { }
    }
    setIndexFile(proj.getTarget());
    setDocumentPath(proj.getDocDir());
    setHeaders(proj.useHeaders());
    setTitles(proj.useTitles());
    setWordList(proj.doWords());
  }

  /**
   * Same class filter as the file selection page. A rejected class throws InvalidClassException,
   * which getProjectData's catch turns into a silent return.
   */
  private static ObjectInputStream openProject(InputStream is)
      throws IOException {
    return new ObjectInputStream(is) {
      protected Class<?> resolveClass(ObjectStreamClass desc)
          throws IOException, ClassNotFoundException {
        String name = desc.getName();
        int dims = 0;
        while (name.charAt(dims) == '[') {
          dims++;
        }
        if (dims > 0) {
          if (name.charAt(dims) != 'L') {
            return super.resolveClass(desc);
          }
          // Strips the brackets, the 'L' and the trailing ';', so "[Ljava.lang.String;" becomes
          // "java.lang.String".
          name = name.substring(dims + 1, name.length() - 1);
        }
        // Everything before the last dot is the package. With no dot, max turns -1 into 0, giving
        // an empty package that is rejected.
        String pkg = name.substring(0, Math.max(name.lastIndexOf('.'), 0));
        if (!pkg.equals("java.lang") && !pkg.equals("java.util") &&
            !pkg.startsWith("jHelp.")) {
          throw new InvalidClassException(desc.getName(),
                                          "unexpected class in project file");
        }
        return super.resolveClass(desc);
      }
    };
  }
}
