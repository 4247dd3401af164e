/*
 * Supplies the English text for the index wizard as a list bundle, which both panels load by base
 * name and read by keys k0 through k33.
 */
package jHelp.index;

import java.util.ListResourceBundle;

public class IndexResources 
    extends ListResourceBundle
    implements IndexKeys {
        public Object[][] getContents() {
            return contents;
        }

        /**
         * getContents returns this array itself. The panels look strings up by key, so a renamed
         * or removed key makes getString throw MissingResourceException. A locale-specific bundle
         * with the same base name takes priority over these strings for its locale, and getBundle
         * falls back to this class for any other locale.
         */
        static final Object[][] contents = {
            /*  === i18n keys === */
            {"k0", "jHelp Index Builder"}, 
            {"k1", "Save the current project?"}, 
            {"k2", "Error saving project file."}, 
            {"k3", "Browse..."}, 
            {"k4", "Include Headers in Index"}, 
            {"k5", "Show Document Titles in Index"}, 
            {"k6", "Project:"}, 
            {"k7", "Name of Index File to Generate:"}, 
            {"k8", "Help Document Directory"}, 
            {"k9", "Help Index File"}, 
            {"k10", "Index Wizard Project File"}, 
            {"k11", "Add"}, 
            {"k12", "Remove"}, 
            {"k13", "Select All"}, 
            {"k14", "Available Files"}, 
            {"k15", "Selected Files"}, 
            {"k16", "Invalid Document Directory"}, 
            {"k17", "Project File"}, 
            {"k18", "Create Index File"}, 
            {"k19", "Document Directory"}, 
            {"k20", "Include Headers: "}, 
            {"k21", "Include Titles: "}, 
            {"k22", "Selected Documents"}, 
            {"k23", "None Selected (required)"}, 
            {"k24", "None Specified (required)"},
            {"k25", "YES"},
            {"k26", "NO"}, 
            {"k27", "Invalid Project Name."},
            {"k28", "Invalid Index Name."},
            {"k29", "No document files were selected."},
            {"k30", "Are you sure that you want to quit?"},
            {"k31", "Generate Word List"},
            {"k32", "Generate Word List: "},
            {"k33", "Refresh List"}
        };
}
