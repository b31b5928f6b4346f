/*
 * Tests XmlLoader on files written to a temporary folder. Broken and missing files surface as
 * CldrException carrying the parser's message. Validation is on by default and can be switched off
 * with setValidating(false). A DTD named by a relative system id is found relative to the XML
 * file.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlLoaderTest
{
    @TempDir
    Path mDir;
    
    /**
     * Creates parent folders first so nested paths can be written.
     */
    String write(String name, String text) throws Exception
    {
        Path p = mDir.resolve(name);
        Files.createDirectories(p.getParent());
        return Files.writeString(p, text).toString();
    }
    
    @Test
    void brokenAndMissingFilesGiveParserMessage() throws Exception
    {
        XmlLoader loader = new XmlLoader(write("broken.xml", "<a><b></a>"));
        loader.setValidating(false);
        CldrException e = assertThrows(CldrException.class, loader::getDocument);
        // The mismatched end tag makes the parser's message name the unclosed element b.
        assertTrue(e.getMessage().contains("\"b\""), e.getMessage());
        
        String missing = mDir.resolve("puuttuu.xml").toString();
        e = assertThrows(CldrException.class,
                () -> new XmlLoader(missing).getDocument());
        assertTrue(e.getMessage().contains(missing), e.getMessage());
    }
    
    @Test
    void validationRefusesWhatDtdForbids() throws Exception
    {
        // The internal DTD declares a as EMPTY, so the child b makes the file invalid; it parses
        // only when validation is off.
        String invalid = write("invalid.xml",
                "<!DOCTYPE a [<!ELEMENT a EMPTY>]><a><b/></a>");
        assertThrows(CldrException.class,
                () -> new XmlLoader(invalid).getDocument());
        
        XmlLoader loader = new XmlLoader(invalid);
        loader.setValidating(false);
        assertEquals("a", loader.getDocument().getDocumentElement().getTagName());
    }
    
    @Test
    void relativeDtdResolvesFromFilesOwnFolder() throws Exception
    {
        // The space and '#' in the folder name must be escaped once the path becomes a URI, so DTD
        // resolution is tested with both.
        write("c l#dr/common/dtd/ldml.dtd", "<!ELEMENT ldml EMPTY>");
        String fi = write("c l#dr/common/main/fi.xml",
                "<!DOCTYPE ldml SYSTEM \"../../common/dtd/ldml.dtd\"><ldml/>");
        
        // Validation needs the DTD; the working folder is not the file's.
        assertEquals("ldml",
                new XmlLoader(fi).getDocument().getDocumentElement().getTagName());
    }
    
}// end of class XmlLoaderTest
