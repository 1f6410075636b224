/*
 * Holds the data labels drawn on markers and bars. Their visibility is not kept here but in the
 * engine's single data-text flag, so SliceLabel's position 0 switches off the same labels. The
 * font defaults are the slice-label defaults.
 */
package oracle.dss.graph;

import oracle.dss.graph.pfj.Perspective;
import oracle.dss.graph.pfj.draw.IdentObj;

/** The data labels on markers and bars: shown or not, and where (0 automatic). */
public class MarkerText extends BaseText implements Visible
{
    /**
     * The placement is only stored in this object and is not passed to the engine by this class.
     */
    private int m_place;

    public MarkerText(Graph graph)
    {
        super(graph);
        m_identObj = new IdentObj(Perspective.DATA_LABEL);
        fontTypeface = GraphDefaultValues.getSliceLabelFontTypeface();
        fontColor = GraphDefaultValues.getSliceLabelFontColor();
        fontSize = GraphDefaultValues.getSliceLabelFontSize();
        // The proportional size starts equal to the fixed default size.
        graphProportionalFontSize = fontSize;
    }

    protected String getComponentName()
    {
        return "MarkerText";
    }

    public boolean isVisible()
    {
        return m_pfj.getPerspective().getDataTextDisplay();
    }

    public void setVisible(boolean visible)
    {
        m_pfj.getPerspective().setDataTextDisplay(visible);
        // Asks for a repaint so the labels appear or vanish without another setter call.
        m_pfj.needRecalc();
    }

    public int getMarkerTextPlace()
    {
        return m_place;
    }

    public void setMarkerTextPlace(int place)
    {
        m_place = place;
    }
}
