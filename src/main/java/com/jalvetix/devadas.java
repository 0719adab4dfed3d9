/*
 * Plain data record that revenues fills with Gson from the "alkaline" preference; revenues reads
 * factory, lineage and historical, and turns everything31 and everything32 into inquire rules.
 */
package com.jalvetix;

public class devadas
{
    public String durable;
    public long factory;
    public long caledonia;
    public String lineage;
    public long blinds;
    public long honourable;
    public long publishes;
    public String historical;
    public String weapon;
    public String everything11;
    public String everything12;
    public String everything21;
    public String everything22;
    public String everything31;
    public String everything32;
    public String everything41;
    public String everything42;
}
