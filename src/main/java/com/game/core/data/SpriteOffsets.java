/*
 * Seventeen int constants, 0 to 32 in steps of two, each named for its own value.
 */
package com.game.core.data;

/**
 * As static final primitives set from literals, their values are inlined by javac into the classes
 * that use them, so changing one means recompiling those classes.
 */
public class SpriteOffsets {
    public static final int Offset0 = 0;
    public static final int Offset2 = 2;
    public static final int Offset4 = 4;
    public static final int Offset6 = 6;
    public static final int Offset8 = 8;
    public static final int Offset10 = 10;
    public static final int Offset12 = 12;
    public static final int Offset14 = 14;
    public static final int Offset16 = 16;
    public static final int Offset18 = 18;
    public static final int Offset20 = 20;
    public static final int Offset22 = 22;
    public static final int Offset24 = 24;
    public static final int Offset26 = 26;
    public static final int Offset28 = 28;
    public static final int Offset30 = 30;
    public static final int Offset32 = 32;
}
