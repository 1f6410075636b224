/*
 * Checks VC's mapping between a 400 by 300 destination and a virtual space centred on 0 that spans
 * ±16000 on each axis, with y running opposite to the destination's.
 */
package oracle.dss.graph.pfj;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Rectangle;
import org.junit.jupiter.api.Test;

class VCTest
{
    @Test
    void convertsBetweenDestinationAndCentredVirtualSpace()
    {
        VC vc = new VC(400, 300);
        assertEquals(new Point(-16000, 16000), vc.destToVirt(0, 0));
        assertEquals(new Point(16000, -16000), vc.destToVirt(400, 300));
        assertEquals(new Point(200, 150), vc.virtToDest(0, 0));
        assertEquals(new Rectangle(-16000, -16000, 32000, 32000), vc.destToVirt(new Rectangle(0, 0, 400, 300)));
        // An interior rectangle sent to virtual space and back comes out unchanged.
        assertEquals(new Rectangle(100, 50, 200, 100), vc.virtToDest(vc.destToVirt(new Rectangle(100, 50, 200, 100))));
    }
}
