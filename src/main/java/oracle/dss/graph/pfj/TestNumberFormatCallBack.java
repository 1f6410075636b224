/*
 * Formats each value as a bracketed, semicolon-separated string of label type, series, group, axis
 * name and axis label position, instead of its number, and prints the axis minimum, maximum and
 * step to standard output on each call.
 */
package oracle.dss.graph.pfj;

public class TestNumberFormatCallBack extends NumberFormatCallBack
{

    public String toString(double dVal)
    {
		String resultValue = "SampleTest";


		String axisValue = "NonAxis";
		// The axis checks run from Y1 to Y5 and then X1, and the first match wins; an axis label
		// matching none of them keeps "NonAxis".
		if( isAxisLabel() )
		{
            if(isY1AxisLabel())
                axisValue = "Y1";
			else if( isY2AxisLabel() )
				axisValue = "Y2";
			else if( isY3AxisLabel() )
				axisValue = "Y3";
			else if( isY4AxisLabel() )
				axisValue = "Y4";
			else if( isY5AxisLabel() )
				axisValue = "Y5";
			else if( isX1AxisLabel() )
                axisValue = "X1";
        }

		// Shaped like "<type;series;group;Y1;position>".
		resultValue = "<" +  getLabelType() + ";" + getSeries() + ";" + getGroup() + ";" + axisValue + ";" + getAxisLabelOrdinalPosition() + ">";


        System.out.println("axisType = " + axisValue);
        System.out.println("Axis min = " + getAxisMin() );
        System.out.println("Axis max = " + getAxisMax() );
        System.out.println("Axis step = " + getAxisStep() );


        return (resultValue);

    }
}
// This test class will return number format that encode axis label information in the format
// <labeltype;series;group;axisname;axislabelPosition>
