/*
 * Drives Cldr end to end through real Swing windows: each test writes a small XML file to a
 * temporary folder, builds Cldr, finds the showing frame titled "CLDR avustaja" and inspects its
 * JTree. describe flattens the tree model into one string, and renderRows reads each row's label
 * and tooltip on the event thread.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * The main window as the program builds it: tree, renderer and a bad path.
 */
class CldrTest
{
    /**
     * Besides elements this holds a comment and text content; the expected tree has neither as a
     * node, and lists an element's attributes before its child elements.
     */
    static final String XML = "<?xml version=\"1.0\"?>\n"
            + "<ldml v=\"1\"><!-- c -->\n"
            + "  <identity><version number=\"42\"/></identity>\n"
            + "  <language a=\"fi\" b=\"x\">suomi</language>\n"
            + "</ldml>\n";
    
    @TempDir
    Path mDir;
    
    @AfterEach
    void disposeWindows()
    {
        // Disposed frames stop showing, so windowTree, which checks isShowing, finds only the next
        // test's frame.
        for (Window w : Window.getWindows())
        {
            w.dispose();
        }
    }
    
    String writeXml() throws Exception
    {
        return Files.writeString(mDir.resolve("fi.xml"), XML).toString();
    }
    
    /**
     * Depth-first search in component order, returning the first JTree reached or null.
     */
    static JTree findTree(Container c)
    {
        for (Component k : c.getComponents())
        {
            // JTree is tested before Container because every JTree is also a Container.
            JTree t = k instanceof JTree ? (JTree) k
                    : k instanceof Container ? findTree((Container) k) : null;
            if (t != null)
            {
                return t;
            }
        }
        return null;
    }
    
    /**
     * Returns null when no such frame is showing, so callers then fail with a
     * NullPointerException.
     */
    static JTree windowTree()
    {
        for (Window w : Window.getWindows())
        {
            if (w.isShowing() && w instanceof JFrame
                    && "CLDR avustaja".equals(((JFrame) w).getTitle()))
            {
                return findTree(w);
            }
        }
        return null;
    }
    
    static String describe(DefaultMutableTreeNode node)
    {
        Object o = node.getUserObject();
        String s = o instanceof Attr ? "@" + ((Attr) o).getName()
                : ((Element) o).getTagName();
        Enumeration<?> kids = node.children();
        if (kids.hasMoreElements())
        {
            s += "(";
            while (kids.hasMoreElements())
            {
                s += describe((DefaultMutableTreeNode) kids.nextElement())
                        + (kids.hasMoreElements() ? " " : ")");
            }
        }
        return s;
    }
    
    @Test
    void loadsFileIntoWindowTree() throws Exception
    {
        new Cldr(writeXml());
        DefaultMutableTreeNode root =
                (DefaultMutableTreeNode) windowTree().getModel().getRoot();
        
        assertEquals("ldml(@v identity(version(@number)) language(@a @b))",
                describe(root));
        assertSame(((Element) root.getUserObject()).getOwnerDocument()
                .getDocumentElement(), root.getUserObject());
    }
    
    /** Each row's label text and tooltip, drawn as the tree draws them. */
    static List<String> renderRows(JTree tree) throws Exception
    {
        List<String> seen = new ArrayList<>();
        // invokeAndWait runs the walk on the event thread and blocks until it ends, so seen is
        // complete on return.
        SwingUtilities.invokeAndWait(() ->
        {
            // getRowCount is read again on each pass, so rows revealed by earlier expansions are
            // expanded too and the whole tree opens in one loop.
            for (int row = 0; row < tree.getRowCount(); row++)
            {
                tree.expandRow(row);
            }
            for (int row = 0; row < tree.getRowCount(); row++)
            {
                Object node = tree.getPathForRow(row).getLastPathComponent();
                JLabel label = (JLabel) tree.getCellRenderer()
                        .getTreeCellRendererComponent(tree, node, false,
                                true, false, row, false);
                Rectangle r = tree.getRowBounds(row);
                // A synthetic mouse move one pixel inside the row's bounds fetches the tooltip
                // shown when hovering that row.
                seen.add(label.getText() + " | " + tree.getToolTipText(
                        new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0,
                                r.x + 1, r.y + 1, 0, false)));
            }
        });
        return seen;
    }
    
    @Test
    void rendersLabelsAndTooltips() throws Exception
    {
        new Cldr(writeXml());
        List<String> seen = renderRows(windowTree());
        
        // An element with attributes gets one "(name=value)" line per attribute, joined by CRLF;
        // one without attributes gets an empty tooltip; attribute rows get none; text content
        // shows as tag: 'text'.
        assertEquals(List.of(
                "ldml | (v=1)",
                "v=1 | null",
                "identity | ",
                "version | (number=42)",
                "number=42 | null",
                "language: 'suomi' | (a=fi)\r\n(b=x)",
                "a=fi | null",
                "b=x | null"), seen);
    }
    
    @Test
    void rendersDefaultTreeBeforeLoading() throws Exception
    {
        new Cldr();
        
        // Before any file loads, the tree holds the sample model of a plain JTree, and only its
        // first three rows are compared.
        assertEquals(List.of("JTree | null", "colors | null", "blue | null"),
                renderRows(windowTree()).subList(0, 3));
    }
    
    @Test
    void badPathKeepsTreeAndShowsError() throws Exception
    {
        Cldr cldr = new Cldr(writeXml());
        Object root = windowTree().getModel().getRoot();
        List<String> titles = new ArrayList<>();
        // Every 100 ms on the event thread, records the title of each showing dialog and disposes
        // it, so the setFilePath call that opened it can finish.
        Timer closer = new Timer(100, e ->
        {
            for (Window w : Window.getWindows())
            {
                if (w instanceof JDialog && w.isShowing())
                {
                    titles.add(((JDialog) w).getTitle());
                    w.dispose();
                }
            }
        });
        closer.start();
        try
        {
            cldr.setFilePath(mDir.resolve("puuttuu.xml").toString());
        }
        finally
        {
            // Stopped in finally, so the timer cannot keep firing into later tests if setFilePath
            // throws.
            closer.stop();
        }
        
        assertEquals(1, titles.size());
        assertTrue(titles.get(0).startsWith("Virhe: "), titles.get(0));
        // A failed load leaves the same root object in the model, so the earlier tree stays.
        assertSame(root, windowTree().getModel().getRoot());
    }
    
}// end of class CldrTest
