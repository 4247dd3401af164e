/*
 * Lets the user choose which .htm and .html files from the document directory go into the index by
 * moving names between an available list and a selected list. Each time the panel is laid out,
 * setBounds reads the directory from the shared IndexNamePanel. A new directory clears both lists,
 * reloads the saved selection from the project file, and rescans. An unchanged directory only
 * rescans. getFiles fills the available list with matching files not already selected and prunes
 * selected names whose files are gone, and button states follow the list counts after every move
 * or scan.
 */
package jHelp.index;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ResourceBundle;

import moondog.widgets.EnterButton;
import moondog.wizard.WizardFrame;

class FileSelectionPanel extends Panel 
        implements ActionListener {
  EnterButton addButton;
  EnterButton removeButton;
  EnterButton selectButton;
  EnterButton refreshButton;
  List availableFiles;
  List currentFiles;
  /**
   * Directory last listed. It is null before the first scan or after an invalid directory, which
   * forces the next setBounds to do a full reload.
   */
  String path;
  WizardFrame wf;
  String []extensions = { ".htm", ".html" };
  FileFilter filter;
  /**
   * Supplies the document directory and project file name on every layout, and getFiles may
   * rewrite its directory.
   */
  IndexNamePanel ip;

  static ResourceBundle resources = 
    ResourceBundle.getBundle("jHelp.index.IndexResources");

  public FileSelectionPanel(WizardFrame wf, 
                            IndexNamePanel ip) {
    this.wf = wf;
    this.ip = ip;
    filter = new FileFilter(extensions); 

    // Enter in either list moves that list's selected names to the other list, just as its button
    // does.
    KeyListener kl = new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        Object source = e.getSource();
  
        if (e.getKeyCode() == e.VK_ENTER) {
          if (source.equals(availableFiles)) {
            addFiles();
          } else if (source.equals(currentFiles)) {
            removeFiles();
          }
        }
      }
    };
    addButton = new EnterButton(resources.getString("k11"), this, 
                                wf.getKeyListener());
    removeButton = new EnterButton(resources.getString("k12"), this, 
                                   wf.getKeyListener());
    selectButton = new EnterButton(resources.getString("k13"), this, 
                                   wf.getKeyListener());
    refreshButton = new EnterButton(resources.getString("k33"), this, 
                                    wf.getKeyListener());
    // Both lists allow multiple selection and show eight rows. An action event from a list moves
    // its selection, like the buttons do.
    availableFiles = new List(8, true);
    availableFiles.addActionListener(this);
    availableFiles.addKeyListener(kl); 

    currentFiles = new List(8, true);
    currentFiles.addActionListener(this);
    currentFiles.addKeyListener(kl); 
    // Grid-bag rows, each ended by REMAINDER: a heading, then the available list (weightx 1, fill
    // BOTH) beside the Add/Select All/Refresh column, then a second heading, then the selected
    // list beside Remove.
    GridBagLayout gridbag     = new GridBagLayout(); 
    GridBagConstraints c      = new GridBagConstraints(); 

    setLayout(gridbag);

    c.insets                  = new Insets(0, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    Label lbl = new Label(resources.getString("k14"));
    gridbag.setConstraints(lbl, c); 
    add(lbl);

    c.insets                  = new Insets(0, 0, 5, 5);
    c.weightx                 = 1.0;
    c.weighty                 = 0.0;
    c.fill                    = GridBagConstraints.BOTH; 
    c.gridwidth               = 1;
    c.anchor                  = GridBagConstraints.WEST;
    gridbag.setConstraints(availableFiles, c); 
    add(availableFiles); 

    Panel buttonPanel = new Panel(new GridLayout(3, 1, 5, 5));
    buttonPanel.add(addButton);
    buttonPanel.add(selectButton);
    buttonPanel.add(refreshButton);
    c.insets                  = new Insets(0, 0, 5, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    gridbag.setConstraints(buttonPanel, c); 
    add(buttonPanel);

    c.insets                  = new Insets(0, 0, 0, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    lbl = new Label(resources.getString("k15"));
    gridbag.setConstraints(lbl, c); 
    add(lbl);

    c.insets                  = new Insets(0, 0, 5, 5);
    c.weightx                 = 1.0;
    c.weighty                 = 0.0;
    c.fill                    = GridBagConstraints.BOTH; 
    c.gridwidth               = 1;
    c.anchor                  = GridBagConstraints.WEST;
    gridbag.setConstraints(currentFiles, c); 
    add(currentFiles); 

    c.insets                  = new Insets(0, 0, 5, 0);
    c.weighty                 = 0.0;
    c.weightx                 = 0.0;
    c.fill                    = GridBagConstraints.NONE; 
    c.gridwidth               = GridBagConstraints.REMAINDER;
    c.anchor                  = GridBagConstraints.WEST;
    gridbag.setConstraints(removeButton, c); 
    add(removeButton);
  }

  /**
   * Rescans but keeps the selection, because only the available list is cleared. Buttons are
   * disabled first, since getFiles only ever re-enables them from its counts.
   */
  private void refresh() {
      availableFiles.removeAll();
      addButton.setEnabled(false);
      removeButton.setEnabled(false);
      selectButton.setEnabled(false);
      getFiles();
  }

  /**
   * Acts as the page-entry hook. On a new directory, or on the first visit when path is null,
   * readProjData must run before getFiles. That order lets saved names be excluded from the
   * available list and lets names of deleted files be pruned from the selection.
   */
  public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);

    if ((path != null) && 
        (ip.getDocumentPath().equals(path))) {
      refresh();
    } else {
      path = ip.getDocumentPath();
      availableFiles.removeAll();
      currentFiles.removeAll();
      readProjData();
      addButton.setEnabled(false);
      removeButton.setEnabled(false);
      selectButton.setEnabled(false);
      refreshButton.setEnabled(false);
      getFiles();
    }

    wf.setHelpFile("panel2.html");
  }

  /**
   * Missing project file, or any failure opening or reading it, returns with both lists untouched.
   */
  public void readProjData() {
    FileInputStream istream = null;
    File file = new File(ip.getProjectFile());
 
    if (!file.exists()) {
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
    // Reached only after a successful read, since the catch returns.
    setDocs(proj.getSources());
  }

  /**
   * Lets deserialization resolve only classes in java.lang, java.util or packages starting with
   * jHelp. Object arrays are checked by element class: for "[[Ljava.util.Vector;" dims is 2, the
   * char at 2 is 'L', and the substring gives "java.util.Vector". Primitive arrays such as "[I"
   * pass straight through. A name with no dot yields an empty package and is rejected.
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
          name = name.substring(dims + 1, name.length() - 1);
        }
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

  /**
   * Moves every selected name to the selected list. Remove turns on once anything is selected, and
   * Add and Select All turn off when nothing is left. With no selection, only the button checks
   * run.
   */
  public void addFiles() {
    String []items = availableFiles.getSelectedItems(); 

    for (int i=0; i < items.length; i++) {
      availableFiles.remove(items[i]); 
      currentFiles.addItem(items[i]);
    }

    if (currentFiles.getItemCount() > 0) {
        removeButton.setEnabled(true);
    }
  
    if (availableFiles.getItemCount() == 0) {
        addButton.setEnabled(false);
        selectButton.setEnabled(false);
    }
  }

  /**
   * Returned names are appended at the end of the available list. Add and Select All turn on if
   * that list is non-empty, and Remove turns off once the selection is empty.
   */
  public void removeFiles() {
    String []items = currentFiles.getSelectedItems();

    for (int i=0; i < items.length; i++) {
      currentFiles.remove(items[i]); 
      availableFiles.addItem(items[i]);
    }

    
    if (availableFiles.getItemCount() > 0) {
        addButton.setEnabled(true);
        selectButton.setEnabled(true);
    }

    if (currentFiles.getItemCount() == 0) {
        removeButton.setEnabled(false);
    }
  }

  /**
   * Select All only highlights every available entry; nothing moves until Add.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source.equals(selectButton)) {
      for (int i=0; i < availableFiles.getItemCount(); i++)
        availableFiles.select(i);
    }

    if (source.equals(addButton) ||
        source.equals(availableFiles)) {
      addFiles();
    }
    if (source.equals(removeButton) ||
        source.equals(currentFiles)) {
      removeFiles();
    }
    if (source.equals(refreshButton)) {
        refresh();
    }
  }

  /**
   * Lists path through the filter and reconciles both lists with the result. An invalid directory
   * shows the k16 message as a placeholder item, disables both lists and clears path so the next
   * setBounds reloads fully.
   */
  public void getFiles() {
    File dir = new File(path);
    String []entries;
    
    if (!dir.isDirectory()) {
      availableFiles.addItem(resources.getString("k16"));
      availableFiles.setEnabled(false);
      currentFiles.setEnabled(false);
      path = null;
      return;
    } else {
      availableFiles.setEnabled(true);
      currentFiles.setEnabled(true);
      refreshButton.setEnabled(true);
    }

    try {
      entries = dir.list(filter);

      // A null listing means the directory could not be read, so the path is reset to the parent
      // directory and listed again. If that also fails, the loop throws and the empty catch skips
      // the rest.
      if (entries == null) {
        ip.setDocumentPath(".." + File.separator);
        path = ip.getDocumentPath();
        dir = new File(path);
        entries = dir.list(filter);
      }

      // Names already selected are skipped, so each file sits in only one list. With entries a.htm
      // and b.htm and a.htm selected, only b.htm is added.
      for (int i=0; i < entries.length; i++) {
        boolean dupe = false;
        for (int j=0; j < currentFiles.getItemCount(); j++) {
          String s = currentFiles.getItem(j);
          if (s.equals(entries[i])) {
            dupe = true;
            break;
          }
        }
        if (!dupe) {
          availableFiles.addItem(entries[i]);
        }
      }

      // Drop selections whose files no longer exist.
      for (int i=0; i < currentFiles.getItemCount(); i++) {
        boolean exists = false;
        String s = currentFiles.getItem(i);

        for (int j=0; j < entries.length; j++) {
          if (s.equals(entries[j])) {
            exists = true;
            break;
          }
        }
        // Removal shifts later items down, so i steps back to recheck the same slot. For [x, y]
        // with x gone, i goes to -1, then 0, and y is checked next.
        if (!exists) {
          currentFiles.remove(s);
          i--;
        }
      }
    } catch (Exception e) {
    }
    
    if (availableFiles.getItemCount() > 0) {
      addButton.setEnabled(true);
      selectButton.setEnabled(true);
    }

    if (currentFiles.getItemCount() > 0) {
      removeButton.setEnabled(true);
    }
  }

  public String []getDocs() {
    return currentFiles.getItems();
  } 

  /**
   * Replaces the selection in the given order. In setBounds, getFiles then drops names whose files
   * no longer exist.
   */
  public void setDocs(String []docs) {
    currentFiles.removeAll();
    for (int i=0; i < docs.length; i++)
      currentFiles.addItem(docs[i]); 
  }

  /**
   * Setting the current document path makes the next setBounds only refresh, while null forces a
   * full reload.
   */
  public void setPath(String s) { path = s; }
}
