/*
 * Checks that a real temporary folder passes as a directory, and that for two files that do not
 * exist only an .xml ending, matched in any case, is accepted.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlFileFilterTest
{
    @Test
    void acceptsFoldersAndXmlInAnyCase(@TempDir Path dir)
    {
        XmlFileFilter filter = new XmlFileFilter();
        assertTrue(filter.accept(dir.toFile()));
        assertTrue(filter.accept(new File(dir.toFile(), "a.XML")));
        assertFalse(filter.accept(new File(dir.toFile(), "a.txt")));
    }
    
}// end of class XmlFileFilterTest
