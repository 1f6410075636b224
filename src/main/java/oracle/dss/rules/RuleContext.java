package oracle.dss.rules;

import java.util.HashMap;

/** The facts a rule looks at (the value, the component, the position...), by name. */
public class RuleContext extends HashMap
{
}
