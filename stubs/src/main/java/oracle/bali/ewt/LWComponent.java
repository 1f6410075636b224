// Stand-in for the base component of an outside Swing extension toolkit.
package oracle.bali.ewt;

import javax.swing.JComponent;

/**
 * A plain lightweight component that draws only its border, such as a separator line.
 */
public class LWComponent extends JComponent
{
}
