package oracle.dss.gridView.gui;

import javax.swing.JPanel;

import oracle.bali.ewt.help.HelpProvider;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.rules.discriminator.Discriminator;

/**
 * The Rules (or Members) tab of a format dialog: which cells or members the format applies to
 * (its discriminator) and, for a cell format, the condition their values meet.
 */
public abstract class RulesPanel extends JPanel
{
    protected HelpProvider m_helpProvider;

    public void setHelpProvider(HelpProvider helpProvider)
    {
        m_helpProvider = helpProvider;
    }

    /** The cells or members the format applies to; null for all of them. */
    public abstract Discriminator getDiscriminator();

    /** The condition on the values; null for none. */
    public abstract ConditionElement getValueCondition();

    /** Tells the user what is wrong with the rules; false keeps the dialog open. */
    public abstract boolean showErrorDialog();
}
