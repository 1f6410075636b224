package oracle.dss.gauge;

import java.awt.Rectangle;
import java.util.Map;

/**
 * MinMax calculator for gauge tickmarks
 */
class MinMaxObj
{
    // constructor
    public MinMaxObj( Map gauge, Rectangle bounds, int maxNumSteps )
    {
        // The scale is derived from MinValue, MaxValue and Metric. An explicit bound is always
        // kept as given; only missing bounds are chosen automatically.
        double min = 0;
        double max = 0;
        boolean autoSetMin = true;
        boolean autoSetMax = true;

        Double minVal = (Double) gauge.get( "MinValue" );
        Double maxVal = (Double) gauge.get( "MaxValue" );
        Double metric = (Double) gauge.get( "Metric" );

        // With no metric, missing bounds fall back to 0 and 100.
        m_isNullMetric = ( metric == null );

        if ( minVal != null ) {
            min = minVal.doubleValue();
            autoSetMin = false;
        }
        else if ( m_isNullMetric ) {
            min = MIN;
        }

        if ( maxVal != null ) {
            max = maxVal.doubleValue();
            autoSetMax = false;
        }
        else if ( m_isNullMetric ) {
            max = MAX;
        }

        m_min = min;
        m_max = max;

        if ( !m_isNullMetric ) {
            m_metric = metric.doubleValue();

            // Set max or min automatically where needed.
            // Normalize.  ( +/- 1, 10, 100, 1000, etc. )
            if ( autoSetMin && m_metric >= 0 ) {
                // A non-negative metric pins an automatic minimum at 0, so only the maximum can
                // still be automatic.
                m_min = MIN;
                autoSetMin = false;
            }

            if ( autoSetMax && m_metric < 0 ) {
                // A negative metric pins an automatic maximum at 0, so only the minimum can still
                // be automatic.
                m_max = MIN;
                autoSetMax = false;
            }

            // If Percent, set Max and Min to +/-1..
            if ( gauge.get( "NumberType" ) != null &&
                 ( (Integer) gauge.get( "NumberType" ) ).intValue() != 0 ) {
                // Any non-zero NumberType uses the unit range. A metric in [0, 1] gets max 1, and
                // one in [-1, 0) gets min -1.
                if ( autoSetMax && m_metric >= MIN && m_metric <= PERCENT_MAX ) {
                    m_max = PERCENT_MAX;
                    autoSetMax = false;
                }

                if ( autoSetMin && m_metric < MIN && m_metric >= PERCENT_NEG_MIN ) {
                    m_min = PERCENT_NEG_MIN;
                    autoSetMin = false;
                }

                if ( autoSetMax || autoSetMin ) {
                    // Otherwise the open bound is rounded up to a power of ten. For example, 3.7
                    // gives max 10 and -250 gives min -1000.
                    double order = ( Math.log( Math.abs( m_metric ) ) / Math.log( 10 ) ); // (log base 10)
                    order = Math.ceil( order );
                    if ( m_metric >= MIN )
                        m_max = Math.pow( 10, order );
                    else
                        m_min = - Math.pow( 10, order );
                }
            } else // number
            {
                // Plain numbers use the 100 range. A metric in [0, 100] gets max 100, and one in
                // [-100, 0) gets min -100.
                if ( autoSetMax && m_metric >= MIN && m_metric <= MAX ) {
                    m_max = MAX;
                    autoSetMax = false;
                }

                if ( autoSetMin && m_metric < MIN && m_metric >= NEG_MIN ) {
                    m_min = NEG_MIN;
                    autoSetMin = false;
                }

                if ( autoSetMax || autoSetMin ) {
                    // Beyond that range the power-of-ten rule applies. For example, 4500 gives max
                    // 10000.
                    double order = ( Math.log( Math.abs( m_metric ) ) / Math.log( 10 ) ); // (log base 10)
                    order = Math.ceil( order );
                    if ( m_metric >= MIN )
                        m_max = Math.pow( 10, order );
                    else
                        m_min = - Math.pow( 10, order );
                }
            }
        }

        // Now. establish the maximum number of steps for display..
        //
        if ( maxNumSteps == 0 ) {
            // A maxNumSteps of 0 means the step count is derived from width at 0.04 per pixel,
            // clamped to 2..9. Width 150 gives 6, and width 300 gives 12, clamped to 9.
            maxNumSteps = (int) Math.round( bounds.width * INCR_FACTOR );
            if ( maxNumSteps > MAX_NUMBER_OF_INCREMENTS )
                maxNumSteps = MAX_NUMBER_OF_INCREMENTS;

            if ( maxNumSteps < MIN_NUMBER_OF_INCREMENTS )
                maxNumSteps = MIN_NUMBER_OF_INCREMENTS;
        }

        m_maxNumberOfSteps = maxNumSteps;

        // Let's try to start with a reasonable number of steps
        // if we can...

        double range = m_max - m_min;

        // strategy...
        // 1. we try starting with the max number of divisions
        // allowed and try to divide that into the range and
        // get a non-fractional increment.
        // 2. If no divisor down to 2 divides the scaled range evenly,
        //    the max number of divisions is made even and used as is.
        int decOrder = getPowerOfTen( range );
        // Small ranges are scaled up to whole numbers. A range of 0.5 has order -1 and becomes 50.
        if ( decOrder < 0 ) // 0.0000456
        {
            if ( decOrder == -1 )
                range *= Math.pow( 10, 2 ); // accept range * 100 precision....
            else
                range *= Math.pow( 10, 3 ); // accept range * 1000 precision.....

        }
        else // 30000.4500
        {
            // keep three significant digits of the range
            int precAdd = decOrder % 3;
            // Large ranges are scaled to about three digits. For 30000: order 4, precAdd 1, then
            // ×10 and ÷1000 gives 300. For 1: ×100 gives 100.
            int numOfDecDigits = 2 - precAdd;
            int powDivisors = decOrder / 3;
            powDivisors *= 3; // 0, 3, 6, ...

            range *= Math.pow( 10, numOfDecDigits );
            range /= Math.pow( 10, powDivisors );
        }

        int divisor = maxNumSteps;
        boolean foundDivisor = false;
        while ( !foundDivisor ) {
            // The largest step count from maxNumSteps down to 2 that divides the scaled range is
            // used. For range 100 with max 9, the result is 5.
            for ( int cnt = divisor; cnt >= 2; cnt-- ) {
                // The cast drops any fraction left after scaling.
                int remainder = (int)range % cnt;
                if ( remainder == 0 ) {
                    foundDivisor = true;
                    divisor = cnt;
                    break;
                }
            }
            // If nothing divides, an odd maximum drops by one (9 becomes 8). The while loop
            // therefore always ends after one pass.
            if ( !foundDivisor ) {
                // make sure the divisor is EVEN
                if ( divisor % 2 != 0 )
                    divisor--;
                foundDivisor = true;
            }
        }

        // The increment uses the unscaled range. For 0..100 in 5 steps it is 20. A zero range
        // gives maxNumSteps steps of 0.
        m_incr = ( m_max - m_min ) / divisor;
        m_numberOfSteps = divisor;
    }

    public double getMin()
    {
        return m_min;
    }

    public double getMax()
    {
        return m_max;
    }

    public boolean isNullMetric()
    {
        return m_isNullMetric;
    }

    public double getMetric()
    {
        return m_metric;
    }

    public double getIncrement()
    {
        return m_incr;
    }

    public int getNumberOfSteps()
    {
        return m_numberOfSteps;
    }

    public int getMaxNumberOfSteps()
    {
        return m_maxNumberOfSteps;
    }

    // determine power of ten of value
    // 1,000 power is +3; 0.001 power is -3
    // 2,345.678 decimal power is 3; 6,789.456 power is 3
    // -1,234.56788 decimal power is 3
    protected int getPowerOfTen( double value )
    {
        // Sign is ignored. Values below 1e-15 in magnitude, including 0, report order 0.
        boolean isNegative = (value >= 0) ? false : true;
        int absValueOrder = 0;
        double absValue = value;
        if ( isNegative )
            absValue = -value;
        if ( absValue < 1.0E-15 )
            return 0; // infintesimal limit
        if ( absValue >= 10.0 ) {
            while ( absValue >= 10.0 ) {
                absValueOrder++;
                absValue /= 10.0;
            }
        }
        else if ( absValue < 1.0 ) {
            // go smaller as in 0.00003 = (-5)
            while ( absValue < 1.0 ) {
                absValueOrder--;
                absValue *= 10.0;
            }
        }
        return (int)absValueOrder;
    }

    // CONSTANTS
    private static final double AUTOMINMAX_ADJUST = 1.5;
    /**
     * MIN is also the zero boundary that separates positive from negative metrics.
     */
    private static final double MIN = 0.0;
    private static final double MAX = 100.0; // range if no metric AND no MIN/MAX
    private static final double NEG_MIN = -100.0;
    private static final double PERCENT_MAX = 1.0; // Max for percent values
    private static final double PERCENT_NEG_MIN = -1.0;
    private static final int MAX_NUMBER_OF_INCREMENTS = 9;
    private static final int MIN_NUMBER_OF_INCREMENTS = 2;
    private static final double INCR_FACTOR = 0.04;

    private double m_min = 0.0;
    private double m_max = 0.0;
    private boolean m_isNullMetric = false;
    private double m_metric = 0.0;
    private double m_incr = 0.0;
    private int m_numberOfSteps = 0;
    private int m_maxNumberOfSteps = 0;
}
