import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Tiedostodialogin suodin: kansiot ja .xml-tiedostot.
 */
class XmlFileFilter extends FileFilter
{
    public boolean accept(File f)
    {
        // Folders pass so the user can move through them in the chooser.
        return f.isDirectory()
                || f.getName().toLowerCase(Locale.ROOT).endsWith(".xml");
    }
    
    public String getDescription()
    {
        return "XML tiedostot (*.xml)";
    }
    
}// end of class XmlFileFilter
