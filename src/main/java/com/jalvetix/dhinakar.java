/*
 * Pairs a long with a devadas record; it holds no logic.
 */
package com.jalvetix;

public class dhinakar
{
    public long nahusha;
    public devadas ideas;
}
