package jHelp.tabs;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

/**
* TabPanel Class API
* <br>
* This class implements a tabbed-notepad-style element by creating
* a TabManager & TabSheet then updating them both as tabs are added 
* to the panel. 
* <br>Panels are then added to the panel's cardlayout as the tabs 
* are defined.
*/
public class TabPanel extends Panel implements ActionListener
{
    TabManager tm;
    TabSheet ts;
    Hashtable panels;
    CardLayout card;
    Panel current;

    /**
    * Class constructor
    * @param caption the caption of the intial tab
    * @param panel the panel to be attached to the intial tab
    */
    public TabPanel(String caption, Panel panel)
    {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        this.setLayout(gridbag);
        panels = new Hashtable();
        tm = new TabManager();
        tm.addActionListener(this);
        // Each panel's card name is its tab caption, so captions must be unique for card.show to
        // pick the right panel.
        Tab t = tm.add(caption);
        panels.put(t, panel);
        current = panel;
        ts = new TabSheet();
        card = new CardLayout();
        ts.setLayout(card);
        ts.add(panel, caption);
        c.insets = new Insets(0, 0, 0, 0);
        // The tab row takes no extra space and only stretches horizontally, while the sheet below
        // gets all extra width and height.
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(tm, c);
        this.add(tm);
        c.insets = new Insets(0,0,0,0);
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth=GridBagConstraints.REMAINDER;
        gridbag.setConstraints(ts, c);
        this.add(ts);
    }

    /**
    * Used to add another tab and panel to the group
    * @param caption the title of the new tab
    * @param panel the panel to be added to the new tab
    */
    public void add(String caption, Panel panel)
    {
        Tab t = tm.add(caption);
        panels.put(t, panel);
        // The card name matches the caption the tab sends as its action command.
        ts.add(panel, caption);
    }

    /**
    * handles action events; e.g., when the user clicks a tab
    */
    public void actionPerformed(ActionEvent e)
    {
        // The action command is the clicked tab's caption, which selects the card added under that
        // name.
        card.show(ts, e.getActionCommand());
        ts.repaint();
    }
}
