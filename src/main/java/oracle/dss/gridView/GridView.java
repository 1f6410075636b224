package oracle.dss.gridView;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import javax.swing.JPanel;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.ControllerListener;
import oracle.dss.dataView.Model;
import oracle.dss.dataView.ModelAdapter;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.managers.GridViewDatabodyRuleStyles;
import oracle.dss.gridView.managers.GridViewHeaderRuleStyles;
import oracle.dss.gridView.managers.GridViewRuleFormatter;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataSource;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.MetadataMap;

/**
 * The Swing grid view, base of the crosstab and the table: its data (a model over a data
 * source), its databody and headers with their view styles, its number format, its formats and
 * the managers that turn them into the style and text of each cell, the selected part, and the
 * export to Excel HTML.
 */
public abstract class GridView extends JPanel implements UIGridView
{
    private ViewModel m_model;
    private FormatModel m_formatModel;
    private GridViewFormatManager m_formatManager = new GridViewRuleFormatter();
    private GridViewHeaderStyleManager m_headerStyleManager = new GridViewHeaderRuleStyles();
    private GridViewDatabodyStyleManager m_databodyStyleManager = new GridViewDatabodyRuleStyles();
    private ViewFormat m_viewFormat = new ViewFormat();
    protected Part m_databody = new Part("Databody"), m_columnHeader = new Part("ColumnHeader"),
        m_rowHeader = new Part("RowHeader");
    private String m_badColor = GridViewDefaultValues.getBadColor();
    private String m_warningColor = GridViewDefaultValues.getWarningColor();
    private String m_goodColor = GridViewDefaultValues.getGoodColor();
    private boolean m_hideData = GridViewDefaultValues.isHideData();
    private int m_autoFitScope, m_uiFormatCount, m_toolbarUIFormatCount;
    private ComponentHandle m_selectedObject;
    private ErrorHandler m_errorHandler = new DefaultErrorHandler();

    protected GridView()
    {
        setLocale(Locale.getDefault());
        m_viewFormat.setView(this);
    }

    /** The data director of this kind of view on the source. */
    protected abstract DataDirector createDataDirector(DataSource source);

    protected abstract GridViewExcelHTMLExport createExcelHTMLExport();

    /** The source used while none is set; none by default. */
    protected DataSource createDefaultDataSource()
    {
        return null;
    }

    protected ViewModel createModel()
    {
        return new ViewModel();
    }

    protected FormatModel createFormatModel()
    {
        return new FormatModel(this);
    }

    public Model getModel()
    {
        if (m_model == null)
            m_model = createModel();
        return m_model;
    }

    public DataSource getDataSource()
    {
        return getModel().getDataSource();
    }

    /** Shows the data of the source; null shows the default source. */
    public void setDataSource(DataSource source)
    {
        getModel().setDataSource(source);
        if (m_formatModel != null)
            m_formatModel.m_dimensionList = null;
        dataAndMetadataStyleChanged();
    }

    /** Writes the current page as an Excel HTML table; false when the data could not be read. */
    public boolean exportExcelHTML(Writer writer) throws IOException
    {
        return createExcelHTMLExport().export(writer);
    }

    public FormatModel getFormatModel()
    {
        if (m_formatModel == null)
            m_formatModel = createFormatModel();
        return m_formatModel;
    }

    public void setFormatModel(FormatModel model)
    {
        m_formatModel = model;
    }

    public ErrorHandler getErrorHandler() { return m_errorHandler; }
    public void setErrorHandler(ErrorHandler eh) { m_errorHandler = eh; }
    public GridViewFormatManager getGridViewFormatManager() { return m_formatManager; }
    public GridViewHeaderStyleManager getGridViewHeaderStyleManager() { return m_headerStyleManager; }
    public GridViewDatabodyStyleManager getGridViewDatabodyStyleManager() { return m_databodyStyleManager; }
    public ViewFormat getViewFormat() { return m_viewFormat; }
    public GridViewDatabodyAttributes getDatabody() { return m_databody; }

    public String getMemberMetadataLabelType(int edge)
    {
        return "longName";
    }

    public boolean isMemberMetadataLabelTypeSupported(String type)
    {
        DataDirector dd = getModel().getDataDirector();
        MetadataMap map = dd == null ? null : dd.getSupportedMetadataMap();
        return map != null && map.contains(type);
    }

    /** The header part for handles 10 (column header) and 11 (row header), else the databody. */
    private Part getPart(ComponentHandle handle)
    {
        int id = handle == null ? 9 : handle.getID();
        return id == 10 ? m_columnHeader : id == 11 ? m_rowHeader : m_databody;
    }

    public ViewStyle getComponentViewStyle(ComponentHandle handle)
    {
        return getPart(handle).getViewStyle();
    }

    public void applyViewStyle(ComponentHandle handle, ViewStyle style)
    {
        getPart(handle).getViewStyle().merge(style);
        dataAndMetadataStyleChanged();
    }

    /** The view's number format, which the number tools change. */
    public ViewFormat getComponentViewFormat(ComponentHandle handle)
    {
        return m_viewFormat;
    }

    public void applyViewFormat(ComponentHandle handle, ViewFormat format)
    {
        m_viewFormat.merge(format);
        dataFormatChanged();
        setSelectedObject(m_selectedObject); // the tools read the new format, as on a selection
    }

    public ComponentHandle getSelectedObject()
    {
        return m_selectedObject;
    }

    /** Selects a part of the view and tells the controller listeners (the tools). */
    public void setSelectedObject(ComponentHandle handle)
    {
        m_selectedObject = handle;
        Object[] listeners = listenerList.getListenerList();
        ControllerEvent e = new ControllerEvent(this, handle);
        for (int i = listeners.length - 2; i >= 0; i -= 2)
            if (listeners[i] == ControllerListener.class)
                ((ControllerListener) listeners[i + 1]).componentSelected(e);
    }

    public void addControllerListener(ControllerListener l)
    {
        listenerList.add(ControllerListener.class, l);
    }

    public void removeControllerListener(ControllerListener l)
    {
        listenerList.remove(ControllerListener.class, l);
    }

    public void dataFormatChanged() { repaint(); }
    public void dataAndMetadataStyleChanged() { repaint(); }

    /** The colour choosers of the dialogs offer custom colours. */
    public boolean isCustomColorsEnabled() { return true; }
    public String getBadColor() { return m_badColor; }
    public void setBadColor(String color) { m_badColor = color; }
    public String getWarningColor() { return m_warningColor; }
    public void setWarningColor(String color) { m_warningColor = color; }
    public String getGoodColor() { return m_goodColor; }
    public void setGoodColor(String color) { m_goodColor = color; }
    public int getAutoFitScope() { return m_autoFitScope; }
    public void setAutoFitScope(int scope) { m_autoFitScope = scope; }
    public boolean isHideData() { return m_hideData; }
    public void setHideData(boolean hide) { m_hideData = hide; }
    public int getUIFormatCount() { return m_uiFormatCount; }
    public void setUIFormatCount(int count) { m_uiFormatCount = count; }
    public int getToolbarUIFormatCount() { return m_toolbarUIFormatCount; }
    public void setToolbarUIFormatCount(int count) { m_toolbarUIFormatCount = count; }

    /** The data of the view: its source makes the director this kind of view reads through. */
    protected class ViewModel extends ModelAdapter
    {
        protected ViewModel()
        {
            initDefaults(new GridViewDefaultValues());
        }

        public void setDataSource(DataSource source)
        {
            super.setDataSource(source);
            setDataDirector(getDataSource() == null ? null : createDataDirector(getDataSource()));
        }

        protected DataSource createDefaultDataSource()
        {
            return GridView.this.createDefaultDataSource();
        }
    }

    /** The databody or a header: whether it shows, and its view style. */
    public class Part implements GridViewDatabodyAttributes, GridViewHeaderAttributes
    {
        private String m_name;
        private boolean m_visible = true;
        private ViewStyle m_viewStyle;

        Part(String name)
        {
            m_name = name;
            m_viewStyle = new ViewStyle(GridView.this, null);
        }

        public String getComponentName() { return m_name; }
        public boolean isVisible() { return m_visible; }
        public void setVisible(boolean visible) { m_visible = visible; }
        public ViewStyle getViewStyle() { return m_viewStyle; }
        public void setViewStyle(ViewStyle style) { m_viewStyle = style; }
    }

    /** Writes what goes wrong to the standard error stream. */
    private static class DefaultErrorHandler implements ErrorHandler
    {
        public void log(String message, String className, String methodName)
        {
            System.err.println(className + "." + methodName + ": " + message);
        }

        public void error(Throwable error, String className, String methodName)
        {
            System.err.println(className + "." + methodName + ": " + error);
        }
    }
}
