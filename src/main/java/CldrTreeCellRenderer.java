/*
 * Draws each tree cell with one shared JLabel that is reconfigured on every call, for nodes whose
 * user objects are DOM elements or attributes. The public TreeCellRenderer method sets the colors
 * and default text, then dispatches on the node's user object to the element or attribute
 * overload, which replaces the text. An element cell shows its tag name plus its own non-blank
 * text, and an attribute cell shows name=value. The last element drawn stays in mEl so that
 * getToolTipText, which the tree calls after rendering the hovered cell, can list that element's
 * attributes.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Piirtää DOM-puun solut: elementit ja attribuutit.
 */
class CldrTreeCellRenderer  extends JLabel
        implements TreeCellRenderer
{
    /**
     * Background for a selected cell while the tree has focus; mHiLightedColor is used for a
     * selected cell without focus, and unselected cells get mDefaultColor.
     */
    private Color mSelectedColor = new Color(0,120,255);
    private Color mHiLightedColor = new Color(0,160,255);
    private Color mDefaultColor =  Color.LIGHT_GRAY;
    private Color mEnvironmentColor;
    private Color mPaleFontColor = new Color(255,255,176);
    
    private Color mFocusSelectedFontColor = Color.WHITE;
    private Color mNoFocusSelectedFontColor = new Color(100,149,237);
    
    /**
     * Background for unselected attribute cells, so they stand apart from the gray element cells.
     */
    private Color mAttrBgColor = new Color(255,255,176);
    private Color mTextBgColor = Color.WHITE;
    
    /**
     * The element drawn last, which getToolTipText reads. It is null after any other cell.
     */
    private Element mEl;
    private boolean mIsLeaf;
    private boolean mExpanded;
    
    /** asettaa elementin nimen ja tekstin, palauttaa renderöijän
     * @param el
     */
    Component getTreeCellRendererComponent(
            JTree tree,Element el,
            boolean selected,int row,
            boolean hasFocus)
    {
        // Only this overload sets a non-null element for getToolTipText.
        mEl = el;
        
        String txt ="";
        NodeList list = mEl.getChildNodes();
        int listLen = list.getLength();
        
        // Joins only direct TEXT_NODE children, so CDATA sections and text inside child elements
        // are left out, and drops pieces made only of spaces, tabs and line breaks. For <language
        // type="fi">suomi</language> the cell reads language: 'suomi'; when an element's only text
        // is indentation, txt stays empty and just the tag name shows.
        for (int i=0;i<listLen;i++)
        {
            if (list.item(i).getNodeType() == Node.TEXT_NODE)
            {
                // jätä kuitenkin aivan tyhjät merkkijonot laskematta
                if (!list.item(i).getNodeValue().matches("[ \t\r\n]*"))
                {
                    txt = txt + list.item(i).getNodeValue();
                }
            }
        }
        
        if (txt.length() == 0)
        {
            setText(mEl.getTagName());
        }
        else
        {
            setText(mEl.getTagName()
                        +": '"
                        +txt
                        +"'" );
        }
        
        // palauta
        return this;
    }// end of Element
    
    
    
    /**
     * Draws an attribute as name=value, for example type=fi. A selected attribute keeps the
     * selection colors set by the caller; otherwise the pale background replaces the gray one.
     */
    Component getTreeCellRendererComponent(
            JTree tree,Attr at,
            boolean selected,int row,
            boolean hasFocus)
    {
        mEl = null; // tooltippiä varten
        
        if (!selected)
        {
            // jos ei ole valittu, sytytä tausta täksi
            setBackground(mAttrBgColor);
            setForeground(Color.BLACK);
        }
        
        setText(at.getName()
                +"="
                +at.getValue());
        
        // palauta
        return this;
    }// end of TreeCellRendererComponent()
    
    
    /* (non-Javadoc)
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        mIsLeaf = leaf;
        // The label is reused for every cell, so opacity, font and colors are reset on each call;
        // a JLabel must be opaque for its background color to paint.
        setOpaque(true);
        
        mExpanded = expanded;
        setFont(getFont().deriveFont(Font.PLAIN));
        
        if (selected)
        {
            if (hasFocus)
            {
                setBackground(mSelectedColor);
                setForeground(mFocusSelectedFontColor);
            }
            else
            {
                setBackground(mHiLightedColor);
                setForeground(mNoFocusSelectedFontColor);
            }
        }
        else
        {
            setBackground(mDefaultColor);
            setForeground(Color.BLACK);
        }
        
        // Cells without a DOM object show the value's own text and no tooltip.
        mEl = null;
        // Default text comes from the tree's conversion, normally the value's toString; the
        // element and attribute overloads overwrite it.
        setText(tree.convertValueToText(value,selected,expanded,leaf,row,hasFocus));
        
        if (!(value instanceof DefaultMutableTreeNode))
        {
            return this;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        
        
        if (node == null)
        {
            // nullnode value
            return this;
        }
        
        
        Object userObj = node.getUserObject();
        
        // jos nolla, palauta
        if (userObj == null)
        {
            // nullnode value
            return this;
        }
        
        // A DOM object replaces that text with its own.
        if (userObj instanceof Node)
        {
            Node domNode = (Node) userObj;
            
            
            // Element is checked before Attr; any other DOM node type, such as a text node, shows
            // ERROR - UNKNOWN instead.
            if (domNode instanceof Element)
            {
                // jos user object on Element, renderöi Elementti
                return getTreeCellRendererComponent(tree,
                        (Element) domNode, selected,row,hasFocus);
            }
            if (domNode instanceof Attr)
            {
                return getTreeCellRendererComponent(tree,
                        (Attr) domNode, selected,row,hasFocus);
            }
            else
            {
                setText("ERROR - UNKNOWN");
            }
            return this;
        }
        
        // palauta
        return this;
    }// end of getTreeCellRendererComponent()
    
    
    
    /**
     * Answers for the element drawn last: null after an attribute or non-DOM cell, otherwise each
     * attribute as (name=value) joined by \r\n, for example (type=fi)\r\n(alt=short), or an empty
     * string for an element without attributes.
     */
    public String getToolTipText()
    {
        if (mEl == null)
        {
            return null;
        }
        
        String cmts = null;
        
        NamedNodeMap list = mEl.getAttributes();
        if (list != null){
            cmts = "";
            int len = list.getLength();
            for (int i=0;i<len;i++)
            {
                // The separator goes before every entry except the first, so there is no trailing
                // line break.
                if (cmts.length() != 0)
                {
                    cmts = cmts + "\r\n";
                }
                Attr att = (Attr) list.item(i);
                
                cmts = cmts + "("+att.getName();
                
                cmts = cmts + "=";
                
                cmts = cmts + att.getValue() + ")";
            }
        }
        
        
        // palauta
        return cmts;
    }
    
}// end of class CldrTreeCellRenderer
