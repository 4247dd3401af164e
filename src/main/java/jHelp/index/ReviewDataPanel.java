/*
 * Shows a read-only HTML summary of the settings collected by the other wizard panels, so the user
 * can check them before finishing. The only child is an htmlHelpPanel. Each time the panel is
 * positioned, setBounds rebuilds the report and points the wizard's help at this page.
 * createReport reads the project file, index file, document path, three yes/no options and the
 * selected documents from the IndexNamePanel and FileSelectionPanel.
 */
package jHelp.index;

import jHelp.htmlHelpPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.ResourceBundle;

import moondog.wizard.WizardFrame;

/**
 * Review Project Data Panel
 * <br>
 * This panel lets the user review the project data.
 */
class ReviewDataPanel extends Panel
{
    IndexNamePanel inp;
    FileSelectionPanel fsp;
    htmlHelpPanel status;
    WizardFrame wf;
    static ResourceBundle resources = ResourceBundle.getBundle("jHelp.index.IndexResources");

    /**
    * Constructor for ReviewDataPanel requires a WizardFrame
    * @param  WizardFrame wf        the WizardFrame for which this panel will work
    * @param  IndexNamePanel  inp   the first panel of the application
    * @param  FileSelectionPanel  fsp   the second panel of the application
    */
    public ReviewDataPanel(WizardFrame wf, IndexNamePanel inp, FileSelectionPanel fsp)
    {
        this.inp = inp;
        this.fsp = fsp;
        this.wf = wf;
        // The status panel is the only child and renders the report markup.
        status = new htmlHelpPanel(wf, null);
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);
        c.insets = new Insets(0, 0, 0, 0);
        // Weights of 1.0 with BOTH fill and REMAINDER width make the report area fill the whole
        // panel as it resizes.
        c.weighty = 1.0;  
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(status, c);
        add(status);
    }

    /**
    * Rebuilds the report whenever the panel is positioned
    */
    public void setBounds(int x, int y, int w, int h)
    {
        super.setBounds(x, y, w, h);
        // The report is rebuilt on every repositioning, so values edited on earlier pages appear
        // the next time this panel is laid out.
        this.createReport();
        wf.setHelpFile("panel3.html");
    }

    /**
    * Used to assemble a report
    */
    public void createReport()
    {
        // Each section is a blue sans-serif label from the bundle followed by its value in
        // teletype.
        String report = "<html><body bgcolor=lightGray>";
        report += "<p><font face=sansserif color=blue>"; 
        report += resources.getString("k17") + "</font><br><tt>";
        String s = inp.getProjectFile();
        // An empty value is shown as the k24 text; a null value would throw here.
        if(s.length() == 0)
        {
            s = resources.getString("k24");
        }
        report += s + "</tt></p>";
        report += "<p><font face=sansserif color=blue>"; 
        report += resources.getString("k18") + "</font><br>";
        s = inp.getIndexFile();
        if (s.length() == 0)
        {
            s = resources.getString("k24");
        }
        report += "<tt>" + s + "</tt></p>";
        report += "<p><font face=sansserif color=blue>"; 
        report += resources.getString("k19") + "</font><br>";
        s = inp.getDocumentPath();
        if(s.length() == 0)
        {
            s = resources.getString("k24");
        }
        report += "<tt>" + s + "</tt></p>";
        report += "<p><font face=sansserif color=blue>"; 
        report += resources.getString("k20") + "</font><tt>";
        // Each boolean option is shown as k25 when true and k26 when false.
        report += (inp.useHeaders() ? resources.getString("k25") : resources.getString("k26")) + "</tt></p>";
        report += "<p><font face=sansserif color=blue>"; 
        report += resources.getString("k21") + "</font><tt>"; 
        report += (inp.useTitles() ? resources.getString("k25") : resources.getString("k26")) + "</tt></p>";
        report += "<p><font face=sansserif color=blue>"; 
        report += resources.getString("k32") + "</font><tt>"; 
        report += (inp.doWordList() ? resources.getString("k25") : resources.getString("k26")) + "</tt></p>";
        report += "<p><font face=sansserif color=blue>"; 
        report += resources.getString("k22") + "</font><br><ul>";
        String[] docs = fsp.getDocs();
        // Each document becomes one list item. The list tags are written even when it is empty,
        // and in that case the k23 text follows them.
        for(int i = 0; i < docs.length; i++)
        {
            report += "<li><tt>"  + docs[i] + "</tt></li>";
        }
        report += "</ul>";
        if(docs.length == 0)
        {
            report += "<tt>" + resources.getString("k23") + "</tt>";
        }
        report += "</body></html>";
        // The whole markup is replaced at once rather than appended to.
        status.setText(report);
    }
}
