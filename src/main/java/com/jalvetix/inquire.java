package com.jalvetix;

/**
 * Parses one comma-separated record of at least eight fields, with all spaces stripped from each
 * field.
 */
public class inquire
{
    long assorted,diff,communion,middle,criticized,randomly;
    String lira,boys;
    public inquire(String input)
    {
        String elements[]=input.split(",");
        // Fields 0 to 5 must parse as longs; fields 6 and 7 are read unchecked.
        if(elements.length>7&&isNumeric(elements[0].replace(" ", ""))&&isNumeric(elements[1].replace(" ", ""))&&isNumeric(elements[2].replace(" ", ""))&&isNumeric(elements[3].replace(" ", ""))&&isNumeric(elements[4].replace(" ", ""))&&isNumeric(elements[5].replace(" ", "")))
        {
            assorted=Long.parseLong(elements[0].replace(" ", ""));
            diff=Long.parseLong(elements[1].replace(" ",""));
            communion=Long.parseLong(elements[2].replace(" ",""));
            middle=Long.parseLong(elements[3].replace(" ",""));
            criticized=Long.parseLong(elements[4].replace(" ",""));
            // Floored at 1, so zero or a negative value becomes 1.
            if(criticized<1)
                criticized=1;
            randomly=Long.parseLong(elements[5].replace(" ",""));
            lira=elements[6].replace(" ","").toLowerCase();
            boys=elements[7].replace(" ","");
        }
        else
        {
            // Short or malformed input such as "" or "1,2,3" gives all zeros and empty strings.
            assorted=0;
            diff=0;
            communion=0;
            middle=0;
            criticized=0;
            randomly=0;
            lira="";
            boys="";
        }
    }
    /**
     * True only when the whole string parses as a signed long; empty or out-of-range text gives
     * false.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            Long.parseLong(str);
        } catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }
}
