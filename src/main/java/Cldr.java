/*
 * Shows a window where the user picks an XML file and browses it as a tree of elements and their
 * attributes. main asks the user to accept the terms, then builds the window, optionally loading
 * the path given as the first argument. A chosen or given path goes through setFilePath, which
 * parses it with XmlLoader into a DOM Document. buildTreeModel then walks that document
 * recursively, wrapping each element and attribute in its own tree node, and installs the model on
 * the shared JTree. CldrTreeCellRenderer draws those nodes, and file or parse errors appear as
 * error dialogs while the previous tree stays.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Cldr
{
    /**
     * Single window owned by this instance; the constructor builds it and makes it visible, so
     * creating a Cldr opens it.
     */
    private JFrame          mFrame        = new JFrame("CLDR avustaja");
    /**
     * Its model is replaced on each successful load; until then it shows JTree's built-in sample
     * model.
     */
    private JTree           mTree;
    
    /** kertoo mistä dialogi avautuu oletuksena */
    String                  mDialogDir;
    
    public Cldr()
    {
        // Stacks the title, the file button and the scrolling tree vertically, with 5-pixel gaps
        // between them.
        Box main = new Box(BoxLayout.Y_AXIS);
        
        main.add(Box.createVerticalStrut(5));
        main.add(new JLabel("CLDR avustaja"));
        main.add(Box.createVerticalStrut(5));
        
        main.add(new JButton(
                new AbstractAction("Valitse XML tiedosto")
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        promptForFile();
                    }
                }));
        main.add(Box.createVerticalStrut(5));
        
        mTree = new JTree();
        mTree.setCellRenderer(new CldrTreeCellRenderer());
        // Registration makes the tree ask the renderer for per-cell tooltips; without it the
        // attribute lists from CldrTreeCellRenderer.getToolTipText never appear.
        ToolTipManager.sharedInstance().registerComponent(mTree);
        
        main.add(new JScrollPane(mTree));
        
        mFrame.setContentPane(main);
        
        mFrame.setSize(new Dimension(400,500));
        // Closing disposes only this frame rather than exiting the JVM.
        mFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        mFrame.setVisible(true);
    }
    
    public Cldr(String filepath)
    {
        // Builds and shows the window first, so mTree exists before setFilePath replaces its
        // model; the path is used as given, without canonicalizing.
        this();
        setFilePath(filepath);
    }
    
    /**
     * lataa puu
     * @param f
     */
    void setFile(File f)
    {
        try
        {
            // Canonicalizing resolves relative parts such as .. before loading; if it throws
            // IOException, the error is shown and nothing is loaded.
            setFilePath(f.getCanonicalPath());
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(null,
                    "Virhe: "+e.getMessage(),
                    "Virhe: "+e.getMessage(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * lataa puu
     * @param fp
     */
    void setFilePath(String fp)
    {
        try
        {
            // Validation is turned off, so a file that references a DTD loads without being
            // checked against it; namespace awareness stays at the loader's default.
            XmlLoader loader = new XmlLoader(fp);
            loader.setValidating(false);
            Document doc = loader.getDocument();
            
            TreeModel model = buildTreeModel(doc);
            
            // Reached only when parsing succeeded; on a CldrException the tree keeps its previous
            // model and the message is used as both dialog text and title.
            mTree.setModel(model);
        }
        catch (CldrException e)
        {
            JOptionPane.showMessageDialog(null,
                    "Virhe: "+e.getMessage(),
                    "Virhe: "+e.getMessage(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    
    //--------------------------------------------
    //
    // dialogidirin hakufunktiot
    //
    //--------------------------------------------
    void setDialogDir(String d)
    {
        mDialogDir = d;
    }
    String getDialogDir()
    {
        // Falls back lazily to the working directory from user.dir and keeps that value for later
        // calls.
        if (mDialogDir == null)
        {
            mDialogDir =  System.getProperty("user.dir");
        }
        return mDialogDir;
    }
    
    void promptForFile()
    {
        // tee dialogi
        JFileChooser fc = new JFileChooser(getDialogDir());
        
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Adds the XML filter alongside the chooser's all-files filter rather than replacing it.
        fc.addChoosableFileFilter(new XmlFileFilter());
        
        
        // Cancel, closing the dialog or a chooser error all return here with the current tree
        // unchanged.
        if (fc.showDialog(null,"Valitse XML tiedosto.")
                    != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        
        File file = fc.getSelectedFile();
    
        if (file == null)
        {
            return;
        }
        try
        {
            file = new File(file.getCanonicalPath());
            // The folder is remembered before the existence check, so the next dialog opens there
            // even if this file is missing.
            setDialogDir(file.getParent());
            if (!file.exists())
            {
                JOptionPane.showMessageDialog(null,
                        "Tiedostoa ei löydy",
                        "Tiedostoa ei löydy",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(null,
                    "Virhe: "+e.getMessage(),
                    "Virhe: "+e.getMessage(),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        setFile(file);
    }
    
    TreeModel buildTreeModel(Document doc)
    {
        Element el = doc.getDocumentElement();
        // The root node holds the document element itself; the renderer reads the DOM object back
        // from each node.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(el);
        findNodes(root,el);
        
        return new DefaultTreeModel(root);
    }
    
    /**
     * Adds parentEl's attributes under parentNode first, then each child element in document
     * order, recursing into each. Text, comments and other node kinds get no tree node. For
     * example, <ldml><identity version="1"/></ldml> gives ldml with the child identity, which has
     * the attribute node version under it.
     */
    void findNodes(DefaultMutableTreeNode parentNode,Element parentEl)
    {
        findAttrNodes(parentNode, parentEl);
        
        NodeList list = parentEl.getChildNodes();
        int listLen = list.getLength();
        for (int i=0;i<listLen;i++)
        {
            if (list.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                Element el = (Element) list.item(i);
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(el);
                
                parentNode.add(node);
                findNodes(node,el);
            }
        }
    }
    
    void findAttrNodes(DefaultMutableTreeNode node,Element parentEl)
    {
        // A null attribute map adds nothing; each attribute node stays a leaf because nothing is
        // added under it.
        NamedNodeMap list = parentEl.getAttributes();
        if (list != null){
            int len = list.getLength();
            for (int i=0;i<len;i++)
            {
                Attr attNode = (Attr) list.item(i);
                DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(attNode);
                node.add(treeNode);
            }
        }
    }
    
    //--------------------------------------------
    //
    // alkuparametrit ja kopyright
    //
    //--------------------------------------------
    public static void main(String[] args)
    {
        // Set before any component is built, so Swing components created afterwards use the
        // Finnish locale.
        Locale.setDefault(new Locale("fi","FI"));
        
        int response= JOptionPane.showConfirmDialog(null,
                "Cldr avustaja on copyright 2004 Erkki Esimerkki.\n"
                +"Käyttämällä ohjelmaa suostut käyttöehtoihin.\n"
                +"Käyttöehdot ohjelmalle ovat, että Erkki Esimerkki ei ole vastuussa ohjelman\n"
                +"mahdollisesti aiheuttamista vahingoista.\n"
                +"Jos et suostu käyttöehtoihin, sulje ohjelma.\n"
                +"Hyväksytkö ehdot?",
                "Varoitus",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE);
        
        // Any answer but yes exits, and that includes closing the dialog.
        if (response != JOptionPane.YES_OPTION)
        {
            System.exit(0);
        }
        
        // Only the first argument is used, as a file path; any further arguments are ignored.
        if (args.length < 1)
        {
            new Cldr();
        }
        else
        {
            new Cldr(args[0]);
        }
        
        
    }// end of main()
    
    
}// end of class Cldr
