/*
 * Turns a comma-separated rule string into six long limits, a keyword and an ad unit id, which
 * revenues passes to spirit to gate and set up ad placements. Spaces are stripped from every field
 * and the keyword is lowercased.
 */
package com.jalvetix;

public class inquire
{
    long maxShown,delay,maxClicked,offset,interval,maxRound;
    String keyword,adUnitId;
    public inquire(String input)
    {
        // split drops trailing empty fields, so "1,2,3,4,5,6,kw," yields seven elements and takes
        // the all-zero branch.
        String elements[]=input.split(",");
        // Fields 0 to 5 must parse as longs; fields 6 and 7 are read unchecked.
        if(elements.length>7&&isNumeric(elements[0].replace(" ", ""))&&isNumeric(elements[1].replace(" ", ""))&&isNumeric(elements[2].replace(" ", ""))&&isNumeric(elements[3].replace(" ", ""))&&isNumeric(elements[4].replace(" ", ""))&&isNumeric(elements[5].replace(" ", "")))
        {
            maxShown=Long.parseLong(elements[0].replace(" ", ""));
            delay=Long.parseLong(elements[1].replace(" ",""));
            maxClicked=Long.parseLong(elements[2].replace(" ",""));
            offset=Long.parseLong(elements[3].replace(" ",""));
            interval=Long.parseLong(elements[4].replace(" ",""));
            // A zero or negative interval becomes 1.
            if(interval<1)
                interval=1;
            maxRound=Long.parseLong(elements[5].replace(" ",""));
            keyword=elements[6].replace(" ","").toLowerCase();
            adUnitId=elements[7].replace(" ","");
        }
        else
        {
            maxShown=0;
            delay=0;
            maxClicked=0;
            offset=0;
            interval=0;
            maxRound=0;
            keyword="";
            adUnitId="";
        }
    }
    /**
     * True only when Long.parseLong accepts the text, e.g. "12" or "-3", but not "1.5".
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
