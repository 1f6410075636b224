package oracle.dss.dataView;

/** Helpers of the views. */
public class DataviewUtils
{
    /** The RGB value of a hex colour string such as "#ff0000", "0xff0000" or "ff0000". */
    public static int hexStringToInt(String hex)
    {
        String s = hex.trim();
        if (s.startsWith("#"))
            s = s.substring(1);
        else if (s.startsWith("0x") || s.startsWith("0X"))
            s = s.substring(2);
        return (int) Long.parseLong(s, 16);
    }
}
