/*
 * Saves and loads format objects as XML files through Swing file choosers, serving a panel as its
 * CustomObjectManager. Both directions go through chooser(type), which opens in a subfolder named
 * by the type under the root folder, creating it first. Saving turns the UIFormat's state into an
 * object node against the view's format-model dimension list and writes its XML text. Loading
 * reads a node from the chosen file into a new UIFormat against the same list and wraps it in an
 * ObjectBinding. Failures in either direction end in a message dialog rather than an exception.
 */
package oracle.dss.example;

import java.awt.KeyboardFocusManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import oracle.dss.gridView.GridView;
import oracle.dss.gridView.UIFormat;
import oracle.dss.util.persistence.CustomObjectManager;
import oracle.dss.util.persistence.ObjectBinding;
import oracle.dss.util.xml.XMLObjectReader;
import oracle.dss.util.xml.XMLObjectWriter;

/**
 * The example's store of formats: each is an XML file in a folder of its type, picked in a file
 * chooser. The formats dialog's Save As... and Add... use it.
 */
public class FormatStore implements CustomObjectManager
{
    private final File m_folder;
    /**
     * Only its format model's dimension list is read, on save and on load alike, so a format is
     * written and read back against the same members.
     */
    private final GridView m_view;

    /** The view's dimensions are the members a header format names. */
    public FormatStore(File folder, GridView view)
    {
        m_folder = folder;
        m_view = view;
    }

    public void saveObjectByType(String type, Object object)
    {
        // The cast expects a UIFormat; any other object throws ClassCastException before a dialog
        // opens.
        UIFormat format = (UIFormat) object;
        JFileChooser chooser = chooser(type);
        // Proposes the format's name plus .xml in the type folder, e.g. a format named Highs is
        // offered as Highs.xml.
        chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), format.getName() + ".xml"));
        // The active window parents the dialog; Cancel or closing it returns without writing
        // anything.
        if (chooser.showSaveDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) != JFileChooser.APPROVE_OPTION)
            return;
        // try-with-resources closes the file even when building or writing the XML fails.
        try (Writer file = new FileWriter(chooser.getSelectedFile()))
        {
            XMLObjectWriter writer = new XMLObjectWriter();
            writer.writeObjectNode(format.getStateAsObjectNode(null, m_view.getFormatModel().getDimensionList(), null, 0, false));
            file.write(writer.toString());
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    public ObjectBinding loadObjectByType(String type)
    {
        JFileChooser chooser = chooser(type);
        // Cancel returns null, just as a failed read does below.
        if (chooser.showOpenDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) != JFileChooser.APPROVE_OPTION)
            return null;
        // The new format leaves this method only if reading succeeds; on any exception it is
        // dropped and null returned.
        UIFormat format = new UIFormat();
        try (InputStream file = new FileInputStream(chooser.getSelectedFile()))
        {
            format.setStateAsObjectNode(null, m_view.getFormatModel().getDimensionList(), new XMLObjectReader(file).readObjectNode(), null);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, e.toString());
            return null;
        }
        // The label is the chosen file's name with its extension, e.g. Highs.xml.
        return new ObjectBinding()
        {
            public String getLabelName() { return chooser.getSelectedFile().getName(); }
            public Object getObject() { return format; }
        };
    }

    /** A chooser in the type's folder, made when missing. */
    private JFileChooser chooser(String type)
    {
        File folder = new File(m_folder, type);
        // The result of mkdirs is not checked; it also creates the root folder when that is
        // missing.
        folder.mkdirs();
        return new JFileChooser(folder);
    }
}
