import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * class XmlLoader
 *    lataa XML-dokumentin tiedostosta
 */
class XmlLoader
{
    /**
     * Loads one file into a DOM Document. Validation and namespace awareness both default to on.
     */
    String mXmlId; // tiedostonimi
    
    File mXmlFile;   // ladattava tiedosto
    
    boolean mIsValidating;
    
    boolean mIsNamespaceAware;
    
    
    
    XmlLoader(String filename)
    {
        mXmlId  = filename;
        mXmlFile = new File(mXmlId);
        mIsValidating = true;   // validoi oletuksena, voidaan kääntää pois
        mIsNamespaceAware = true;  // oletuksena kaikki huomioonotettua
        
    }// end of XmlLoader()
    
    void setValidating(boolean flag)
    {
        mIsValidating = flag;
    }
    
    void setNamespaceAware(boolean flag)
    {
        mIsNamespaceAware = flag;
    }
    
    
    

    Document getDocument() throws CldrException
    {
        // lataa Document
        return loadDocument();
    }// end of getDocument()



    /**
     * tekee parsinnan tiedostosta suoraan
     * @throws CldrException
     */
    private synchronized Document loadDocument() throws CldrException
    {
        // A new factory is made on each load, so this loader's current flags apply to it.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        
        dbf.setNamespaceAware(mIsNamespaceAware);
        dbf.setValidating(mIsValidating);
        
        
        
        // tee parseri
        
        try
        {
            // ulkoisia entiteettejä ei ladata
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Entity references that point outside the file are not fetched. A parser that does
            // not know a feature throws ParserConfigurationException, which ends up as a
            // CldrException.
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            
            // build builder
            DocumentBuilder builder = dbf.newDocumentBuilder();
            
            // Errors and warnings are rethrown just like fatal errors, so even a warning aborts
            // the parse.
            builder.setErrorHandler(new DefaultHandler()
                    {
                        public void fatalError(SAXParseException e)
                        throws SAXParseException
                        {
                            throw e;
                        }
                        public void error(SAXParseException e)
                                throws SAXParseException
                        {
                            throw e;
                        }
                        public void warning(SAXParseException e)
                                throws SAXParseException
                        {
                            
                            throw e;
                        }
                    }
            );
            
            // luo dokumentti
            FileInputStream in = new FileInputStream(mXmlFile);
            Document doc;
            try
            {
                // The file's URI is the base id, so relative references (a DOCTYPE's DTD) resolve
                // from the file's own folder.
                doc = builder.parse(in,mXmlFile.toURI().toString());
            }
            finally
            {
                // The stream is closed even when parsing throws.
                in.close();
            }
            
            
            // Return document
            return doc;
            
            
        }
        catch (SAXException se)
        {
            
            // Every failure reaches the caller as a CldrException that carries only the original
            // message.
            throw new CldrException(se);
            
        }
        catch (ParserConfigurationException spce)
        {
            throw new CldrException(spce);
        }
        catch (IOException ioe)
        {
            throw new CldrException(ioe);
        }
        
    }// end of loadDocument()
    
}// end of class XmlLoader
