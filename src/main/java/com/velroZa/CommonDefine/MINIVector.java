package com.velroZa.CommonDefine;

import java.util.Vector;

/** The growable list the layers keep their images and rectangles in. */
public class MINIVector extends Vector<Object> {
}
