/*
 * Holds one interface constant, implicitly public static final, equal to one.
 */
package com.wellaza.zhaoming.bolun.magic;

public interface Magic_Const
{
    public int Magic_Fire_num = 1;
}
