/*
 * A mutable holder that pairs an int with a boolean.
 */
package com.solvato.main.view;

public final class ValueFlag
{
    public int value;
    public boolean flag;

    public ValueFlag(int v, boolean f)
    {
        value = v;
        flag = f;
    }
}
